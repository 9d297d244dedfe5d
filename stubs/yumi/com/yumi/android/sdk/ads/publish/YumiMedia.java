// Stand-in for the Yumi ad SDK's rewarded video (an ad service, not rebuilt): a placeholder dialog
// that counts as watched after a few seconds on the main looper.
package com.yumi.android.sdk.ads.publish;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.yumi.android.sdk.ads.publish.listener.IYumiMediaListener;

public class YumiMedia extends AdSlot {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IYumiMediaListener listener;
    private final Runnable watched = () -> listener.onMediaIncentived();
    private boolean prepared;
    private Dialog dialog;

    public YumiMedia(Activity activity, String slotId) {
        super(activity, slotId);
    }

    public void setMediaEventListner(IYumiMediaListener listener) {
        this.listener = listener;
    }

    public boolean isMediaPrepared() {
        return prepared;
    }

    /** An empty slot id leaves the video unprepared. */
    public void requestYumiMedia() {
        prepared = validSlot;
    }

    /** Closed before the video's end, it gives no reward. */
    public void showMedia() {
        if (!prepared) {
            return;
        }
        prepared = false;
        dialog = showDialog("VIDEO", Color.rgb(0x6A, 0x1B, 0x9A),
                v -> listener.onMediaClicked(), d -> {
                    handler.removeCallbacks(watched);
                    listener.onMediaClosed();
                });
        listener.onMediaExposure();
        handler.postDelayed(watched, 3000);
    }

    public void onDestory() {
        prepared = false;
        handler.removeCallbacks(watched);
        release(dialog);
    }
}
