/*
 * Runs a full-screen ad as its own activity. It builds a YumiInterstitial for the slot id in the
 * intent and asks for an ad. It shows the ad as soon as one is prepared, and finishes on any end:
 * the ad closes, no ad could be prepared, or the show failed. A shown ad that is still open keeps
 * the activity up. In AdCornTest, MainActivity's flow starts this activity 1500 ms after launch
 * with SplashId "splash-2048".
 */
package com.sollaza.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.sollaza.sdk.log.Log;
import com.yumi.android.sdk.ads.publish.YumiInterstitial;
import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiInterstititalListener;

/**
 * Shows the splash ad of the slot passed under "SplashId", and finishes when it closes or can't
 * be shown.
 */
public class CornSplashActivity extends Activity {
    private YumiInterstitial splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splash = new YumiInterstitial(this, getIntent().getStringExtra("SplashId"), false);
        // The listener must be set before the request below, because the request reports its
        // outcome through it.
        splash.setInterstitialEventListener(new IYumiInterstititalListener() {
            @Override
            public void onInterstitialPreparedFailed(LayerErrorCode error) {
                Log.d("ASCSDK", "on splash prepared failed " + error);
                finish();
            }

            @Override
            public void onInterstitialPrepared() {
                // Shown at once on being prepared; nothing waits for the game.
                splash.showInterstitial(false);
            }

            @Override
            public void onInterstitialExposure() {
            }

            @Override
            public void onInterstitialClosed() {
                Log.d("ASCSDK", "on splash closed ");
                // Closing the ad ends the activity, so the player returns to the game. AdCornTest
                // checks isFinishing after the dialog is dismissed.
                finish();
            }

            @Override
            public void onInterstitialClicked() {
            }

            @Override
            public void onInterstitialExposureFailed() {
                // Without this finish, a failed show would leave a blank activity on screen.
                finish();
            }
        });
        splash.requestYumiInterstitial();
    }

    @Override
    protected void onDestroy() {
        // Releases the ad before the activity goes, so no ad dialog outlives it.
        splash.onDestory();
        super.onDestroy();
    }
}
