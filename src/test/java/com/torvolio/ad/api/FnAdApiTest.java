/*
 * Drives the page's fnAds bridge inside a Robolectric MainActivity while a local SdkServer answers
 * the ad requests, then checks what the page hears back and what the activity does. setUp gives
 * each test a fresh server and activity. It also wraps the activity's webView in a Page, through
 * which tests make calls and read callback replies. The proxy test sets JVM-wide http proxy
 * properties, so tearDown clears them after stopping the server.
 */
package com.torvolio.ad.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.fn.sdk.server.SdkServer;
import com.torvolio.ad.MainActivity;
import com.torvolio.ad.R;
import com.torvolio.ad.host.Page;
import com.torvolio.ad.host.PageShadow;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FnAdApiTest {
    /**
     * Started in setUp; its received list holds the request paths, which the proxy test searches
     * for ad requests.
     */
    private SdkServer server;
    private MainActivity activity;
    private Page page;

    @Before
    public void setUp() throws Exception {
        server = SdkServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every bridge call in these tests goes through this wrapper around the activity's
        // webView.
        page = Page.loaded(activity.findViewById(R.id.webView));
    }

    @After
    public void tearDown() {
        server.stop();
        // System properties outlive the test, so without this the proxy set by
        // adsAreRefusedBehindAProxy would reach every later test in the JVM.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void initAdStartsTheSdkOnceAndAsksForPermissions() throws Exception {
        // Clearing the stored flag makes the next initAD a first start; the assert after it
        // expects initAD to write the flag back as true.
        activity.getSharedPreferences("FNADAPI", Context.MODE_PRIVATE).edit().remove("init").commit();
        assertEquals(List.of("init success"), page.call("fnAds.initAD", null));
        assertTrue(activity.getSharedPreferences("FNADAPI", Context.MODE_PRIVATE).getBoolean("init", false));
        // A first start is expected to request READ_PHONE_STATE first, under request code 1024.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        // Already started: no second permission request.
        assertEquals(List.of("init success"), page.call("fnAds.initAD", null));
        // The same request object means the repeated initAD made no new permission request.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        // Background location is asked for once fine location is granted, not in the same request.
        assertEquals(List.of("ok"), page.call("fnAds.requestPermission", null));
        // Without location granted, background location must stay out of the request.
        assertFalse(List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        page.call("fnAds.requestPermission", null);
        // Once fine and coarse location are granted, the request must hold exactly these three
        // permissions in this order.
        assertEquals(List.of(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        page.call("fnAds.finish", null);
        // fnAds.finish is expected to finish the hosting activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerTakesItsPositionAndMargins() throws Exception {
        // Unlike call, send returns a callback id at once, and replies for it arrive later through
        // Page.replies.
        String callback = page.send("fnAds.onShowBannerAD", "{position:'top',margins:[10,20,30,40]}");
        // Polls for up to 10 seconds of real time, sleeping and advancing the main looper 10 ms
        // per round, until the first reply for the callback appears; the assert fails the test
        // once time runs out.
        for (long end = System.currentTimeMillis() + 10_000; Page.replies(callback, 0).isEmpty(); Thread.sleep(10)) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // The first reply carries both the SDK's onAdLoaded and the page-level onLoaded event.
        assertEquals("{\"ad_ms_1\":\"onAdLoaded\",\"event\":\"onLoaded\"}", Page.replies(callback, 0).get(0));
        FrameLayout container = activity.findViewById(R.id.container);
        assertEquals(View.VISIBLE, container.getVisibility());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
        assertEquals(Gravity.TOP, params.gravity);
        // The page's margins array [10,20,30,40] maps in order to left, top, right and bottom.
        assertArrayEquals(new int[]{10, 20, 30, 40}, new int[]{params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin});
    }

    @Test
    public void adsAreRefusedBehindAProxy() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "8888");
        String callback = page.sendFromBridge("fnAds.onShowBannerAD", "{position:'top'}");
        // Runs the main-thread work the bridge call queued, so the refusal has happened before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The page receives no reply at all; the refusal shows up only as the alert below.
        assertEquals(List.of(), Page.replies(callback, 0));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("禁止代理网络使用，请更换网络", shadowOf(alert).getMessage());
        // No path under /ad/ reached the server, so the refusal comes before any ad request is
        // made.
        assertFalse(server.received.stream().anyMatch(path -> path.startsWith("/ad/")));
        // No banner view was added to the container.
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.container)).getChildCount());
    }
}
