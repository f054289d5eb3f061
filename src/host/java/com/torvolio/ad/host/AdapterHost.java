/*
 * Runs ad adapters of three mediation hosts' APIs inside a Robolectric activity and records every
 * step and callback as text lines. main packs its arguments into a system property and runs this
 * class as a JUnit test, whose run method unpacks them; drive calls the same private run directly.
 * Settings accumulate in mServer and mBidding and apply to every adapter named after them.
 * runAdapter picks a per-host sequence by the adapter's type: load, settle, is-ready, show,
 * settle, close, destroy. Host lines and adapter callbacks both pass through log into mEvents and,
 * when a stream is set, are printed.
 */
package com.torvolio.ad.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.BaseAd;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.velrilio.sdk.custom.WMCustomAdAdapter;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The mediation hosts' part (ToBid, Taku and GroMore, stand-ins in stubs/) for trying custom
 * adapters: it creates each adapter named by class, as its host would, calls init, or load,
 * is-ready, show, back on what shows over the activity, and destroy, and prints every callback
 * the adapter makes. Its arguments, in order: "key=value" puts a setting in the server settings
 * the host hands the adapters ("placement=ID" gives the placement under each host's own key,
 * "bidding=1" asks for client bidding); a class name runs that adapter with the settings given so
 * far. README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdapterHost {
    /**
     * The key under which main hands its arguments to the test run, since JUnitCore takes only the
     * class; the arguments are joined with newlines.
     */
    private static final String ARGS = "adapterHost.args";

    /**
     * Synchronized because adapters may call back from threads other than the one that reads its
     * size in settle.
     */
    private final List<String> mEvents = Collections.synchronizedList(new ArrayList<>());
    /**
     * Never cleared between adapters, so a later setting with the same key overwrites an earlier
     * one for every adapter after it.
     */
    private final Map<String, Object> mServer = new HashMap<>();
    /**
     * Ads a Taku load hands back; the native show path prepares each of them.
     */
    private final List<BaseAd> mTakuAds = new ArrayList<>();
    private PrintStream mOut;
    /**
     * Stays 0 unless "bidding=" is given; ToBid and GroMore get it as their bidding type, while
     * Taku uses a bidding request only when it is exactly 1.
     */
    private int mBidding;
    private Activity mActivity;
    private FrameLayout mContainer;

    public static void main(String[] args) {
        System.setProperty(ARGS, String.join("\n", args));
        // The runner makes a fresh instance and calls the single @Test method, run().
        Result result = new JUnitCore().run(AdapterHost.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exits with 0 only when the test passed, so a thrown adapter exception gives exit code 1.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Without main the property is missing, and "" splits to a single empty string, which run
        // skips, so nothing runs.
        run(System.out, System.getProperty(ARGS, "").split("\n"));
    }

    /**
     * Runs the adapters as main does, inside a Robolectric test, and returns the printed lines.
     */
    public static List<String> drive(String... args) throws Exception {
        // A null stream means the lines are only collected, not printed.
        return new AdapterHost().run(null, args);
    }

    private List<String> run(PrintStream out, String... args) throws Exception {
        mOut = out;
        // setup() takes the activity through create, start and resume, so adapters get a resumed
        // activity; the container is where splash, banner and native views go.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mContainer = new FrameLayout(mActivity);
        mActivity.setContentView(mContainer);
        for (String arg : args) {
            // The split is at the first '=', so a value may hold more of them: "placement=a=b"
            // gives key placement and value "a=b".
            int equals = arg.indexOf('=');
            if (equals > 0) {
                setting(arg.substring(0, equals), arg.substring(equals + 1));
            } else if (!arg.isEmpty()) {
                // Needs a no-argument constructor; any reflection failure propagates and ends the
                // whole run.
                runAdapter(Class.forName(arg).getDeclaredConstructor().newInstance());
            }
        }
        return mEvents;
    }

    private void setting(String key, String value) {
        if (key.equals("bidding")) {
            // A non-number value throws NumberFormatException here.
            mBidding = Integer.parseInt(value);
        } else if (key.equals("placement")) {
            // "placement=123" stores 123 under both keys, so ToBid/Taku adapters and GroMore's
            // slot_id lookup see the same ID.
            mServer.put("placementId", value);
            mServer.put("slot_id", value);
        } else {
            mServer.put(key, value);
        }
    }

    private void runAdapter(Object adapter) throws Exception {
        String name = adapter.getClass().getSimpleName();
        // A proxy only gets init and a settle, with no load or show.
        if (adapter instanceof WMCustomAdapterProxy proxy) {
            proxy.setCustomAdapterListener(this::callback);
            log(name + " init");
            proxy.initializeADN(mActivity, mServer);
            settle();
        } else if (adapter instanceof WMCustomAdAdapter tobid) {
            runTobid(name, tobid);
        } else if (adapter instanceof ATBaseAdAdapter taku) {
            runTaku(name, taku);
        } else if (adapter instanceof MediationCustomSplashLoader loader) {
            runGroMore(name, loader);
        } else {
            log(name + " is no adapter of these hosts");
        }
    }

    private void runTobid(String name, WMCustomAdAdapter adapter) throws Exception {
        // Listener, context and bidding type are set before load so that load's callbacks and
        // bidding choice see them.
        adapter.setCustomAdapterListener(this::callback);
        adapter.setContext(mActivity);
        adapter.setBiddingType(mBidding);
        // The local settings stay empty and are used only for load; show gets a fresh empty map.
        Map<String, Object> local = new HashMap<>();
        log(name + " load");
        if (adapter instanceof WMCustomSplashAdapter splash) {
            splash.loadAd(mActivity, mContainer, local, mServer);
        } else if (adapter instanceof WMCustomInterstitialAdapter interstitial) {
            interstitial.loadAd(mActivity, local, mServer);
        } else if (adapter instanceof WMCustomRewardAdapter reward) {
            reward.loadAd(mActivity, local, mServer);
        } else if (adapter instanceof WMCustomNativeAdapter nativeAdapter) {
            nativeAdapter.loadAd(mActivity, local, mServer);
        } else if (adapter instanceof WMCustomBannerAdapter banner) {
            banner.loadAd(mActivity, local, mServer);
        }
        // Settling between load and isReady lets asynchronous load callbacks arrive before
        // readiness is reported.
        settle();
        log(name + " is ready: " + adapter.isReady());
        log(name + " show");
        if (adapter instanceof WMCustomSplashAdapter splash) {
            splash.showAd(mActivity, mContainer, mServer);
        } else if (adapter instanceof WMCustomInterstitialAdapter interstitial) {
            interstitial.showAd(mActivity, new HashMap<>(), mServer);
        } else if (adapter instanceof WMCustomRewardAdapter reward) {
            reward.showAd(mActivity, new HashMap<>(), mServer);
        } else if (adapter instanceof WMCustomNativeAdapter nativeAdapter && nativeAdapter.getNativeAdDataList() != null) {
            for (WMNativeAdData data : nativeAdapter.getNativeAdDataList()) {
                // Each native ad gets its own logging proxy, so its clicks and exposures appear as
                // callbacks.
                data.setInteractionListener(listener(WMNativeAdData.NativeAdInteractionListener.class));
                if (data.isExpressAd()) {
                    // render() comes before the express view is taken and added.
                    data.render();
                    mContainer.addView(data.getExpressAdView());
                } else {
                    // A self-render ad: the host draws its title and binds the ad to that view.
                    TextView title = new TextView(mActivity);
                    title.setText(data.getTitle());
                    mContainer.addView(title);
                    data.bindViewForInteraction(mActivity, mContainer, Collections.singletonList(title), null, null);
                }
            }
        } else if (adapter instanceof WMCustomBannerAdapter banner && banner.getBannerView() != null) {
            mContainer.addView(banner.getBannerView());
        }
        settle();
        close(name);
        log(name + " destroy");
        adapter.destroyAd();
    }

    private void runTaku(String name, ATBaseAdAdapter adapter) throws Exception {
        Map<String, Object> local = new HashMap<>();
        // Cleared so ads from an earlier Taku adapter are not shown by this one.
        mTakuAds.clear();
        if (mBidding == 1) {
            log(name + " load with bidding");
            // The bidding result is always logged; the ad is kept only when non-null.
            adapter.startBiddingRequest(mActivity, mServer, local, (result, ad) -> {
                if (ad != null) {
                    mTakuAds.add(ad);
                }
                callback("onC2SBiddingResultWithCache", result, ad);
            });
        } else {
            log(name + " load");
            adapter.internalLoad(mActivity, mServer, local, new ATCustomLoadListener() {
                @Override
                public void onAdCacheLoaded(BaseAd... ads) {
                    mTakuAds.addAll(Arrays.asList(ads));
                    callback("onAdCacheLoaded", (Object[]) ads);
                }

                @Override
                public void onAdLoadError(String errorCode, String errorMsg) {
                    callback("onAdLoadError", errorCode, errorMsg);
                }
            });
        }
        settle();
        // A native ad is ready once the host holds it.
        log(name + " is ready: " + (adapter instanceof CustomNativeAdapter ? !mTakuAds.isEmpty() : adapter.isAdReady()));
        log(name + " show");
        if (adapter instanceof CustomSplashAdapter splash) {
            splash.internalShow(mActivity, mContainer, listener(CustomSplashEventListener.class));
        } else if (adapter instanceof CustomInterstitialAdapter interstitial) {
            interstitial.internalShow(mActivity, listener(CustomInterstitialEventListener.class));
        } else if (adapter instanceof CustomRewardVideoAdapter reward) {
            reward.internalShow(mActivity, listener(CustomRewardedVideoEventListener.class));
        } else {
            // Every Taku adapter that is not splash, interstitial or reward takes this native
            // path.
            for (BaseAd ad : mTakuAds) {
                CustomNativeAd nativeAd = (CustomNativeAd) ad;
                nativeAd.setNativeEventListener(listener(CustomNativeAd.NativeEventListener.class));
                nativeAd.prepare(mContainer);
            }
        }
        settle();
        close(name);
        log(name + " destroy");
        adapter.destory();
    }

    private void runGroMore(String name, MediationCustomSplashLoader loader) throws Exception {
        loader.setListener(this::callback);
        loader.setBiddingType(mBidding);
        // Null when no placement setting was given before this adapter.
        String slotId = (String) mServer.get("slot_id");
        log(name + " load");
        loader.load(mActivity, new AdSlot.Builder().setCodeId(slotId).build(), new MediationCustomServiceConfig(slotId));
        settle();
        log(name + " is ready: " + loader.isReadyCondition());
        log(name + " show");
        loader.showAd(mContainer);
        settle();
        close(name);
        log(name + " destroy");
        loader.onDestroy();
    }

    /**
     * Where the ad shows in a window over the activity (a dialog), presses back on it, as the user
     * closing the ad does.
     */
    private void close(String name) throws Exception {
        List<View> windows = AppHost.windows();
        // windows() lists the shown root views bottom first, so the last one is on top.
        View top = windows.get(windows.size() - 1);
        // Anything other than the activity's own decor view on top means the ad opened a window
        // over it.
        if (top != mActivity.getWindow().getDecorView()) {
            log(name + " back");
            AppHost.back(top);
            settle();
        }
    }

    /**
     * Lets the adapters' background work and the main looper's posts run, until callbacks have come
     * and then stopped for a while, or for at most about three seconds.
     */
    private void settle() throws InterruptedException {
        int start = mEvents.size();
        int size = start;
        // Each round sleeps 20 ms of real time and advances the main looper by one second of its
        // time. The loop stops after 150 rounds, about 3 s, or once events have come and then 5
        // rounds in a row add none. For example, an event in round 3 stops the loop after round 8,
        // while no events at all run all 150 rounds.
        for (int round = 0, quiet = 0; round < 150 && (size == start || quiet < 5); round++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The quiet count resets to 0 whenever a round adds events.
            quiet = mEvents.size() == size ? quiet + 1 : 0;
            size = mEvents.size();
        }
    }

    private <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // equals, hashCode and toString go to the host itself, so the proxy acts as an
            // ordinary object and these calls are not logged.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            // A method without parameters gets an empty array, so it logs as "name()".
            callback(method.getName(), args != null ? args : new Object[0]);
            return null;
        }));
    }

    private void callback(String method, Object... args) {
        // callback("onAdLoadError", "1", "x") logs "  onAdLoadError(1, x)"; the two-space indent
        // sets callbacks apart from host steps.
        log("  " + method + Arrays.stream(args).map(AdapterHost::text).collect(Collectors.joining(", ", "(", ")")));
    }

    /**
     * Values as they are; other objects by class, unless they tell their own value.
     */
    private static String text(Object arg) {
        // Arrays, such as varargs of ads, print element by element in brackets, recursively.
        if (arg instanceof Object[] array) {
            return Arrays.stream(array).map(AdapterHost::text).collect(Collectors.joining(", ", "[", "]"));
        }
        if (arg instanceof Collection<?> collection) {
            // A collection prints as its array, e.g. [a, b].
            return text(collection.toArray());
        }
        try {
            // Views, and objects whose toString is Object's, print as their simple class name;
            // null prints as "null".
            if (arg == null || arg instanceof View || arg.getClass().getMethod("toString").getDeclaringClass() == Object.class) {
                return arg == null ? "null" : arg.getClass().getSimpleName();
            }
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
        return arg.toString();
    }

    private void log(String line) {
        mEvents.add(line);
        // Every line is recorded, but it is printed only when run was given a stream.
        if (mOut != null) {
            mOut.println(line);
        }
    }
}
