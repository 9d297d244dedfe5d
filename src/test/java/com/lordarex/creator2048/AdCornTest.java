/*
 * Drives MainActivity through IAd on Robolectric. For each test, a local ad-control server on port
 * 8765 answers the switches that test chooses. Timed ad work runs on the main looper, whose clock
 * idle moves forward. The switch answer and the reports travel on real threads, so await polls for
 * them in real time. Before each test the AdCornSDK singleton is reset and a fresh result listener
 * is installed; after each test the server is stopped. The assertions expect a config with slot
 * ids such as "banner-2048" and "splash-2048" and a server address on port 8765.
 */
package com.lordarex.creator2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sollaza.sdk.ASCSDK;
import com.sollaza.sdk.AdCorn;
import com.sollaza.sdk.AdCornSDK;
import com.sollaza.sdk.CornSplashActivity;
import com.sollaza.sdk.IAd;
import com.sollaza.sdk.SDKParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import adcontrol.AdControlServer;

/** The ad jobs, each from MainActivity as the app starts it, with the ad-control stand-in on 127.0.0.1:8765. */
@RunWith(RobolectricTestRunner.class)
public class AdCornTest {
    /**
     * AdControlServer turns these into one JSON object with all four kinds on. StartExample uses
     * the same set.
     */
    static final String[] ALL_ON = {"ad_banner=true", "ad_inters=true", "ad_splash=true", "ad_video=true"};

    /**
     * Each result is stored as "code:msg"; a watched video, for example, gives "36:1".
     */
    private final List<String> results = new ArrayList<>();
    private AdControlServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void freshSdk() throws Exception {
        // AdCornSDK keeps its flags and retry counts for the life of the process: each test gets a new one.
        Field instance = AdCornSDK.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // ASCSDK itself is not reset, so the listener is replaced here to collect only this test's
        // results.
        ASCSDK.getInstance().setResultListener((code, msg) -> results.add(code + ":" + msg));
    }

