// Stand-in for the Yumi ad SDK's interstitial (an ad service, not rebuilt): a placeholder dialog.
package com.yumi.android.sdk.ads.publish;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiInterstititalListener;

public class YumiInterstitial extends AdSlot {
    private IYumiInterstititalListener listener;
    private boolean prepared;
    private Dialog dialog;

    public YumiInterstitial(Activity activity, String slotId, boolean autoRequest) {
        super(activity, slotId);
    }

    public void setInterstitialEventListener(IYumiInterstititalListener listener) {
        this.listener = listener;
    }

    public void requestYumiInterstitial() {
        if (!validSlot) {
            listener.onInterstitialPreparedFailed(LayerErrorCode.ERROR_INVALID_SLOT_ID);
            return;
        }
        prepared = true;
        listener.onInterstitialPrepared();
    }

    public void showInterstitial(boolean delayed) {
        if (!prepared) {
            listener.onInterstitialExposureFailed();
            return;
        }
        prepared = false;
        dialog = showDialog("AD", Color.rgb(0xE6, 0x51, 0x00),
                v -> listener.onInterstitialClicked(), d -> listener.onInterstitialClosed());
        listener.onInterstitialExposure();
    }

    public void onDestory() {
        prepared = false;
        release(dialog);
    }
}
