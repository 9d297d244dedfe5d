// Stand-in for the Yumi ad SDK's banner (an ad service, not rebuilt): a placeholder view in the container.
package com.yumi.android.sdk.ads.publish;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.yumi.android.sdk.ads.publish.enumbean.AdSize;
import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiBannerListener;

public class YumiBanner extends AdSlot {
    private FrameLayout container;
    private IYumiBannerListener listener;
    private View view;

    public YumiBanner(Activity activity, String slotId, boolean autoRequest) {
        super(activity, slotId);
    }

    public void setBannerContainer(FrameLayout container, AdSize size, boolean autoRefresh) {
        this.container = container;
    }

    public void setBannerEventListener(IYumiBannerListener listener) {
        this.listener = listener;
    }

    public void requestYumiBanner() {
        if (!validSlot) {
            listener.onBannerPreparedFailed(LayerErrorCode.ERROR_INVALID_SLOT_ID);
            return;
        }
        if (view == null) {
            view = placeholder("AD", Color.rgb(0x15, 0x65, 0xC0), v -> listener.onBannerClicked());
            container.addView(view);
        }
        listener.onBannerPrepared();
        resumeBanner();
    }

    public void resumeBanner() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            listener.onBannerExposure();
        }
    }

    public void dismissBanner() {
        if (view != null) {
            view.setVisibility(View.GONE);
            listener.onBannerClosed();
        }
    }

    public void onDestroy() {
        if (view != null) {
            container.removeView(view);
            view = null;
        }
    }
}
