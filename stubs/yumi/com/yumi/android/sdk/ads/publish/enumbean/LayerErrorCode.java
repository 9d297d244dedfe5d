// Stand-in for the Yumi ad SDK (an ad service, not rebuilt): why an ad failed to load.
package com.yumi.android.sdk.ads.publish.enumbean;

public enum LayerErrorCode {
    ERROR_INVALID_SLOT_ID
}
