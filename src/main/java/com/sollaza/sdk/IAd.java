/*
 * The ad calls a game makes on a plug-in, grouped by kind: banner, interstitial (Inters), splash
 * and video. Each kind has an init step, a fetch or load step, a show step and a ready or visible
 * flag. AdCornTest expects isSupportMethod to match names exactly, so "ShowVideo" and null give
 * false.
 */
package com.sollaza.sdk;

/**
 * The ad calls that the game makes on an ad plug-in. isSupportMethod tells which of them the
 * plug-in supports, by method name.
 */
public interface IAd {
    boolean isSupportMethod(String methodName);

    void initBanner();

    void loadBanner();

    void showBanner();

    void hideBanner();

    /**
     * In AdCornTest this is true once the banner has loaded and is showing, and false after
     * hideBanner.
     */
    boolean getBannerFlag();

    void initInters();

    void fetchInters();

    void showInters();

    boolean getIntersFlag();

    void initSplash();

    void fetchSplash();

    void showSplash();

    boolean getSplashFlag();

    void initVideo();

    void fetchVideo();

    void showVideo();

    boolean getVideoFlag();
}