    @After
    public void stopServer() {
        // server is null in tests that never start one. Stopping it frees port 8765 for the next
        // test's server.
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the ad-control server, launches MainActivity and waits for the switches (ad_inters on). */
    private IAd start(String... switches) throws Exception {
        // The server has to be listening before the activity starts, because the switch request
        // goes out during setup.
        server = new AdControlServer(8765, switches);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The switches arrive on a background thread, so they have to be polled for. ad_inters is
        // on in every set these tests pass to start.
        await(() -> ASCSDK.getInstance().getAdInfoMsg("ad_inters"));
        return controller.get().getAd();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 polls 50 ms apart, about 5 s of real time. The looper clock does not move
        // here.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs whatever falls due by then; idle(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The container that initBanner adds last to the activity's content. */
    static FrameLayout bannerContainer(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Relies on initBanner having added its container as the last child of the content view.
        return (FrameLayout) content.getChildAt(content.getChildCount() - 1);
    }

    /** Closes the ad dialog on screen, as the player does. */
    static void closeAd() {
        // Dialog posts its dismiss listener as a message instead of calling it directly, so
        // idle(0) is needed to run the ad's close handling.
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
    }

    private long failures(String message) {
        // Counts log lines under the ASCSDK tag that begin with message; the tests use it for
        // failed loads and failed requests.
        return ShadowLog.getLogsForTag("ASCSDK").stream().filter(log -> log.msg.startsWith(message)).count();
    }

    @Test
    public void startReadsParamsCreatesAdCornAndAddsBannerContainerAtBottomCentre() throws Exception {
        IAd ad = start(ALL_ON);
        assertTrue(ad instanceof AdCorn);
        assertEquals("banner-2048", ASCSDK.getInstance().getSDKParams().getString("CORN_AD_BANNER"));
        assertEquals("", ASCSDK.getInstance().getSDKParams().getString("NO_SUCH_KEY"));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerContainer(controller.get()).getLayoutParams();
        // The banner container sits at the bottom of the screen, centred horizontally.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertTrue(ad.getIntersFlag());
        assertTrue(ad.getVideoFlag());
    }

    @Test
    public void isSupportMethodMatchesListedNamesExactly() throws Exception {
        IAd ad = start(ALL_ON);
        assertTrue(ad.isSupportMethod("showVideo"));
        assertFalse(ad.isSupportMethod("showReward"));
        assertFalse(ad.isSupportMethod("ShowVideo"));
        assertFalse(ad.isSupportMethod(null));
    }

    @Test
    public void bannerLoadsFiveSecondsAfterStartThenHidesAndShows() throws Exception {
        IAd ad = start(ALL_ON);
        FrameLayout container = bannerContainer(controller.get());
        // At 4900 ms the container is still empty. The next 100 ms bring the total to 5000 ms,
        // when the banner loads and shows.
        idle(4900);
        assertEquals(0, container.getChildCount());
        idle(100);
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
        assertTrue(ad.getBannerFlag());
        ad.hideBanner();
        assertEquals(View.GONE, container.getChildAt(0).getVisibility());
        assertFalse(ad.getBannerFlag());
        ad.showBanner();
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
        assertTrue(ad.getBannerFlag());
    }

    @Test
    public void interstitialShowsAndIsFetchedAgainAfterItCloses() throws Exception {
        IAd ad = start(ALL_ON);
        assertTrue(ad.getIntersFlag());
        ad.showInters();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        closeAd();
        // True again right after the close, with no idle in between, because the next interstitial
        // is fetched as the first one closes.
        assertTrue(ad.getIntersFlag());
        ad.showInters();
        // A new dialog, not the first one shown again.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void splashOpensAfterOneAndAHalfSecondsAndClosesWithItsAd() throws Exception {
        start(ALL_ON);
        // Nothing has started at 1400 ms. The splash intent starts at 1500 ms.
        idle(1400);
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
        idle(100);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CornSplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("splash-2048", intent.getStringExtra("SplashId"));
        CornSplashActivity splash = Robolectric.buildActivity(CornSplashActivity.class, intent).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(splash.isFinishing());
        closeAd();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void watchedVideoRewardsOneAndNextIsFetched() throws Exception {
        IAd ad = start(ALL_ON);
        assertTrue(ad.getVideoFlag());
        ad.showVideo();
        // In these tests a video counts as watched once 3000 ms of looper time have passed while
        // it is open.
        idle(3000);
        closeAd();
        assertEquals(List.of("36:1"), results);
        assertTrue(ad.getVideoFlag());
    }

    @Test
    public void videoClosedEarlyRewardsZero() throws Exception {
        IAd ad = start(ALL_ON);
        ad.showVideo();
        idle(1000);
        closeAd();
        // 1000 ms in, then 5000 more after the close, long past the 3000 ms mark. Only "36:0"
        // arrives, so a closed video never rewards later.
        idle(5000);
        assertEquals(List.of("36:0"), results);
    }

    @Test
    public void switchOffStopsOnlyItsKind() throws Exception {
        IAd ad = start("ad_banner=false", "ad_inters=true", "ad_splash=false", "ad_video=false");
        // 6000 ms passes both the 1500 ms splash and the 5000 ms banner, so either would have
        // appeared had its switch been on.
        idle(6000);
        ad.showBanner();
        ad.showVideo();
        assertEquals(0, bannerContainer(controller.get()).getChildCount());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // No dialog at all, so showVideo showed nothing either.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(ad.getVideoFlag());
        ad.showInters();
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noAdControlServerKeepsEveryKindOff() throws Exception {
        IAd ad = Robolectric.buildActivity(MainActivity.class).setup().get().getAd();
        // Without a server the request thread only logs a failure, and adInfo stays null, so
        // getAdInfoMsg is false for every kind.
        await(() -> failures("ad control request to http://127.0.0.1:8765/ failed") > 0);
        idle(6000);
        ad.showInters();
        ad.showVideo();
        assertFalse(ad.getBannerFlag());
        assertFalse(ad.getVideoFlag());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannerEventsReachTheAdControlServer() throws Exception {
        start(ALL_ON);
        idle(5000);
        bannerContainer(controller.get()).getChildAt(0).performClick();
        // containsAll instead of an ordered check, because each report goes on its own thread.
        // Events 1, 2 and 3 are prepared, shown and clicked.
        await(() -> server.reports.containsAll(List.of("type=1&event=1", "type=1&event=2", "type=1&event=3")));
    }

    @Test
    public void failedLoadsAreRetriedOnceAfterThreeSeconds() throws Exception {
        server = new AdControlServer(8765, ALL_ON);
        // A plain Activity, so MainActivity's own start never runs. AdCornSDK is then started by
        // hand with empty Properties, so every slot id it reads is "".
        ASCSDK.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get());
        AdCornSDK.getInstance().initSDK(new SDKParams(new Properties()));
        await(() -> ASCSDK.getInstance().getAdInfoMsg("ad_banner"));
        // The banner first fails at 5000 ms and is retried 3000 ms later, at 8000. By 7900 ms
        // there is one failure, and by 8000 there are two.
        idle(7900);
        assertEquals(1, failures("on banner prepared failed"));
        idle(100);
        assertEquals(2, failures("on banner prepared failed"));
        // 20 s more add no failure, so a failed banner is retried only once.
        idle(20000);
        assertEquals(2, failures("on banner prepared failed"));
        // the first fetch, its one retry 3 s later, and the second fetch 5 s after start
        assertEquals(3, failures("on interstitial prepared failed"));
    }

    @Test
    public void destroyingTheActivityReleasesTheAds() throws Exception {
        IAd ad = start(ALL_ON);
        idle(5000);
        FrameLayout container = bannerContainer(controller.get());
        assertEquals(1, container.getChildCount());
        controller.destroy();
        // Destroying the activity takes the banner view out of its container.
        assertEquals(0, container.getChildCount());
        ad.showInters();
        ad.showVideo();
        // After the destroy, show calls open no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
