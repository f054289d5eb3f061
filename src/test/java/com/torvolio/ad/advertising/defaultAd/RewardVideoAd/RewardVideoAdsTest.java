package com.torvolio.ad.advertising.defaultAd.RewardVideoAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.fn.sdk.FnAdSDK;
import com.fn.sdk.MainLoop;
import com.fn.sdk.config.FnConfig;
import com.fn.sdk.server.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** RewardVideoAds as the page's fnAds calls reach it, over the SDK's reward pipeline. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardVideoAdsTest {
    private static final String MSG = "{\"userId\":\"u1\",\"extraInfo\":\"task-7\"}";
    private SdkServer server;
    private Activity activity;
    private RewardVideoAds ads;
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final RewardListener listener = new RewardListener() {
        public void onLoad() { events.add("onLoad"); }
        public void onLoaded() { events.add("onLoaded"); }
        public void onClosed() { events.add("onClosed"); }
        public void onReward(String orderId) { events.add("onReward " + orderId); }
        public void onError(int code, String message, String detail) { events.add("onError " + code + " " + message + " " + detail); }
    };

    @Before
    public void setUp() throws Exception {
        server = SdkServer.start("src/test/resources/sdk-server-reward.json");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FnAdSDK.initFnSDK(activity.getApplicationContext(), new FnConfig.Builder().appId("test-app").build());
        Field instance = RewardVideoAds.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ads = RewardVideoAds.getInstance();
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for the ad to show and play out, then closes it as the user would. */
    private void watchAndClose() {
        MainLoop.until(() -> events.stream().anyMatch(e -> e.startsWith("onReward")));
        ShadowDialog.getLatestDialog().dismiss();
        MainLoop.until(() -> events.contains("onClosed"));
    }

    @Test
    public void loadAndShowRunsTheThreeChannelsShowsOneAdAndRewardsWithTheRequestsOrderId() {
        ads.loadAd(activity, MSG, "three", null, listener);
        MainLoop.until(() -> events.contains("onLoaded"));
        watchAndClose();
        MainLoop.runFor(300);
        String orderId = events.get(2).substring("onReward ".length());
        assertEquals(List.of("onLoad", "onLoaded", "onReward " + orderId, "onClosed"), events);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        JSONObject order = server.orders.get(orderId);
        assertEquals(List.of("three", "u1", "task-7"), List.of(order.getString("posId"), order.getString("userId"), order.getString("extraInfo")));
    }

    @Test
    public void showOnlyShowsTheLoadedAdWithin480Seconds() throws Exception {
        ads.showOnly();
        MainLoop.runFor(200);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        ads.loadOnlyAd(activity, MSG, "three", null, listener);
        MainLoop.until(() -> events.contains("onLoaded"));
        MainLoop.runFor(300);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        ads.showOnly();
        watchAndClose();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        events.clear();
        ads.loadOnlyAd(activity, MSG, "three", null, listener);
        MainLoop.until(() -> events.contains("onLoaded"));
        Field loadTime = RewardVideoAds.class.getDeclaredField("topAdsLoadTime");
        loadTime.setAccessible(true);
        loadTime.set(ads, (long) loadTime.get(ads) - 480);
        ads.showOnly();
        MainLoop.runFor(300);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(events.contains("onClosed"));
    }

    @Test
    public void channelsThatAllFailReportEachError() {
        ads.loadAd(activity, MSG, "none-fill", null, listener);
        MainLoop.until(() -> events.size() == 2);
        String error = events.get(1);
        assertTrue(error, error.startsWith("onError 110 ") && error.endsWith(" none-fill"));
        for (String channel : List.of("csj(1) 20001: no fill; ", "baidu(4) 110: no fill; ", "jj(5) 1: no fill; ")) {
            assertTrue(error, error.contains(channel));
        }
    }
}
