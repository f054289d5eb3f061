/*
 * Runs the page's fnAds reward video calls through MainActivity's WebView against a local
 * SdkServer, whose data file decides what each ad channel returns. start() clears RewardVideoAds'
 * static instance by reflection, so no ad loaded in an earlier test carries over, then resets the
 * recorded dialogs. The ad shows as a dialog, so counting shown dialogs tells how many ads
 * appeared. MainLoop.until and runFor pump the looper until a reply arrives or the time passes.
 */
package com.torvolio.ad.advertising.defaultAd.RewardVideoAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fn.sdk.MainLoop;
import com.fn.sdk.server.SdkServer;
import com.torvolio.ad.MainActivity;
import com.torvolio.ad.R;
import com.torvolio.ad.host.Page;
import com.torvolio.ad.host.PageShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** The page's reward video calls (fnAds), over RewardVideoAds and the SDK's reward pipeline. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class RewardVideoAdsTest {
    /**
     * Sent by the page as the request; its userId and extraInfo are expected on the reward order
     * the server stores.
     */
    private static final String MSG = "{userId:'u1',extraInfo:'task-7'}";
    private static final String LOADED = "{\"ad_ms_3\":\"onAdLoaded\",\"event\":\"onLoaded\"}";
    private static final String LOAD = "{\"ad_ms_3\":\"onLoad\",\"event\":\"onLoad\"}";
    private SdkServer server;
    private Page page;

    /** The app's page with the SDK server serving the given data, and no reward video loaded yet. */
    private void start(String data) throws Exception {
        server = SdkServer.start(data);
        Field instance = RewardVideoAds.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        page = Page.loaded(Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.webView));
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for the ad to show and play out, then closes it as the user would. */
    private void watchAndClose(String callback) {
        // The ad is closed only after onReward has been replied, so the closed reply always
        // follows the reward.
        MainLoop.until(() -> Page.replies(callback, 0).stream().anyMatch(reply -> reply.contains("onReward")));
        ShadowDialog.getLatestDialog().dismiss();
        MainLoop.until(() -> Page.replies(callback, 0).stream().anyMatch(reply -> reply.contains("onClosed")));
    }

    @Test
    public void loadAndShowRunsTheThreeChannelsShowsOneAdAndRewardsWithTheRequestsOrderId() throws Exception {
        start(SdkServer.DATA);
        String callback = page.send("fnAds.onShowRewardVideoAD", MSG);
        watchAndClose(callback);
        MainLoop.runFor(300);
        // The order id is made at run time, so it is read from the third reply and then used to
        // find the order the server stored.
        String orderId = JSON.parseObject(Page.replies(callback, 0).get(2)).getString("orderId");
        assertEquals(List.of(LOAD, LOADED, "{\"event\":\"onReward\",\"orderId\":\"" + orderId + "\"}",
                "{\"ad_ms_3\":\"onAdLoaded\",\"event\":\"onClosed\"}"), Page.replies(callback, 0));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        JSONObject order = server.orders.get(orderId);
        assertEquals(List.of("904379037588131840", "u1", "task-7"), List.of(order.getString("posId"), order.getString("userId"), order.getString("extraInfo")));
    }

    @Test
    public void showOnlyShowsTheLoadedAdWithin480Seconds() throws Exception {
        start(SdkServer.DATA);
        // Showing before anything is loaded does nothing: no dialog appears.
        page.call("fnAds.showOnlyRewardVideoAd", null);
        MainLoop.runFor(200);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        String callback = page.send("fnAds.loadOnlyRewardVideoAd", MSG);
        MainLoop.until(() -> Page.replies(callback, 0).contains(LOADED));
        // Loading alone never shows a dialog; the ad appears only on the later showOnly call.
        MainLoop.runFor(300);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        page.call("fnAds.showOnlyRewardVideoAd", null);
        watchAndClose(callback);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        String late = page.send("fnAds.loadOnlyRewardVideoAd", MSG);
        MainLoop.until(() -> Page.replies(late, 0).contains(LOADED));
        Field loadTime = RewardVideoAds.class.getDeclaredField("topAdsLoadTime");
        loadTime.setAccessible(true);
        // Pushes the recorded load time back by 480, the limit the test name gives in seconds, so
        // the cached ad counts as expired. showOnly then shows nothing, and the late callback
        // keeps only its loaded reply.
        loadTime.set(RewardVideoAds.getInstance(), (long) loadTime.get(RewardVideoAds.getInstance()) - 480);
        page.call("fnAds.showOnlyRewardVideoAd", null);
        MainLoop.runFor(300);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(List.of(LOADED), Page.replies(late, 0));
    }

    @Test
    public void channelsThatAllFailReportEachErrorToThePage() throws Exception {
        // With this data file every channel fails. The page gets the load reply and then one
        // onError whose message lists each channel's name, type, code and reason, and ends with
        // code 110.
        start("src/test/resources/sdk-server-reward.json");
        String callback = page.send("fnAds.showRewardVideoAd", MSG);
        MainLoop.until(() -> Page.replies(callback, 0).size() == 2);
        String error = Page.replies(callback, 0).get(1);
        assertTrue(error, error.startsWith("{\"ad_ms_3\":\"onError(type:")
                && error.endsWith(",code:110,msg:904379037588131840)\",\"event\":\"onError\"}"));
        for (String channel : List.of("csj(1) 20001: no fill; ", "baidu(4) 110: no fill; ", "jj(5) 40001: no fill; ")) {
            assertTrue(error, error.contains(channel));
        }
        assertEquals(LOAD, Page.replies(callback, 0).get(0));
    }
}
