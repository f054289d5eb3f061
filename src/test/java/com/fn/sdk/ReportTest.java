/*
 * Checks that the steps the SDK records become report rows, which are uploaded to /report/report
 * and then moved to a new state. The tests use the splash of position "report" against the
 * SdkServer from sdk-server-test.json. init zeroes ReportHelper's last report time and then inits
 * the SDK. Rows are counted by state through ReportHelper.queryPending; these tests read state 1
 * as pending and state 2 as uploaded.
 */
package com.fn.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.fn.sdk.api.splash.FnSplashAd;
import com.fn.sdk.api.splash.FnSplashAdListener;
import com.fn.sdk.config.FnConfig;
import com.fn.sdk.library.AdConfig;
import com.fn.sdk.library.ReportHelper;
import com.fn.sdk.server.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private SdkServer server;
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        server = SdkServer.start("src/test/resources/sdk-server-test.json");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        init();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void init() {
        ReportHelper.setLastReportTime(0);
        FnAdSDK.initFnSDK(activity.getApplicationContext(), new FnConfig.Builder().appId("test-app").build());
        ReportHelper.queryPending(1);
    }

    private int requests(String path) {
        return Collections.frequency(server.received, path);
    }

    /** Shows the splash of position "report"; its channel records steps 1 (requested), 22 and 2. */
    private void showSplash() {
        // A one-element array, so the anonymous listener can set the flag that the wait reads.
        boolean[] shown = {false};
        new FnSplashAd().loadAd(activity, container, "report", new FnSplashAdListener() {
            public void onExposure() { shown[0] = true; }
            public void onClick() { }
            public void onClose() { }
            public void onLoaded() { }
            public void onError(int code, String message, String posId) { }
        });
        MainLoop.until(() -> shown[0]);
    }

    private static int rows(int state) {
        return ReportHelper.queryPending(state).size();
    }

    @Test
    public void shownAdRowsAreUploadedAndMarkedThenNotAgainWithin10s() {
        showSplash();
        // Waits for the first rows in state 2, then 500 ms more so the remaining upload answers
        // can land.
        MainLoop.until(() -> rows(2) > 0);
        MainLoop.runFor(500);
        int uploads = requests("/report/report");
        int pending = rows(1);
        // One shown splash leaves three rows in all, one per step, split between states 1 and 2.
        assertEquals(3, pending + rows(2));
        JSONObject row = server.lastBody.get("/report/report").getJSONArray("reports").getJSONObject(0);
        // The first uploaded row must carry the order id the server issued, channel "1", and the
        // app, position and channel ids.
        assertEquals(List.of(server.orders.keySet().iterator().next(), "1", "test-app", "report", "csj-app", "csj-splash"),
                List.of(row.getString("orderId"), row.getString("channelId"), row.getString("fnAppId"),
                        row.getString("fnAdsId"), row.getString("thAppId"), row.getString("thAdsId")));

        showSplash();
        MainLoop.runFor(500);
        // A second show inside the next 500 ms sends no further upload, and its three new rows
        // stay in state 1.
        assertEquals(uploads, requests("/report/report"));
        assertEquals(pending + 3, rows(1));
    }

    @Test
    public void refusedUploadLeavesTheRowsPending() {
        // An app id the server refuses: the upload is still sent, yet the one recorded step stays
        // pending afterwards.
        FnConfig.config().setAppId("unknown-app");
        new AdConfig().recordStep("1", System.currentTimeMillis());
        MainLoop.until(() -> requests("/report/report") > 0);
        MainLoop.runFor(300);
        assertEquals(1, rows(1));
    }
}
