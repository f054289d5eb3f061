/*
 * Creates each Ptg adapter by class name, as the host does, and records every call it makes back
 * to the host listener as one string. The string holds the method name and each argument that is
 * neither a List nor WMNativeAdData. Before each test, the proxy adapter is initialised with a
 * controller that gives an OAID and refuses location, and the calls from that init are moved into
 * initCalls so each test starts with an empty calls list. Tests then drive load, show, click,
 * close, destroy and bid notices through the main looper and compare call sequences. AppListener
 * records what the app itself hears from a native ad.
 */
package com.velrilio.ptg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fo.compat.core.utils.CompatLogger;
import com.ptg.MessageStore;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdAdapter;
import com.velrilio.sdk.custom.WMCustomAdapter;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PtgAdaptersTest {

    /**
     * Host-listener calls made during the current test, in order; some tests also let AppListener
     * append here.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Calls made by the setUp initialisation, kept apart from each test's own calls.
     */
    private final List<String> initCalls = new ArrayList<>();
    private Activity activity;

    @Before
    public void initThroughTheHost() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The OAID and the refusal of location given here are expected to reach PtgAdSdk's
        // temporary controller.
        WindMillAd.sharedAds().setAdConfig(new WMAdConfig(new WMCustomController() {
            @Override
            public String getDevOaid() {
                return "oaid-1";
            }

            @Override
            public boolean isCanUseLocation() {
                return false;
            }
        }));
        WMCustomAdapterProxy proxy = create("PtgAdapterProxy");
        // custom_info carries the app_id, app_key and app_name, and the test expects this init to
        // succeed.
        proxy.initializeADN(activity, extras("custom_info", "{\"app_id\":\"m1\",\"app_key\":\"k1\",\"app_name\":\"fish\"}"));
        initCalls.addAll(calls);
        calls.clear();
    }

    @Test
    public void initReportsToTheHostAndHandsOnItsPrivacyChoices() throws Exception {
        assertEquals(List.of("callInitSuccess"), initCalls);
        // The OAID is handed through, while location and OAID collection by the SDK are both
        // expected to be refused.
        assertEquals("oaid-1", com.ptg.adsdk.lib.PtgAdSdk.tempPtgCustomController.getMediaDeviceOaId());
        assertFalse(com.ptg.adsdk.lib.PtgAdSdk.tempPtgCustomController.isAllowSDKObtainLocation());
        assertFalse(com.ptg.adsdk.lib.PtgAdSdk.tempPtgCustomController.isAllowSDKObtainOaId());

        WMCustomAdapterProxy proxy = create("PtgAdapterProxy");
        // custom_info with only app_id is expected to fail init with the adapter-load error code.
        proxy.initializeADN(activity, extras("custom_info", "{\"app_id\":\"m1\"}"));
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("callInitFail " + WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode()));
    }

    @Test
    public void bannerBidsLoadsShowsAndClicks() throws Exception {
        WMCustomBannerAdapter banner = create("PtgBannerAdapter");
        // Bidding type 1 makes the load report a bidding price, 100 CNY, before the load success.
        banner.setBiddingType(1);
        banner.loadAd(activity, new HashMap<>(), extras("placementId", "b1"));
        idle();
        assertEquals(List.of("callLoadBiddingSuccess 100 CNY", "callLoadSuccess"), calls);

        // Putting the banner view on screen is what triggers callBannerAdShow.
        activity.setContentView(banner.getBannerView());
        idle();
        findAd(banner.getBannerView()).performClick();
        // subList(2) skips the two load calls.
        assertEquals(List.of("callBannerAdShow", "callBannerAdClick"), calls.subList(2, calls.size()));
    }

    @Test
    public void interstitialShowsOnceWithClickAndClose() throws Exception {
        WMCustomInterstitialAdapter interstitial = create("PtgInterstitialAdapter");
        interstitial.loadAd(activity, new HashMap<>(), extras("placementId", "i1"));
        idle();
        interstitial.showAd(activity, new HashMap<>(), new HashMap<>());
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        findAd(dialog.getWindow().getDecorView()).performClick();
        dialog.dismiss();
        idle();
        // One show yields show, click and close in that order, with close coming from dismissing
        // the dialog.
        assertEquals(List.of("callLoadSuccess", "callVideoAdShow", "callVideoAdClick", "callVideoAdClosed"), calls);

        interstitial.showAd(activity, new HashMap<>(), new HashMap<>());
        // After close, a second show is expected to fail with the play error code; index 4 is the
        // fifth call.
        assertTrue(calls.get(4).startsWith("callVideoAdPlayError " + WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode()));
    }

    @Test
    public void rewardPlaysOutWithAVerifiedRewardBeforeClose() throws Exception {
        WMCustomRewardAdapter reward = create("PtgRewardVideoAdapter");
        reward.loadAd(activity, new HashMap<>(), extras("placementId", "r1"));
        idle();
        reward.showAd(activity, new HashMap<>(), new HashMap<>());
        idle();
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        // The reward, verified as true, must come after play complete and before closed.
        assertEquals(List.of("callLoadSuccess", "callVideoAdShow", "callVideoAdPlayComplete", "callVideoAdReward true",
                "callVideoAdClosed"), calls);
    }

    @Test
    public void aLoadWithoutFillReachesTheHostsFailure() throws Exception {
        WMCustomRewardAdapter reward = create("PtgRewardVideoAdapter");
        // This placement id is expected to get no fill, a failure whose JSON starts with code
        // 40003, and the adapter then reports not ready.
        reward.loadAd(activity, new HashMap<>(), extras("placementId", "no_fill"));
        idle();
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("callLoadFail " + WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode() + " {\"code\":40003"));
        assertFalse(reward.isReady());
    }

    @Test
    public void nativeTemplateRendersAndReportsExposureAndClick() throws Exception {
        WMCustomNativeAdapter nativeAdapter = create("PtgNativeAdapter");
        // self_render 0 selects the template variant of native data.
        nativeAdapter.loadAd(activity, new HashMap<>(), extras("placementId", "n1", "custom_info", "{\"self_render\":\"0\"}"));
        idle();
        WMNativeAdData data = nativeAdapter.getNativeAdDataList().get(0);
        assertTrue(data instanceof PtgNativeTemplate);
        List<String> heard = new ArrayList<>();
        data.setInteractionListener(new AppListener(heard));
        data.render();
        activity.setContentView(data.getExpressAdView());
        idle();
        findAd(data.getExpressAdView()).performClick();
        // subList(1) skips callLoadSuccess.
        assertEquals(List.of("callNativeAdShow", "callNativeAdClick"), calls.subList(1, calls.size()));
        // The 7 that the app sees matches the channel id that create sets on the adapter.
        assertEquals(List.of("rendered", "exposed 7", "clicked 7"), heard);

        nativeAdapter.destroyAd();
        data.render();
        // After destroyAd, render reports the destroyed error to the app rather than rendering
        // again.
        assertEquals(List.of("rendered", "exposed 7", "clicked 7", "error ad destroyed"), heard);
    }

    @Test
    public void nativeSelfRenderBindsTheAppsViewsAndReportsExposureAndClick() throws Exception {
        WMCustomNativeAdapter nativeAdapter = create("PtgNativeAdapter");
        nativeAdapter.loadAd(activity, new HashMap<>(), extras("placementId", "n2", "custom_info", "{\"self_render\":\"1\"}"));
        idle();
        WMNativeAdData data = nativeAdapter.getNativeAdDataList().get(0);
        assertTrue(data instanceof PtgNativeSelfRender);
        // The self-render data is expected to have pattern type 1, one image and a logo.
        assertEquals(1, data.getAdPatternType());
        assertEquals(1, data.getImageList().size());
        assertNotNull(data.getAdLogo());

        TextView title = new TextView(activity);
        WMNativeAdContainer container = new WMNativeAdContainer(activity);
        activity.setContentView(container);
        data.connectAdToView(activity, container, new WMNativeAdRender() {
            @Override
            public View createView(Context context, int adPatternType) {
                LinearLayout root = new LinearLayout(context);
                root.addView(title);
                return root;
            }

            @Override
            public void renderAdView(View view, WMNativeAdData nativeAdData) {
                title.setText(nativeAdData.getTitle());
                // Only the title is registered as clickable, which is why clicking it produces
                // callNativeAdClick.
                nativeAdData.bindViewForInteraction(activity, view, new ArrayList<>(List.of(title)), new ArrayList<>(), null);
            }
        });
        idle();
        title.performClick();
        // The title text is AD, which is also the text findAd searches for.
        assertEquals("AD", title.getText().toString());
        assertEquals(List.of("callNativeAdShow", "callNativeAdClick"), calls.subList(1, calls.size()));

        // The host's way: another ad bound to a view already on the screen.
        nativeAdapter.loadAd(activity, new HashMap<>(), extras("placementId", "n3", "custom_info", "{\"self_render\":\"1\"}"));
        idle();
        WMNativeAdData bound = nativeAdapter.getNativeAdDataList().get(0);
        // This listener writes into calls, so events the app hears mix with host calls in one
        // ordered list.
        bound.setInteractionListener(new AppListener(calls));
        // The container is already on screen, so binding alone should bring exposure without
        // another attach.
        bound.bindViewForInteraction(activity, container, new ArrayList<>(), null, null);
        idle();
        // subList(3) skips the first ad's three calls; the app's exposure is expected before the
        // host's show.
        assertEquals(List.of("callLoadSuccess", "exposed 7", "callNativeAdShow"), calls.subList(3, calls.size()));
    }

    @Test
    public void bidNoticesReachThePtgAdWithThePricesGiven() throws Exception {
        WMCustomInterstitialAdapter interstitial = create("PtgInterstitialAdapter");
        interstitial.setBiddingType(1);
        interstitial.loadAd(activity, new HashMap<>(), extras("placementId", "i2"));
        idle();
        // A win at 150, with the second price taken from bidding_ecpm, 120.0.
        interstitial.notifyBiddingResult(true, "150", extras("bidding_ecpm", 120.0));
        // A loss at 200, where the extras also carry a waterfall price.
        interstitial.notifyBiddingResult(false, "200", extras("bidding_ecpm", 200.0, "waterfall_ecpm", "90"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PtgAd");
        assertEquals("i2 bid win price=150.0 second=120.0", logs.get(0).msg);
        String loss = logs.get(1).msg;
        // Loss code 1005 and winner -1 are expected, followed by the extras as key=value pairs.
        assertTrue(loss, loss.startsWith("i2 bid loss code=1005 winner=-1 price=200.0"));
        assertTrue(loss, loss.contains("bidding_ecpm=200.0") && loss.contains("waterfall_ecpm=90"));
    }

    @Test
    public void compatLoggerSaveMessageKeepsTheMessages() {
        // Starting from null shows that saveMessage creates the list itself.
        MessageStore.messages = null;
        CompatLogger.saveMessage("first");
        CompatLogger.saveMessage("second");
        // message holds the latest text, while messages keeps all of them in order.
        assertEquals("second", MessageStore.message);
        assertEquals(List.of("first", "second"), MessageStore.messages);
    }

    /** Creates an adapter by class name as the host does, listening to its calls. */
    @SuppressWarnings("unchecked")
    private <T extends WMCustomAdapter> T create(String simpleName) throws Exception {
        // Needs a public no-argument constructor in com.velrilio.ptg; an unknown name throws
        // ClassNotFoundException.
        T adapter = (T) Class.forName("com.velrilio.ptg." + simpleName).getDeclaredConstructor().newInstance();
        adapter.setCustomAdapterListener((method, args) -> {
            StringBuilder call = new StringBuilder(method);
            for (Object arg : args) {
                // List and native data arguments are left out, so each recorded string holds only
                // plain values.
                if (!(arg instanceof List || arg instanceof WMNativeAdData)) {
                    call.append(' ').append(arg);
                }
            }
            calls.add(call.toString());
        });
        // Only ad adapters take a channel id, and 7 is what AppListener later sees as the network
        // id.
        if (adapter instanceof WMCustomAdAdapter) {
            ((WMCustomAdAdapter) adapter).setChannelId(7);
        }
        return adapter;
    }

    /**
     * Reads alternating key and value arguments; an odd count throws
     * ArrayIndexOutOfBoundsException, and a key that is not a String throws ClassCastException.
     */
    private static Map<String, Object> extras(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static void idle() {
        // Runs every main-looper task that is due now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findAd(View root) {
        ArrayList<View> found = new ArrayList<>();
        // Matches any view whose text contains AD, ignoring case; the first match is taken, and
        // having none throws IndexOutOfBoundsException.
        root.findViewsWithText(found, "AD", View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** The app's listener on a native ad. */
    private static class AppListener implements WMNativeAdData.NativeAdInteractionListener {

        /**
         * The list that receives what the app hears; callers pass either their own list or calls.
         */
        private final List<String> heard;

        AppListener(List<String> heard) {
            this.heard = heard;
        }

        @Override
        public void onADExposed(AdInfo adInfo) {
            // Records the network id from AdInfo, which these tests expect to be 7.
            heard.add("exposed " + adInfo.getNetworkId());
        }

        @Override
        public void onADClicked(AdInfo adInfo) {
            heard.add("clicked " + adInfo.getNetworkId());
        }

        @Override
        public void onADRenderSuccess(AdInfo adInfo, View view, float width, float height) {
            heard.add("rendered");
        }

        @Override
        public void onADError(AdInfo adInfo, WindMillError error) {
            // Records the error's message, for example the destroyed error after destroyAd.
            heard.add("error " + error.getMessage());
        }
    }
}
