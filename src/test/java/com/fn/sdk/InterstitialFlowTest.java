/*
 * Exercises interstitial, reward-video and flow ads against an SdkServer started from
 * inter-server-test.json, both through MainActivity's page and directly through the providers. A
 * page call returns a callback id, and Page.replies collects that id's replies as JSON strings, so
 * tests wait on and compare the count and text of those replies. The provider tests build
 * InterstitialAdProvider and RewardVideoProvider by hand and record callbacks into the shared
 * events list. For reward video, the test replaces the provider's adModel to script the listener
 * calls. A shown interstitial is found as the latest ShadowDialog and dismissed to close it.
 */
package com.fn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.fn.sdk.api.flow.FnFlowAd;
import com.fn.sdk.api.flow.FnFlowAdListener;
import com.fn.sdk.api.flow.model.FnFlowData;
import com.fn.sdk.api.reward.FnRewardAd;
import com.fn.sdk.api.reward.FnRewardAdListener;
import com.fn.sdk.library.AdConfig;
import com.fn.sdk.library.InterstitialAdCallback;
import com.fn.sdk.library.InterstitialAdProvider;
import com.fn.sdk.library.ParallelStrategy;
import com.fn.sdk.library.RewardVideoProvider;
import com.fn.sdk.server.SdkServer;
import com.qq.e.comm.managers.GDTAdSdk;
import com.solvinor.xylite.api.IAdModel;
import com.torvolio.ad.MainActivity;
import com.torvolio.ad.R;
import com.torvolio.ad.host.Page;
import com.torvolio.ad.host.PageShadow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** The page's interstitial calls (fnAds) over InterstitialAd and the SDK, flow ads, and the GDT and XY loaders. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class InterstitialFlowTest {
    private SdkServer server;
    private Activity activity;
    private Page page;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = SdkServer.start("src/test/resources/inter-server-test.json");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = Page.loaded(activity.findViewById(R.id.webView));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The page's interstitial call, its position served the named strategy of the data file: waits
     * until it has loaded or failed, and returns the page's callback.
     */
    private String interstitial(String call, String strategy) throws Exception {
        // Copies the named strategy under the position id that the page's interstitial calls use,
        // so the next load is served that strategy. server.data is edited directly, so the entry
        // stays until the next call overwrites it.
        JSONObject byPos = server.data.getJSONObject("strategies").getJSONObject("interstitial");
        byPos.put("904378977777356800", byPos.get(strategy));
        String callback = page.send(call, null);
        // More than one reply means the load has gone past its first reply, onLoad, to a loaded or
        // error reply.
        MainLoop.until(() -> Page.replies(callback, 0).size() > 1);
        return callback;
    }

    @Test
    public void interstitialFromEachChannelLoadsShowsAndCloses() throws Exception {
        for (String channel : new String[]{"gdt", "xy", "csj"}) {
            String callback = interstitial("fnAds.onShowInterstitialAD", channel);
            // For "gdt" and "csj", the test dismisses the shown dialog to trigger close. The "xy"
            // round dismisses nothing, yet it must still reach onClosed.
            if (!channel.equals("xy")) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(channel, dialog.isShowing());
                dialog.dismiss();
            }
            MainLoop.until(() -> Page.replies(callback, 0).size() > 2);
            // Each channel must give exactly three replies: onLoad, then onAdLoaded reported as
            // event onLoaded, then onClosed. The channel name serves as the assertion message.
            assertEquals(channel, List.of("{\"ad_ms_2\":\"onLoad\",\"event\":\"onLoad\"}", "{\"ad_ms_2\":\"onAdLoaded\",\"event\":\"onLoaded\"}",
                    "{\"ad_ms_2\":\"onClosed\",\"event\":\"onClosed\"}"), Page.replies(callback, 0));
        }
    }

    @Test
    public void aFailedChannelErrsInEachPageCallsShape() throws Exception {
        String object = interstitial("fnAds.onShowInterstitialAD", "fails");
        // onShowInterstitialAD reports an error as separate fields, code 110 and a message holding
        // the position id. showInterstitialAd packs type, code and msg into one ad_ms_2 string. In
        // both shapes the error is the second reply.
        assertEquals("{\"code\":110,\"event\":\"onError\",\"message\":\"904378977777356800\"}", Page.replies(object, 0).get(1));
        String string = interstitial("fnAds.showInterstitialAd", "fails");
        assertEquals("{\"ad_ms_2\":\"onError(type:gdt(2) 5004: no fill; ,code:110,msg:904378977777356800)\",\"event\":\"onError\"}",
                Page.replies(string, 0).get(1));
    }

    @Test
    public void gdtInterstitialShowsOnceThenIsMadeAgain() {
        GDTAdSdk.init(activity, "gdt-app");
        AdConfig config = new AdConfig();
        config.adsId = "gdt-inter";
        // A dynamic proxy records the name of every callback method invoked on it. add returns
        // true, and both branches of the ternary yield null.
        InterstitialAdCallback callback = (InterstitialAdCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{InterstitialAdCallback.class}, (proxy, method, args) -> events.add(method.getName()) ? null : null);
        InterstitialAdProvider provider = new InterstitialAdProvider(activity, "gdt", "gdt-app", "com.qq.e.comm", "s", config, callback);
        for (int round = 0; round < 2; round++) {
            ParallelStrategy run = ParallelStrategy.create();
            run.running = true;
            // setAdLoader, createAd and load are chained in that order, each round with a fresh
            // ParallelStrategy set running.
            provider.setAdLoader(run).createAd().load();
            MainLoop.until(() -> events.contains("onAdShow"));
            ShadowDialog.getLatestDialog().dismiss();
            MainLoop.until(() -> events.contains("onAdClosed"));
            provider.show();
            // Calling show after the close must add no callback, so the list still holds only the
            // four from the load. The second round checks that the provider can make and show its
            // ad again.
            assertEquals(List.of("onAdPrepared", "onAdLoaded", "onAdShow", "onAdClosed"), events);
            events.clear();
        }
    }

    @Test
    public void xyRewardVideoPlaysOutThroughFnRewardAd() {
        new FnRewardAd().loadAd(activity, "xy", new FnRewardAdListener() {
            public void onShow() { events.add("show"); }
            public void onClick() { events.add("click"); }
            public void onReward(String orderId) { events.add("reward"); }
            public void onCached() { }
            public void onComplete() { events.add("complete"); }
            public void onClose() { events.add("close"); }
            public void onLoaded() { events.add("loaded"); }
            public void onExpose() { events.add("expose"); }
            public void onError(int code, String message, String detail) { events.add(code + " " + message); }
        });
        // The wait stops at close or once more than four events have arrived, so a wrong sequence
        // fails the assertion instead of timing out.
        MainLoop.until(() -> events.contains("close") || events.size() > 4);
        assertEquals(List.of("loaded", "show", "complete", "reward", "close"), events);
    }

    @Test
    public void xyRewardVideoRecordsItsShowAndClickApart() {
        AdConfig config = new AdConfig();
        RewardVideoProvider provider = new RewardVideoProvider(activity, "xy", "xy-app", "com.solvinor.xylite", null, "s", config, null);
        // Replaces the provider's ad model with one that fires show and then click, so show()
        // drives the provider's listener without loading an ad.
        provider.adModel = new IAdModel() {
            @Override
            public void showRewardVideo(Activity activity, AdRewardVideoListener listener) {
                listener.onAdShow();
                listener.onAdClicked();
            }
        };
        provider.show();
        // Show and click land in config.steps as the separate keys "2" and "3".
        assertEquals(Set.of("2", "3"), config.steps.keySet());
    }

    @Test
    public void flowAdLandsItsViewInTheContainer() {
        FrameLayout container = new FrameLayout(activity);
        new FnFlowAd().loadAd(activity, container, "flow", new FnFlowAdListener() {
            public void onLoaded(List<FnFlowData> ads) { events.add("loaded " + ads.size()); }
            public void onExposure(FnFlowData ad) { events.add("exposure"); }
            public void onClick(FnFlowData ad) { events.add("click"); }
            public void onClose(FnFlowData ad) { events.add("close"); }
            public void onError(int code, String message, String detail) { events.add(code + " " + message); }
        });
        // Waits past the "loaded N" event for the next one, which is the exposure or an error.
        MainLoop.until(() -> !events.isEmpty() && !events.get(events.size() - 1).startsWith("loaded"));
        assertEquals(List.of("loaded 1", "exposure"), events);
        // The view of the one flow ad must be the container's only child.
        assertEquals(1, container.getChildCount());
    }
}
