/*
 * Checks the JT custom adapters the way the WindMillAd host drives them: init, splash,
 * interstitial, reward and native ads, each reporting to the host through its custom adapter
 * listener. setUp builds an activity and gives WindMillAd a config with an empty
 * WMCustomController. It then runs JTCustomInitAdapter with a custom_info JSON holding appid and
 * token. hosted clears calls and attaches the recorder, so each test asserts only the callback
 * names its own adapters made, in order. slot supplies the placement as serverExtra placementId,
 * and the "nofill" placement makes every load fail.
 */
package com.jt.tobid.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnolix.ads.core.ValnoLixAdSdk;
import com.valnolix.ads.core.splash.ValnoLixSplashAd;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.custom.WMCustomAdAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JTCustomAdapterTest {

    /**
     * Host callback names in call order. Init's callInitSuccess also lands here, and stays until
     * hosted clears the list.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    @Before
    public void initialise() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindMillAd.sharedAds().setAdConfig(new WMAdConfig(new WMCustomController() {
        }));
        JTCustomInitAdapter init = new JTCustomInitAdapter();
        init.setCustomAdapterListener((method, args) -> calls.add(method));
        Map<String, Object> extra = new HashMap<>();
        extra.put("custom_info", "{\"appid\":\"jt-app\",\"token\":\"jt-token\"}");
        // custom_info is a JSON string; its appid must end up as JTAdSetting's app id.
        init.initializeADN(activity, extra);
    }

    @Test
    public void initReportsSuccessAndKeepsTheAppId() {
        assertEquals(Arrays.asList("callInitSuccess"), calls);
        assertEquals("jt-app", JTAdSetting.getAppId());
        assertEquals(activity.getApplication(), ValnoLixAdSdk.getAppContext());
    }

    @Test
    public void splashBidsLoadsShowsAndIsClickedAndClosed() {
        JTCustomSplashAdapter splash = hosted(new JTCustomSplashAdapter());
        // With bidding type 1, the load reports callLoadBiddingSuccess before callLoadSuccess.
        splash.setBiddingType(1);
        FrameLayout container = new FrameLayout(activity);
        splash.loadAd(activity, container, new HashMap<>(), slot("jt-splash"));
        idle();
        assertTrue(splash.isReady());
        // The win notice carries a price that is not a number. The show and its callbacks must
        // still follow.
        splash.notifyBiddingResult(true, "not a price", new HashMap<>());
        splash.showAd(activity, container, new HashMap<>());
        container.getChildAt(0).performClick();
        // Running out the ValnoLixSplashAd countdown closes the splash, which must remove its view
        // from the container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ValnoLixSplashAd.COUNTDOWN_MILLIS));
        assertEquals(Arrays.asList("callLoadBiddingSuccess", "callLoadSuccess", "callSplashAdShow", "callSplashAdClick",
                "callSplashAdClosed"), calls);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialAndRewardShowFullScreenUntilClosed() {
        JTCustomInterstitialAdapter interstitial = hosted(new JTCustomInterstitialAdapter());
        interstitial.loadAd(activity, new HashMap<>(), slot("jt-interstitial"));
        idle();
        assertTrue(interstitial.isReady());
        interstitial.showAd(activity, new HashMap<>(), new HashMap<>());
        clickAndClose();
        // After the close the interstitial is no longer ready, so one load serves one show.
        assertFalse(interstitial.isReady());
        assertEquals(Arrays.asList("callLoadSuccess", "callVideoAdShow", "callVideoAdClick", "callVideoAdClosed"), calls);

        calls.clear();
        JTCustomRewardAdapter reward = hosted(new JTCustomRewardAdapter());
        reward.loadAd(activity, new HashMap<>(), slot("jt-reward"));
        idle();
        assertTrue(reward.isReady());
        reward.showAd(activity, new HashMap<>(), new HashMap<>());
        clickAndClose();
        // The reward adapter reports play complete and reward between show and click.
        assertEquals(Arrays.asList("callLoadSuccess", "callVideoAdShow", "callVideoAdPlayComplete", "callVideoAdReward",
                "callVideoAdClick", "callVideoAdClosed"), calls);
    }

    @Test
    public void nativeAdLoadsAndReportsExposureClickAndClose() {
        JTCustomNativeAdapter adapter = hosted(new JTCustomNativeAdapter());
        adapter.loadAd(activity, new HashMap<>(), slot("jt-native"));
        idle();
        assertTrue(adapter.isReady());
        WMNativeAdData ad = adapter.getNativeAdDataList().get(0);
        FrameLayout root = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        View close = new View(activity);
        root.addView(title);
        root.addView(close);
        List<String> dislikes = new ArrayList<>();
        // Records the value the dislike callback receives; clicking the close view produces one.
        ad.setDislikeInteractionCallback(activity, (position, value, enforce) -> dislikes.add(value));
        ad.bindViewForInteraction(activity, root, Arrays.asList(title), null, close);
        ad.bindImageViews(activity, Arrays.asList(new ImageView(activity)), 0);
        // Making root the content view and idling lets the ad report its exposure as
        // callNativeAdShow.
        activity.setContentView(root);
        idle();
        title.performClick();
        close.performClick();
        // Clicking title adds callNativeAdClick. Clicking close adds no host callback, only the
        // one dislike value.
        assertEquals(Arrays.asList("callLoadSuccess", "callNativeAdShow", "callNativeAdClick"), calls);
        assertEquals(Arrays.asList("关闭"), dislikes);
    }

    @Test
    public void failedLoadsReachTheHostsFailureCallback() {
        hosted(new JTCustomSplashAdapter()).loadAd(activity, new FrameLayout(activity), new HashMap<>(), slot("nofill"));
        hosted(new JTCustomInterstitialAdapter()).loadAd(activity, new HashMap<>(), slot("nofill"));
        hosted(new JTCustomRewardAdapter()).loadAd(activity, new HashMap<>(), slot("nofill"));
        JTCustomNativeAdapter nativeAdapter = hosted(new JTCustomNativeAdapter());
        nativeAdapter.loadAd(activity, new HashMap<>(), slot("nofill"));
        idle();
        // The failures arrive only at idle, after the last hosted call has cleared calls, so all
        // four callLoadFail entries are counted.
        assertEquals(Arrays.asList("callLoadFail", "callLoadFail", "callLoadFail", "callLoadFail"), calls);
        assertFalse(nativeAdapter.isReady());
    }

    /**
     * Clearing calls before attaching the recorder keeps callbacks from init or earlier adapters
     * out of the count.
     */
    private <T extends WMCustomAdAdapter> T hosted(T adapter) {
        calls.clear();
        adapter.setCustomAdapterListener((method, args) -> calls.add(method));
        adapter.setContext(activity);
        return adapter;
    }

    private static Map<String, Object> slot(String placementId) {
        Map<String, Object> serverExtra = new HashMap<>();
        serverExtra.put("placementId", placementId);
        return serverExtra;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the full-screen ad the adapter showed, then closes it. */
    private static void clickAndClose() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        idle();
    }
}
