/*
 * Adapts the IAd interface to the AdCornSDK singleton. Constructing it initializes that singleton
 * with ASCSDK's parameters. Every ad method then forwards to the matching singleton method and
 * adds no logic of its own. Callers can ask isSupportMethod first to check whether a method name
 * is one this adapter handles.
 */
package com.sollaza.sdk;

import android.app.Activity;

import com.sollaza.sdk.utils.Arrays;

public class AdCorn implements IAd {
    /**
     * The seventeen method names that isSupportMethod accepts. Each one matches a public method
     * below, so adding a forwarding method also means adding its name here.
     */
    private String[] supportedMethods = new String[]{
            "initBanner",
            "loadBanner",
            "showBanner",
            "hideBanner",
            "getBannerFlag",
            "initInters",
            "fetchInters",
            "showInters",
            "getIntersFlag",
            "initSplash",
            "fetchSplash",
            "showSplash",
            "getSplashFlag",
            "initVideo",
            "fetchVideo",
            "showVideo",
            "getVideoFlag",
    };
    /**
     * Returns true only when methodName appears in supportedMethods, as tested by the project's
     * Arrays.contain helper.
     */
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }
    /**
     * The activity argument is not used, because AdCornSDK takes its context from ASCSDK. initSDK
     * sets up all four ad types in this one call.
     */
    public AdCorn(Activity activity) {
        AdCornSDK.getInstance().initSDK(ASCSDK.getInstance().getSDKParams());
    }
    public void initBanner() {
        AdCornSDK.getInstance().initBanner();
    }

    public void loadBanner() {
        AdCornSDK.getInstance().loadBanner();
    }

    public void showBanner() {
        AdCornSDK.getInstance().showBanner();
    }

    public void hideBanner() {
        AdCornSDK.getInstance().hideBanner();
    }

    public boolean getBannerFlag() {
        return AdCornSDK.getInstance().getBannerFlag();
    }
    public void initInters() {
        AdCornSDK.getInstance().initInters();
    }

    public void fetchInters(){
        AdCornSDK.getInstance().fetchInters();
    }
    public void showInters() {

        AdCornSDK.getInstance().showInters();
    }

    public boolean getIntersFlag() {
        return AdCornSDK.getInstance().getIntersFlag();
    }
    public void initSplash() {
        AdCornSDK.getInstance().initSplash();
    }

    public void fetchSplash() {
        AdCornSDK.getInstance().fetchSplash();
    }

    public void showSplash() {
        AdCornSDK.getInstance().showSplash();
    }

    public boolean getSplashFlag() {
        return AdCornSDK.getInstance().getSplashFlag();
    }

    public void initVideo() {
        AdCornSDK.getInstance().initVideo();
    }

    public void fetchVideo() {
        AdCornSDK.getInstance().fetchVideo();
    }

    public void showVideo() {
        AdCornSDK.getInstance().showVideo();

    }

    public boolean getVideoFlag() {
        return AdCornSDK.getInstance().getVideoFlag();
    }
}
