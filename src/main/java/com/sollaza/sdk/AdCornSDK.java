/*
 * Drives banner, interstitial, splash and rewarded-video ads through the Yumi ad library on behalf
 * of ASCSDK. initSDK reads the ad unit IDs from the SDK parameters, registers a destroy hook, then
 * sets up all four ad types. The ID fields must be filled before the init methods run, since each
 * one builds its ad object from them. The load and show methods for banner, splash and video, and
 * showInters, first ask ASCSDK.getAdInfoMsg whether that ad type is enabled. The listeners report
 * events back through setUserAdInfo and onResult, and flags such as isIntersOk and isVideoOk carry
 * readiness between listeners and the fetch, show and flag methods.
 */
package com.sollaza.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sollaza.sdk.log.Log;
import com.sollaza.sdk.plugin.ASCAd;
import com.yumi.android.sdk.ads.publish.YumiBanner;
import com.yumi.android.sdk.ads.publish.YumiInterstitial;
import com.yumi.android.sdk.ads.publish.YumiMedia;
import com.yumi.android.sdk.ads.publish.enumbean.AdSize;
import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiBannerListener;
import com.yumi.android.sdk.ads.publish.listener.IYumiInterstititalListener;
import com.yumi.android.sdk.ads.publish.listener.IYumiMediaListener;

public class AdCornSDK {
    /**
     * Created lazily by getInstance; every caller works on this single instance.
     */
    private static AdCornSDK _instance;

    /**
     * Ad unit IDs written only by parseSDKParams; they keep their empty defaults until initSDK
     * runs.
     */
    private String BannerId = "";

    private String SpotId = "";
    private String SplashId = "";
    private String VideoId = "";
    /**
     * When this is empty, no channel ID is passed to the banner, interstitial or video objects.
     */
    private String ChannelID = "";

    private YumiBanner banner;
    private YumiInterstitial interstitial;
    private YumiMedia media;
    /**
     * Set when the video listener reports an incentive and cleared in showVideoFlag, so it tells
     * whether the video that just closed earned its reward.
     */
    public boolean isVideoOk = false;
    /**
     * True from a prepared-interstitial callback until a close or failure. fetchInters sends a
     * request only while this is false.
     */
    public boolean isIntersOk = false;
    public boolean isBannerShowOk = false;
    /**
     * Each retry counter is raised once and never reset, so a failed banner or interstitial load
     * gets at most one delayed retry over this object's life.
     */
    private int bannerRetryCount = 0;
    private int intersRetryCount = 0;
    /**
     * Set by the init methods. The show methods and getVideoFlag do nothing for a type whose flag
     * is still false.
     */
    private boolean isInitInters = false;
    private boolean isInitSplash = false;
    private boolean isInitVideo = false;
    /**
     * Bottom-centred container added to the activity's content view; the banner renders into it.
     */
    private FrameLayout bannerContainer;

    public static AdCornSDK getInstance() {
        if (null == _instance) {
            _instance = new AdCornSDK();
        }
        return _instance;
    }

    private void parseSDKParams(SDKParams params) {
        this.BannerId = params.getString("CORN_AD_BANNER");
        this.SpotId = params.getString("CORN_AD_INTERS");
        this.SplashId = params.getString("CORN_AD_SPLASH");
        this.VideoId = params.getString("CORN_AD_VIDEO");

        this.ChannelID = params.getString("CORN_AD_ChANNELID");
    }

