/*
 * Robolectric tests of the ZF adapters for splash, banner, interstitial and reward video, run as
 * the host runs them. host() sets the context and bidding type and turns each listener call into a
 * string such as "callLoadFail [20001 no fill for ad id nofill]", so the tests compare exact
 * sequences. A shown ad is a frame whose first child is the ad and whose second is the close or
 * skip mark. The mark's gravity tells which corner custom_info chose. Main-looper idling runs the
 * posted load and close work, and idleFor steps the splash timer.
 */
package com.daldeto.ad.tobid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.daldeto.ad.ad.impl.ZFAd;
import com.velrilio.sdk.custom.WMCustomAdAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ZFAdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void splashClosesAfterItsSkipTimeOrWhenSkipped() {
        CustomerSplashLoader loader = new CustomerSplashLoader();
        List<String> calls = host(loader, 0);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // skipTime 2000 closes the splash after two seconds, and showSkipViewTop 1 puts the mark
        // at the top end.
        Map<String, Object> server = server("zf-splash", "{\"skipTime\":\"2000\",\"showSkipViewTop\":\"1\"}");
        loader.loadAd(activity, container, new HashMap<>(), server);
        idle();
        loader.showAd(activity, container, server);
        ViewGroup frame = adFrame((ViewGroup) container.getChildAt(0));
        assertEquals(Gravity.END | Gravity.TOP, corner(frame));
        frame.getChildAt(0).performClick();
        // At 1999 ms the timer has not fired, so only load, show and click are heard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(Arrays.asList("callLoadSuccess", "callSplashAdShow", "callSplashAdClick"), calls);
        // One more millisecond reaches 2000, and the splash closes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("callSplashAdClosed", calls.get(3));
        // A splash that has closed cannot show again, so a second show reports a show error.
        loader.showAd(activity, container, server);
        assertEquals(5, calls.size());
        assertEquals("callSplashAdShowError", calls.get(4).split(" ")[0]);

        CustomerSplashLoader skipped = new CustomerSplashLoader();
        calls = host(skipped, 0);
        container = new FrameLayout(activity);
        skipped.loadAd(activity, container, new HashMap<>(), server("zf-splash", "{}"));
        idle();
        skipped.showAd(activity, container, server);
        frame = adFrame((ViewGroup) container.getChildAt(0));
        // With an empty custom_info the mark sits at the bottom end.
        assertEquals(Gravity.END | Gravity.BOTTOM, corner(frame));
        // Child 1 is the skip mark: tapping it reports skipped and then closed at once, without
        // waiting for the timer.
        frame.getChildAt(1).performClick();
        assertEquals(Arrays.asList("callLoadSuccess", "callSplashAdShow", "callSplashAdSkipped", "callSplashAdClosed"), calls);
        skipped.destroyAd();
        skipped.showAd(activity, container, server);
        // After destroyAd the splash's show error carries code -1 and the not-ready message.
        assertEquals("callSplashAdShowError [-1 广告未就绪]", calls.get(4));
    }

    @Test
    public void bannerShowsInTheHostsViewAndCloses() {
        CustomerBannerLoader loader = new CustomerBannerLoader();
        List<String> calls = host(loader, 0);
        loader.loadAd(activity, new HashMap<>(), server("zf-banner", null));
        idle();
        activity.setContentView(loader.getBannerView());
        // The banner is shown in the host's own view; child 0 is the ad and child 1 the close
        // mark.
        ViewGroup frame = adFrame((ViewGroup) loader.getBannerView());
        frame.getChildAt(0).performClick();
        frame.getChildAt(1).performClick();
        assertEquals(Arrays.asList("callLoadSuccess", "callBannerAdShow", "callBannerAdClick", "callBannerAdClosed"), calls);
    }

    @Test
    public void interstitialBidsFirstAndHearsWinAndLoss() {
        CustomInterstitialLoader loader = new CustomInterstitialLoader();
        List<String> calls = host(loader, 1);
        loader.loadAd(activity, new HashMap<>(), server("zf-inter", null));
        idle();
        // In bidding mode the price, 100 CNY, is reported before the load success.
        assertEquals(Arrays.asList("callLoadBiddingSuccess [100 CNY]", "callLoadSuccess"), calls);

        loader.showAd(activity, new HashMap<>(), server("zf-inter", null));
        assertEquals(Gravity.END | Gravity.BOTTOM, tapDialogAdThenClose());
        // The first two calls are the load, so the show path is checked from index 2.
        assertEquals(Arrays.asList("callVideoAdShow", "callVideoAdClick", "callVideoAdClosed"), calls.subList(2, 5));

        ShadowLog.clear();
        loader.notifyBiddingResult(true, "150", new HashMap<>());
        loader.notifyBiddingResult(false, "12.5", new HashMap<>());
        // A win logs the ad's own price of 100, not the 150 the host passed. A loss logs the
        // winning price cut to its integer part, so 12.5 gives 12.
        assertEquals(Arrays.asList("zf-inter win notice, price 100", "zf-inter loss notice, winning price 12"),
                ShadowLog.getLogsForTag(ZFAd.TAG).stream().map(item -> item.msg).collect(Collectors.toList()));
    }

    @Test
    public void rewardVideoRewardsBeforeItCloses() {
        CustomerRewardVideoLoader loader = new CustomerRewardVideoLoader();
        List<String> calls = host(loader, 0);
        loader.loadAd(activity, new HashMap<>(), server("zf-reward", null));
        idle();
        // Without bidding no price is reported, only the load success.
        assertEquals(Arrays.asList("callLoadSuccess"), calls);
        loader.showAd(activity, new HashMap<>(), server("zf-reward", null));
        assertEquals(Gravity.END | Gravity.TOP, tapDialogAdThenClose());
        // The reward comes right after show, before the click and the close.
        assertEquals(Arrays.asList("callLoadSuccess", "callVideoAdShow", "callVideoAdReward [true]", "callVideoAdClick",
                "callVideoAdClosed"), calls);
        loader.destroyAd();
        loader.showAd(activity, new HashMap<>(), server("zf-reward", null));
        // After destroyAd the reward loader's play error uses code -2, unlike the splash's -1.
        assertEquals("callVideoAdPlayError [-2 广告未就绪]", calls.get(5));
    }

    @Test
    public void failedLoadsReachTheHostAndShowNothing() {
        // Each loader runs the same no-fill, show and invalid-id sequence, with bidding on.
        WMCustomAdAdapter[] loaders = {new CustomerSplashLoader(), new CustomerBannerLoader(),
                new CustomInterstitialLoader(), new CustomerRewardVideoLoader()};
        for (WMCustomAdAdapter loader : loaders) {
            List<String> calls = host(loader, 1);
            // ZFAd.NO_FILL_ID fails with 20001. The empty id fails with -1 before any idle, as the
            // assert below shows.
            load(loader, server(ZFAd.NO_FILL_ID, null));
            idle();
            show(loader);
            idle();
            load(loader, server("", null));
            List<String> expected = new ArrayList<>(Arrays.asList("callLoadFail [20001 no fill for ad id nofill]", "callLoadFail [-1 代码位ID不合法]"));
            if (loader instanceof CustomInterstitialLoader) {
                // Only the interstitial reports a play error when shown without a loaded ad. The
                // splash and reward loaders stay silent, and the banner has no show step.
                expected.add(1, "callVideoAdPlayError [-2 广告未就绪]");
            }
            assertEquals(expected, calls);
        }
    }

    private void load(WMCustomAdAdapter loader, Map<String, Object> server) {
        // Each adapter type has its own loadAd signature, so the cast picks the right one; the
        // splash gets a fresh container.
        if (loader instanceof CustomerSplashLoader) {
            ((CustomerSplashLoader) loader).loadAd(activity, new FrameLayout(activity), new HashMap<>(), server);
        } else if (loader instanceof CustomerBannerLoader) {
            ((CustomerBannerLoader) loader).loadAd(activity, new HashMap<>(), server);
        } else if (loader instanceof CustomInterstitialLoader) {
            ((CustomInterstitialLoader) loader).loadAd(activity, new HashMap<>(), server);
        } else {
            ((CustomerRewardVideoLoader) loader).loadAd(activity, new HashMap<>(), server);
        }
    }

    private void show(WMCustomAdAdapter loader) {
        // The banner has no show call here, so it falls through.
        if (loader instanceof CustomerSplashLoader) {
            ((CustomerSplashLoader) loader).showAd(activity, new FrameLayout(activity), new HashMap<>());
        } else if (loader instanceof CustomInterstitialLoader) {
            ((CustomInterstitialLoader) loader).showAd(activity, new HashMap<>(), new HashMap<>());
        } else if (loader instanceof CustomerRewardVideoLoader) {
            ((CustomerRewardVideoLoader) loader).showAd(activity, new HashMap<>(), new HashMap<>());
        }
    }

    /** What the host hears from the adapter: each call's name, with its arguments if it has any. */
    private List<String> host(WMCustomAdAdapter loader, int biddingType) {
        // Calls with no arguments are recorded by name alone, so the expected lists mix both
        // forms.
        List<String> calls = new ArrayList<>();
        loader.setContext(activity);
        loader.setBiddingType(biddingType);
        loader.setCustomAdapterListener((method, args) ->
                calls.add(args.length == 0 ? method : method + " " + Arrays.toString(args)));
        return calls;
    }

    private static Map<String, Object> server(String placementId, String customInfo) {
        Map<String, Object> server = new HashMap<>();
        server.put("placementId", placementId);
        server.put("custom_info", customInfo);
        return server;
    }

    /** The ZF ad's frame (the AD view, then its label) inside the view it was drawn into. */
    private static ViewGroup adFrame(ViewGroup parent) {
        return (ViewGroup) parent.getChildAt(0);
    }

    /** Taps the full-screen ad on show, then its close mark; gives the close mark's corner. */
    private static int tapDialogAdThenClose() {
        idle();
        // Full-screen ads show in a dialog, so the frame is found in the latest dialog's content
        // view.
        ViewGroup frame = adFrame(ShadowDialog.getLatestDialog().findViewById(android.R.id.content));
        frame.getChildAt(0).performClick();
        frame.getChildAt(1).performClick();
        idle();
        return corner(frame);
    }

    private static int corner(ViewGroup frame) {
        // Child 1 is the close or skip mark; its FrameLayout gravity gives the corner.
        return ((FrameLayout.LayoutParams) frame.getChildAt(1).getLayoutParams()).gravity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
