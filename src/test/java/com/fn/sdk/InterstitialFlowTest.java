package com.fn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.FrameLayout;

import com.fn.sdk.api.flow.FnFlowAd;
import com.fn.sdk.api.flow.FnFlowAdListener;
import com.fn.sdk.api.flow.model.FnFlowData;
import com.fn.sdk.api.reward.FnRewardAd;
import com.fn.sdk.api.reward.FnRewardAdListener;
import com.fn.sdk.config.FnConfig;
import com.fn.sdk.library.AdConfig;
import com.fn.sdk.library.InterstitialAdCallback;
import com.fn.sdk.library.InterstitialAdProvider;
import com.fn.sdk.library.ParallelStrategy;
import com.fn.sdk.server.SdkServer;
import com.qq.e.comm.managers.GDTAdSdk;
import com.torvolio.ad.advertising.defaultAd.interstitialAd.InterstitialAd;
import com.torvolio.ad.advertising.defaultAd.interstitialAd.InterstitialAdListener;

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
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterstitialFlowTest {
    private SdkServer server;
    private Activity activity;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        server = SdkServer.start("src/test/resources/inter-server-test.json");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FnAdSDK.initFnSDK(activity.getApplicationContext(), new FnConfig.Builder().appId("test-app").build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Loads an interstitial as the page's calls do, and waits until it has loaded or failed. */
    private void interstitial(String posId) {
        events.clear();
        InterstitialAd.getInstance().loadAd(activity, posId, null, new InterstitialAdListener() {
            public void onLoad() { events.add("load"); }
            public void onLoaded() { events.add("loaded"); }
            public void onClosed() { events.add("closed"); }
            public void onClick() { events.add("click"); }
            public void onError(Integer code, String type, String msg) { events.add(code + " " + type + " " + msg); }
        });
        MainLoop.until(() -> events.size() > 1);
    }

    @Test
    public void interstitialFromEachChannelLoadsShowsAndCloses() {
        for (String channel : new String[]{"gdt", "xy", "csj"}) {
            interstitial(channel);
            if (!channel.equals("xy")) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(channel, dialog.isShowing());
                dialog.dismiss();
            }
            MainLoop.until(() -> events.contains("closed"));
            assertEquals(channel, List.of("load", "loaded", "closed"), events);
        }
    }

    @Test
    public void aFailedChannelErrsWithTheChannelsMessageAndThePosition() {
        interstitial("fails");
        assertEquals(List.of("load", "110 gdt(2) 5004: no fill;  fails"), events);
    }

    @Test
    public void gdtInterstitialShowsOnceThenIsMadeAgain() {
        GDTAdSdk.init(activity, "gdt-app");
        AdConfig config = new AdConfig();
        config.adsId = "gdt-inter";
        InterstitialAdCallback callback = (InterstitialAdCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{InterstitialAdCallback.class}, (proxy, method, args) -> events.add(method.getName()) ? null : null);
        InterstitialAdProvider provider = new InterstitialAdProvider(activity, "gdt", "gdt-app", "com.qq.e.comm", "s", config, callback);
        for (int round = 0; round < 2; round++) {
            ParallelStrategy run = ParallelStrategy.create();
            run.running = true;
            provider.setAdLoader(run).createAd().load();
            MainLoop.until(() -> events.contains("onAdShow"));
            ShadowDialog.getLatestDialog().dismiss();
            MainLoop.until(() -> events.contains("onAdClosed"));
            provider.show();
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
        MainLoop.until(() -> events.contains("close") || events.size() > 4);
        assertEquals(List.of("loaded", "show", "complete", "reward", "close"), events);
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
        MainLoop.until(() -> !events.isEmpty() && !events.get(events.size() - 1).startsWith("loaded"));
        assertEquals(List.of("loaded 1", "exposure"), events);
        assertEquals(1, container.getChildCount());
    }
}
