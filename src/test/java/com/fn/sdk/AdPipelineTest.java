/*
 * Drives splash and banner ads under Robolectric against an SdkServer started from
 * sdk-server-test.json, and checks the callbacks each load reports and where its views land.
 * Before each test, setUp starts a fresh server, activity and FrameLayout container, then inits
 * FnAdSDK with app id "test-app"; tearDown stops the server. Callbacks append short strings to the
 * shared events list. MainLoop.until turns the main looper until that list reaches the awaited
 * state, so each assertion compares a whole event sequence in order.
 */
package com.fn.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.dormelor.sdk.DormeLorSdk;
import com.fn.sdk.api.splash.FnSplashAdListener;
import com.fn.sdk.config.FnConfig;
import com.fn.sdk.server.SdkServer;
import com.torvolio.ad.advertising.defaultAd.BannerAd.BannerAd;
import com.torvolio.ad.advertising.defaultAd.BannerAd.BannerAdListener;
import com.torvolio.ad.advertising.defaultAd.SplashAd.SplashAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdPipelineTest {
    private SdkServer server;
    private Activity activity;
    private FrameLayout container;
    /**
     * A copy-on-write list, so the polling lambdas can read it while callbacks append. Tests clear
     * it before each load they check.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        server = SdkServer.start("src/test/resources/sdk-server-test.json");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Runs after SdkServer.start, so any request the SDK makes while it inits reaches a
        // running server.
        FnAdSDK.initFnSDK(activity.getApplicationContext(), new FnConfig.Builder().appId("test-app").build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Records each splash callback as a short string. onError records the code, one space, then
     * the message, so the failure tests can compare the full error text.
     */
    private final FnSplashAdListener splashListener = new FnSplashAdListener() {
        public void onExposure() { events.add("exposure"); }
        public void onClick() { events.add("click"); }
        public void onClose() { events.add("close"); }
        public void onLoaded() { events.add("loaded"); }
        public void onError(int code, String message, String posId) { events.add(code + " " + message); }
    };

    /** Loads a DormeLor splash and waits until it shows or fails, then for the run's end. */
    private void dormeLorSplash(String placement) {
        events.clear();
        DormeLorSdk.splash(activity, placement, splashListener);
        // Waits for the first event that is not "loaded", which is the exposure or an error; while
        // the only event so far is "loaded", the wait goes on. runFor(400) then lets later
        // callbacks arrive, so a test also sees any extra event, such as a second error.
        MainLoop.until(() -> !events.isEmpty() && !events.get(events.size() - 1).equals("loaded"));
        MainLoop.runFor(400);
    }

    @Test
    public void splashShowsInTheContainerAndReportsLoadedExposureClose() {
        SplashAd.getInstance().loadAd(container, activity, new com.torvolio.ad.advertising.defaultAd.SplashAd.FnSplashAdListener() {
            public void onAdShow() { events.add("exposure"); }
            public void onAdClick() { events.add("click"); }
            public void onAdClosed() { events.add("close"); }
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdError(int code, String message) { events.add("error " + code); }
        });
        // Once exposure arrives, the splash view must be the container's only child, and events
        // must hold exactly loaded then exposure.
        MainLoop.until(() -> events.contains("exposure"));
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("loaded", "exposure"), events);
        // Advancing the looper clock by the CSJSplashAd countdown lets the splash end on its own,
        // which must add close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CSJSplashAd.COUNTDOWN_MS));
        assertEquals(List.of("loaded", "exposure", "close"), events);
    }

    @Test
    public void oneFailingChannelStillLoadsTheOther() {
        dormeLorSplash("one-fails");
        assertEquals(List.of("loaded", "exposure"), events);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // android.R.id.content must then hold two children: the container set in setUp and one
        // more.
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void allChannelsFailingErrsOnceWith110() {
        dormeLorSplash("all-fail");
        // One 110 error whose message joins each channel failure as "name(id) code: message; ".
        // Here it holds two failures from csj(1). The list has a single entry, so onError fired
        // once for the whole run.
        assertEquals(List.of("110 csj(1) 20001: onSplashLoadFail:no fill; csj(1) 20001: onSplashLoadFail:no fill; "), events);
    }

    @Test
    public void emptyAdIdAndMissingChannelTakeTheirErrorPaths() {
        dormeLorSplash("empty-ad-id");
        // Each failure keeps its own code inside the joined message: 107 for an empty adId, and
        // 106 when channel 99 has no package.
        assertEquals(List.of("110 csj(1) 107: adId empty error; "), events);
        dormeLorSplash("no-channel");
        assertEquals(List.of("110 gone(99) 106: No channel package at present channel 99; "), events);
    }

    @Test
    public void aStrategyWithoutChannelsErrsWith110() {
        dormeLorSplash("no-channels");
        // With no channels there is no failure text to join, so only the code and the space
        // remain.
        assertEquals(List.of("110 "), events);
    }

    @Test
    public void bannerLandsAtTopOrBottomWithTheMarginsGiven() {
        // The margins are set once on the instance from getInstance and reused by both rounds of
        // the loop.
        BannerAd banner = BannerAd.getInstance();
        BannerAd.MarginData margins = new BannerAd.MarginData();
        margins.setLeft(4);
        margins.setTop(8);
        margins.setRight(12);
        margins.setBottom(16);
        banner.setMargin(margins);
        for (int position : new int[]{BannerAd.POSITION_TOP, BannerAd.POSITION_BOTTOM}) {
            events.clear();
            // Clearing the container keeps getChildAt(0) pointing at this round's banner
            // container.
            container.removeAllViews();
            banner.setPosition(position);
            banner.loadAd(activity, "banner", container, new BannerAdListener() {
                public void onLoaded() { events.add("loaded"); }
                public void onClosed() { events.add("closed"); }
                public void onClick() { events.add("click"); }
                public void onError(int code, String type, String message) { events.add("error " + code); }
            });
            MainLoop.until(() -> !events.isEmpty());
            assertEquals(List.of("loaded"), events);
            RelativeLayout bannerContainer = (RelativeLayout) container.getChildAt(0);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerContainer.getLayoutParams();
            // The banner's RelativeLayout must carry FrameLayout params. Their gravity follows the
            // position (TOP or BOTTOM), and their margins must be the given 4, 8, 12 and 16, in
            // left, top, right, bottom order.
            assertEquals(position == BannerAd.POSITION_TOP ? Gravity.TOP : Gravity.BOTTOM, params.gravity);
            assertEquals(List.of(4, 8, 12, 16), List.of(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin));
            assertEquals(1, bannerContainer.getChildCount());
        }
    }
}
