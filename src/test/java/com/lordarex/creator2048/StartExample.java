/*
 * Runs as a single test that plays the game's side in order: splash, then banner, interstitial, a
 * watched video and a video closed early. Each step uses the same clock moves as AdCornTest.
 * ShadowLog goes to stdout, so SDK log lines, the server's report prints and the game's own lines
 * come out interleaved. It asserts nothing; await fails the run only if the switches never arrive.
 */
package com.lordarex.creator2048;

import static com.lordarex.creator2048.AdCornTest.ALL_ON;
import static com.lordarex.creator2048.AdCornTest.await;
import static com.lordarex.creator2048.AdCornTest.closeAd;
import static com.lordarex.creator2048.AdCornTest.idle;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sollaza.sdk.ASCSDK;
import com.sollaza.sdk.CornSplashActivity;
import com.sollaza.sdk.IAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import adcontrol.AdControlServer;

/**
 * The start example: launches MainActivity on Robolectric and plays the game's part, printing what
 * its ad calls return. Run: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        AdControlServer server = new AdControlServer(8765, ALL_ON);
        // Results print here, so "36 1" after the watched video shows the reward.
        ASCSDK.getInstance().setResultListener((code, msg) -> System.out.println("game: result " + code + " " + msg));
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        IAd ad = game.get().getAd();
        await(() -> ASCSDK.getInstance().getAdInfoMsg("ad_inters"));

        // 1500 ms is when the splash intent is started.
        idle(1500);
        Intent splash = shadowOf(game.get()).getNextStartedActivity();
        System.out.println("game: splash opened with SplashId " + splash.getStringExtra("SplashId"));
        Robolectric.buildActivity(CornSplashActivity.class, splash).setup();
        closeAd();

        // 1500 plus 3500 makes 5000 ms of looper time, when the banner loads and shows.
        idle(3500);
        System.out.println("game: getBannerFlag = " + ad.getBannerFlag());
        ad.hideBanner();
        System.out.println("game: after hideBanner, getBannerFlag = " + ad.getBannerFlag());

        System.out.println("game: getIntersFlag = " + ad.getIntersFlag());
        ad.showInters();
        closeAd();

        System.out.println("game: getVideoFlag = " + ad.getVideoFlag());
        ad.showVideo();
        // After 3000 ms the first video counts as watched. The second one below is closed at once,
        // before that mark.
        idle(3000);
        closeAd();
        ad.showVideo();
        closeAd();

        // Real-time wait, so the report threads can reach the server before it stops.
        Thread.sleep(500);
        game.destroy();
        server.stop();
    }
}
