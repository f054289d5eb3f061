/*
 * Drives the XY ad SDK end to end under Robolectric. It initialises the singleton twice and checks
 * that the second config is ignored. It then loads one ad of each type from ADTYPE_SPLASH through
 * ADTYPE_TASK and shows it through the matching IAdModel method. One Recorder acts as the load
 * listener and every show listener, so the callbacks it receives, joined with spaces, are compared
 * against a per-type table. A final load with the "nofill" placement checks the failure path.
 */
package com.solvinor.xylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.solvinor.xylite.api.AdParams;
import com.solvinor.xylite.api.IAdModel;
import com.solvinor.xylite.api.IAdRequest;
import com.solvinor.xylite.api.XYAdSdk;
import com.solvinor.xylite.api.XYConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XYAdSdkTest {

    @Test
    public void initRunsOnceAndEachAdTypeAnswersThroughItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XYAdSdk sdk = XYAdSdk.getInstance();
        sdk.init(new XYConfig.Builder().build(activity));
        XYConfig first = sdk.getConfig();
        // A second init with a different channel must not replace the config; assertSame proves
        // the first object is still the one returned.
        sdk.init(new XYConfig.Builder().channel("again").build(activity));
        assertSame(first, sdk.getConfig());
        assertNotNull(XYAdSdk.SDK_DATA_PATH);

        // Looked up by the type value itself, so this table must line up with the AdParams
        // constants. An empty entry means no listener event is expected for that type, which is
        // what the default branch, with no show call, yields.
        String[] expected = {
                "", "show dismiss", "show complete reward close", "show", "show close", "show", "show", ""};
        for (int type = AdParams.ADTYPE_SPLASH; type <= AdParams.ADTYPE_TASK; type++) {
            Recorder recorder = new Recorder();
            IAdRequest request = sdk.getAdRequest();
            request.load(activity, new AdParams.Builder().placeId("xy-" + type).adType(type).build(), recorder);
            // Runs whatever the load posted to the main looper before the model is checked;
            // otherwise recorder.model could still be null.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull("type " + type, recorder.model);
            // A fresh, unattached container for each type, so view-based shows never share a
            // parent.
            FrameLayout container = new FrameLayout(activity);
            switch (type) {
                case AdParams.ADTYPE_SPLASH: recorder.model.showSplashView(container, recorder); break;
                case AdParams.ADTYPE_REWARDVIDEO: recorder.model.showRewardVideo(activity, recorder); break;
                case AdParams.ADTYPE_BANNER: recorder.model.showBannerView(container, recorder); break;
                case AdParams.ADTYPE_INTERSTITIAL: recorder.model.showInteractionAd(activity, recorder); break;
                case AdParams.ADTYPE_FEED: recorder.model.showTemplateView(container, recorder); break;
                case AdParams.ADTYPE_NATIVE: recorder.model.bindView(container, recorder); break;
                default: break;
            }
            // Show callbacks can be posted as well, so the looper is drained again before the
            // events are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("type " + type, expected[type], String.join(" ", recorder.events));
        }

        // The "nofill" placement must come back only through onAdFailed, recording a single
        // "failed" and never setting a model.
        Recorder noFill = new Recorder();
        sdk.getAdRequest().load(activity, new AdParams.Builder().placeId("nofill").adType(AdParams.ADTYPE_SPLASH).build(), noFill);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("failed", String.join(" ", noFill.events));
    }

    /**
     * Implements the load listener and every show listener, so one object can be passed to any
     * IAdModel show method. Each callback appends a short token. onADLoaded keeps the model rather
     * than recording a token, so events holds only show-side and failure tokens.
     */
    private static class Recorder implements IAdRequest.AdLoadListener, IAdModel.AdSplashEventListener,
            IAdModel.AdRewardVideoListener, IAdModel.AdBannerListener, IAdModel.AdInterstitialListener {
        final List<String> events = new ArrayList<>();
        IAdModel model;

        @Override public void onADLoaded(IAdModel model) { this.model = model; }
        @Override public void onAdFailed(String msg) { events.add("failed"); }
        @Override public void onAdShow() { events.add("show"); }
        @Override public void onAdClicked() { events.add("click"); }
        @Override public void onAdSkip() { events.add("skip"); }
        @Override public void onAdDismiss() { events.add("dismiss"); }
        @Override public void onAdClose(Bundle bundle) { events.add("close"); }
        @Override public void onReward(Bundle bundle) { events.add("reward"); }
        @Override public void onVideoComplete(Bundle bundle) { events.add("complete"); }
        @Override public void onVideoError(Bundle bundle) { events.add("video error"); }
        @Override public void onSkippedVideo(Bundle bundle) { events.add("skipped"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onAdShowFail(String msg) { events.add("show failed"); }
    }
}
