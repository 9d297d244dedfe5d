// Stand-in for the Yumi ad SDK (an ad service, not rebuilt): rewarded video events.
package com.yumi.android.sdk.ads.publish.listener;

public interface IYumiMediaListener {
    void onMediaIncentived();

    void onMediaExposure();

    void onMediaClosed();

    void onMediaClicked();
}
