// Stand-in for the Yumi ad SDK (an ad service, not rebuilt): the banner sizes that are asked for.
package com.yumi.android.sdk.ads.publish.enumbean;

public enum AdSize {
    BANNER_SIZE_AUTO
}