    public void initSDK(SDKParams params) {
        Log.d("ASCSDK", "initSDK ================= corn");
        ASCAd.getInstance().reqAdControlJugde();
        parseSDKParams(params);
        // The registered callback releases the three Yumi ad objects when the activity is
        // destroyed.
        ASCSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onDestroy() {
                onDestroyAD();
            }
        });
        // Must run after parseSDKParams, because each init method passes the parsed IDs to its ad
        // object.
        initBanner();
        initInters();
        initSplash();
        initVideo();
        Log.d("ASCSDK", "init ad with param === " + this.BannerId + " ==== " + this.SpotId + " ====" + this.ChannelID);
    }

    public void initBanner() {
        Log.d("ASCSDK", "initBanner ================= ");

        // Each call adds another container to the activity's content view.
        bannerContainer = new FrameLayout(ASCSDK.getInstance().getContext());
        FrameLayout.LayoutParams fllp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fllp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        ASCSDK.getInstance().getContext().addContentView(bannerContainer, fllp);

        banner = new YumiBanner(ASCSDK.getInstance().getContext(), this.BannerId, true);
        banner.setBannerContainer(bannerContainer, AdSize.BANNER_SIZE_AUTO, true);
        if (!ChannelID.equals("")) {
            banner.setChannelID(ChannelID);
        }
        banner.setVersionName("3.3.4");
        banner.setBannerEventListener(new IYumiBannerListener() {
            @Override
            public void onBannerPreparedFailed(LayerErrorCode errorCode) {
                Log.d("ASCSDK", "on banner prepared failed " + errorCode);
                // retry once after a short delay
                if (bannerRetryCount < 1) {
                    bannerRetryCount++;
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            loadBanner();
                        }
                    };
                    // Three seconds later loadBanner runs again, and it still requests only if
                    // ad_banner is enabled.
                    handler.postDelayed(runnable, 1000 * 3);
                }
            }

            @Override
            public void onBannerPrepared() {
                // Every banner callback passes 1 as the first setUserAdInfo argument. The second
                // argument varies by event: 1 for prepared, 2 for exposure, 3 for click.
                ASCSDK.getInstance().setUserAdInfo(1, 1);
                Log.d("ASCSDK", "============== on banner prepared");
            }

            @Override
            public void onBannerExposure() {
                Log.d("ASCSDK", "============== on banner exposure");
                // getBannerFlag returns this field, so it becomes true only after an exposure and
                // turns false again on close.
                isBannerShowOk = true;
                ASCSDK.getInstance().setUserAdInfo(1, 2);

            }

            @Override
            public void onBannerClosed() {
                Log.d("ASCSDK", "============== on banner close ");
                isBannerShowOk = false;
            }

            @Override
            public void onBannerClicked() {
                ASCSDK.getInstance().setUserAdInfo(1, 3);
                Log.d("ASCSDK", "============== on banner clicked ");
            }
        });
        // A Handler built with no argument binds to the calling thread's Looper. The init methods
        // and these delayed tasks therefore need a thread that has one, such as the main thread.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        };
        // The first banner request waits five seconds after setup instead of running immediately.
        handler.postDelayed(runnable, 1000 * 5);
    }

    public void loadBanner() {
        Log.d("ASCSDK", "loadBanner ================= ");
        // Requests only when ASCSDK enables ad_banner; otherwise the call has no effect.
        if (ASCSDK.getInstance().getAdInfoMsg("ad_banner") == true) {
            banner.requestYumiBanner();
        }
    }

    public void showBanner() {
        // Both showBanner and hideBanner do nothing while ad_banner is disabled.
        if (ASCSDK.getInstance().getAdInfoMsg("ad_banner") == false) {
            Log.d("ASCSDK", "showBanner ================= false");
        } else {
            Log.d("ASCSDK", "showBanner ================= true");
            banner.resumeBanner();
        }
    }

    public void hideBanner() {
        if (ASCSDK.getInstance().getAdInfoMsg("ad_banner") == false) {
            Log.d("ASCSDK", "hideBanner ================= false");
        } else {
            Log.d("ASCSDK", "hideBanner ================= true");
            banner.dismissBanner();
        }
    }

    public boolean getBannerFlag() {
        Log.d("ASCSDK", "getBannerFlag ================= ");
        return isBannerShowOk;
    }

    public void initInters() {
        Log.d("ASCSDK", "initInter ================= ");
        // The flag is set before the ad object exists, so showInters still checks interstitial for
        // null.
        isInitInters = true;
        interstitial = new YumiInterstitial(ASCSDK.getInstance().getContext(), this.SpotId, true);

        if (!ChannelID.equals("")) {
            interstitial.setChannelID(ChannelID);
        }
        interstitial.setVersionName("3.3.4");
        interstitial.setInterstitialEventListener(new IYumiInterstititalListener() {

            @Override
            public void onInterstitialPreparedFailed(LayerErrorCode error) {
                Log.d("ASCSDK", "on interstitial prepared failed " + error);
                // Clearing the flag lets the retry's fetchInters actually send a request.
                isIntersOk = false;
                // retry once after a short delay
                if (intersRetryCount < 1) {
                    intersRetryCount++;
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            fetchInters();
                        }
                    };
                    handler.postDelayed(runnable, 1000 * 3);
                }
            }

            @Override
            public void onInterstitialPrepared() {
                Log.d("ASCSDK", "on interstitial prepared ");
                isIntersOk = true;
                ASCSDK.getInstance().setUserAdInfo(2, 1);
            }

            @Override
            public void onInterstitialExposure() {
                Log.d("ASCSDK", "on interstitial exposure ");
                ASCSDK.getInstance().setUserAdInfo(2, 2);
            }

            @Override
            public void onInterstitialClosed() {
                Log.d("ASCSDK", "on interstitial closed  ");
                isIntersOk = false;
                // Closing uses up the ad, so the flag is cleared and a replacement is requested at
                // once.
                fetchInters();
            }

            @Override
            public void onInterstitialClicked() {
                Log.d("ASCSDK", "on interstitial clicked ");
                ASCSDK.getInstance().setUserAdInfo(2, 3);
            }

            @Override
            public void onInterstitialExposureFailed() {
                Log.d("ASCSDK", "on interstitial exposure failed  ");
            }
        });
        // One request goes out now and another after five seconds. The second is skipped if the
        // first has already prepared an ad.
        fetchInters();
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                fetchInters();
            }
        };
        handler.postDelayed(runnable, 1000 * 5);
    }

    public void fetchInters() {
        if (isIntersOk == false) {
            Log.d("ASCSDK", "fetchInters ================= ");
            // Skipped while isIntersOk is true, so repeated polling does not stack requests.
            interstitial.requestYumiInterstitial();
        }
    }

    public void showInters() {
        if (ASCSDK.getInstance().getAdInfoMsg("ad_inters") == true && isInitInters == true) {
            Log.d("ASCSDK", "showInters ================= ");
            if (interstitial != null) {
                interstitial.showInterstitial(false);
            }
        }
    }

    public boolean getIntersFlag() {
        Log.d("ASCSDK", "getIntersFlag ================= ");
        // A caller polling while no ad is ready gets false and triggers a request. A later poll
        // returns true once onInterstitialPrepared has run.
        if (isIntersOk == false) {
            fetchInters();
        }
        return isIntersOk;
    }

    public void initSplash() {
        isInitSplash = true;
        Log.d("ASCSDK", "initSplash ================= ");
        fetchSplash();
    }

    public void fetchSplash() {
        Log.d("ASCSDK", "fetchSplash ================= ");
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                showSplash();
            }
        };
        // Loads nothing itself; it only schedules showSplash to run 1500 ms later.
        handler.postDelayed(runnable, 1500);
    }

    public void showSplash() {
        // Requires both the ad_splash switch and a prior initSplash. It then starts
        // CornSplashActivity with the splash ID in its extras under the key SplashId.
        if (ASCSDK.getInstance().getAdInfoMsg("ad_splash") == true && isInitSplash == true) {
            Log.d("ASCSDK", "showSplash ================= 1111111");
            Intent intent = new Intent(ASCSDK.getInstance().getContext(), CornSplashActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("SplashId", SplashId);
            intent.putExtras(bundle);
            ASCSDK.getInstance().getContext().startActivity(intent);
            Log.d("ASCSDK", "showSplash ================= 2222222");
        }
    }

    public boolean getSplashFlag() {
        Log.d("ASCSDK", "getSplashFlag =================");
        // Always true, whatever the switch or splash state.
        return true;
    }

    public void initVideo() {
        isInitVideo = true;
        Log.d("ASCSDK", "initVideo ================= ");
        media = new YumiMedia(ASCSDK.getInstance().getContext(), this.VideoId);

        media.setMediaEventListner(new IYumiMediaListener() {

            @Override
            public void onMediaIncentived() {
                Log.d("ASCSDK", "on media  incentived ");
                // Recording the reward here lets onMediaClosed report it once the ad closes.
                isVideoOk = true;
                ASCSDK.getInstance().setUserAdInfo(3, 2);
            }

            @Override
            public void onMediaExposure() {
                Log.d("ASCSDK", "on media exposure ");
            }

            @Override
            public void onMediaClosed() {
                Log.d("ASCSDK", "on media closed  ");
                // Hands the reward outcome to showVideoFlag, which reports it and starts the next
                // load.
                showVideoFlag(isVideoOk);
            }

            @Override
            public void onMediaClicked() {
                Log.d("ASCSDK", "on media clicked ");
                ASCSDK.getInstance().setUserAdInfo(3, 3);
            }
        });
        if (!ChannelID.equals("")) {
            media.setChannelID(ChannelID);
        }
        media.setVersionName("3.3.4");
        // Same pattern as interstitials: request now, then again after five seconds unless a video
        // is already prepared.
        fetchVideo();
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                fetchVideo();
            }
        };
        handler.postDelayed(runnable, 1000 * 5);
    }

    public void fetchVideo() {
        // Readiness comes from the library's isMediaPrepared, not from a local flag.
        if (media.isMediaPrepared() == false) {
            Log.d("ASCSDK", "fetchVideo ================= ");
            media.requestYumiMedia();
        }
    }

    public void showVideo() {
        if (ASCSDK.getInstance().getAdInfoMsg("ad_video") == true && isInitVideo == true) {
            Log.d("ASCSDK", "showVideo ================= ");
            if (media.isMediaPrepared()) {
                media.showMedia();
                // Reported only when a prepared video was actually shown; otherwise showVideo does
                // nothing.
                ASCSDK.getInstance().setUserAdInfo(3, 1);
            }
        }
    }

    public boolean getVideoFlag() {
        Log.d("ASCSDK", "getVideoFlag ================= ");
        boolean getFlag = false;
        // Returns false whenever ad_video is off or initVideo has not run. Otherwise it starts a
        // request if no video is prepared, then returns whatever isMediaPrepared reports
        // afterwards.
        if (ASCSDK.getInstance().getAdInfoMsg("ad_video") == true && isInitVideo == true) {
            if (media.isMediaPrepared() == false) {
                fetchVideo();
            }
            getFlag = media.isMediaPrepared();
        }
        return getFlag;
    }

    // reports the reward result ("1" rewarded, "0" not) and preloads the next video
    public void showVideoFlag(boolean rewarded) {
        Log.d("ASCSDK", "showVideoFlag ================= ");
        // Cleared before the result is sent, so the next video starts unrewarded. For example, a
        // close without an incentive sends "0" to onResult with code 36.
        isVideoOk = false;
        String result = "0";
        if (rewarded == true)
            result = "1";
        ASCSDK.getInstance().onResult(36, result);
        // Starts loading the next video right after the result is reported.
        fetchVideo();
    }

    /**
     * Each ad object is released only if its init method created it.
     */
    public void onDestroyAD() {
        if (banner != null) {
            banner.onDestroy();
        }
        if (interstitial != null) {
            interstitial.onDestory();
        }
        if (media != null) {
            media.onDestory();
        }
    }
}
