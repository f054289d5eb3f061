/*
 * Robolectric tests of the JY adapters, driven the way the host drives them. Each adapter is wired
 * through host(), which records every callback's name in order and its latest arguments, and the
 * tests assert on that record. The @Before step initializes through JyCustomerProxy, so each
 * test's record starts with callInitSuccess. Extras carry custom_info as a JSON string and a
 * placementId. The id "nofill" and a custom_info that is not JSON drive the failure paths. idle()
 * runs posted main-thread work, so loads finish before the checks.
 */
package com.belvovik.adapters.jy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velrilio.sdk.custom.WMCustomAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JyAdaptersTest {

    private final List<String> heard = new ArrayList<>();
    /**
     * Keyed by method name, so a repeated callback keeps only its latest arguments.
     */
    private final Map<String, Object[]> argsHeard = new HashMap<>();
    private Activity activity;

    @Before
    public void initThroughTheProxy() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every test starts from a successful init, so heard already holds callInitSuccess.
        host(new JyCustomerProxy()).initializeADN(activity, extras("{\"appId\":\"jy-app\"}", null));
    }

    @Test
    public void initReportsSuccessToTheHostAndAnEmptyAppIdAsFailure() {
        assertEquals("[callInitSuccess]", heard.toString());
        host(new JyCustomerProxy()).initializeADN(activity, extras("{}", null));
        // An empty custom_info has no appId, which the proxy reports with code -9999.
        assertEquals(-9999, argsHeard.get("callInitFail")[0]);
    }

    @Test
    public void splashShowsInTheContainerAndReportsClickAndClose() {
        JyCustomerSplash splash = host(new JyCustomerSplash());
        FrameLayout container = new FrameLayout(activity);
        splash.loadAd(activity, container, new HashMap<>(), extras("{}", "jy-splash"));
        // The load completes through posted main-thread work, so isReady is checked only after
        // idling.
        idle();
        assertTrue(splash.isReady());
        splash.showAd(activity, container, new HashMap<>());
        container.getChildAt(0).performClick();
        idle();
        assertHeard("callLoadSuccess", "callSplashAdShow", "callSplashAdClick", "callSplashAdClosed");
        // Show must be reported once, not again when the click comes.
        assertEquals(1, Collections.frequency(heard, "callSplashAdShow"));
        // Closing removes the splash view from the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialShowsOnceAndReportsClickAndClose() {
        JyCustomerInterstitial interstitial = host(new JyCustomerInterstitial());
        interstitial.loadAd(activity, new HashMap<>(), extras("{}", "jy-interstitial"));
        idle();
        interstitial.showAd(activity, new HashMap<>(), new HashMap<>());
        clickShownAd();
        idle();
        assertHeard("callLoadSuccess", "callVideoAdShow", "callVideoAdClick", "callVideoAdClosed");
        // A shown interstitial is spent: isReady turns false, and a second show reports a play
        // error after the earlier close.
        assertFalse(interstitial.isReady());
        interstitial.showAd(activity, new HashMap<>(), new HashMap<>());
        assertHeard("callVideoAdClosed", "callVideoAdPlayError");
    }

    @Test
    public void rewardReportsCompletionAndRewardBeforeClose() {
        JyCustomerReward reward = host(new JyCustomerReward());
        reward.loadAd(activity, new HashMap<>(), extras("{}", "jy-reward"));
        idle();
        reward.showAd(activity, new HashMap<>(), new HashMap<>());
        clickShownAd();
        idle();
        assertHeard("callLoadSuccess", "callVideoAdShow", "callVideoAdClick", "callVideoAdPlayComplete",
                "callVideoAdReward", "callVideoAdClosed");
        // The reward callback's first argument is true here.
        assertEquals(true, argsHeard.get("callVideoAdReward")[0]);
    }

    @Test
    public void nativeHandsTheExpressViewAndIsNotReadyAfterDestroy() {
        JyCustomerNative nativeAdapter = host(new JyCustomerNative());
        nativeAdapter.loadAd(activity, new HashMap<>(), extras("{\"isExpressAd\":true}", "jy-native"));
        idle();
        @SuppressWarnings("unchecked")
        List<WMNativeAdData> ads = (List<WMNativeAdData>) argsHeard.get("callLoadSuccess")[0];
        View view = ads.get(0).getExpressAdView();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        view.performClick();
        assertHeard("callLoadSuccess", "callNativeAdShow", "callNativeAdClick");
        assertTrue(nativeAdapter.isReady());
        nativeAdapter.destroyAd();
        // isReady stays true until destroyAd and is false after it.
        assertFalse(nativeAdapter.isReady());
    }

    @Test
    public void failedLoadsReachTheHostsFailureCallback() {
        JyCustomerInterstitial noFill = host(new JyCustomerInterstitial());
        noFill.loadAd(activity, new HashMap<>(), extras("{}", "nofill"));
        idle();
        JyCustomerReward badInfo = host(new JyCustomerReward());
        badInfo.loadAd(activity, new HashMap<>(), extras("not json", "jy-reward"));
        // Both failures reach callLoadFail: the no-fill id after idling, and the bad custom_info
        // at once, with no idle.
        assertEquals("[callInitSuccess, callLoadFail, callLoadFail]", heard.toString());
    }

    @Test
    public void biddingModeReportsThePriceBeforeLoadSuccess() {
        JyCustomerReward reward = host(new JyCustomerReward());
        reward.setBiddingType(1);
        reward.loadAd(activity, new HashMap<>(), extras("{}", "jy-reward"));
        idle();
        // With bidding type 1, the price of 100 is reported before the load success.
        assertEquals("[callInitSuccess, callLoadBiddingSuccess, callLoadSuccess]", heard.toString());
        assertEquals("100", ((BidPrice) argsHeard.get("callLoadBiddingSuccess")[0]).getPrice());
    }

    private <T extends WMCustomAdapter> T host(T adapter) {
        // Records each call's name in order, and its arguments under that name.
        adapter.setCustomAdapterListener((method, args) -> {
            heard.add(method);
            argsHeard.put(method, args);
        });
        return adapter;
    }

    private static Map<String, Object> extras(String customInfo, String placementId) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("custom_info", customInfo);
        extras.put("placementId", placementId);
        return extras;
    }

    private void clickShownAd() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The shown ad is the last view added to the activity's content frame.
        content.getChildAt(content.getChildCount() - 1).performClick();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host heard these calls in this order, with others possibly between them. */
    private void assertHeard(String... methods) {
        // Walks heard once, advancing through the expected names in turn. For example, heard [a,
        // x, b] with methods (a, b) finds 2 and passes, while (b, a) finds 1 and fails, printing
        // heard.
        int found = 0;
        for (String method : heard) {
            if (found < methods.length && method.equals(methods[found])) {
                found++;
            }
        }
        assertEquals(heard.toString(), methods.length, found);
    }
}
