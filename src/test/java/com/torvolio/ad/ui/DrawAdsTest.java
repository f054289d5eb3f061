/*
 * Starts an SdkServer with either the default data or a no-fill response file, then drives
 * DrawActivity, the page's showDrawRewardAd and FnDrawAd directly, checking page replies, view
 * trees, log lines and listener calls. MainLoop.runFor and MainLoop.until advance the main loop
 * for a time or until a condition holds. Each test starts its server through start or
 * showDrawRewardAd. tearDown stops whatever the server field holds, so a test that replaces the
 * server must store the new one there.
 */
package com.torvolio.ad.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.TTContentPage;
import com.fn.sdk.MainLoop;
import com.fn.sdk.api.draw.FnDrawAd;
import com.fn.sdk.api.draw.FnDrawAdListener;
import com.fn.sdk.api.draw.FnDrawData;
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
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/** Draw ads and content pages over the SDK's pipeline, as DrawActivity and the page's draw reward ad (fnAds) use them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class DrawAdsTest {
    /**
     * Expected as the drawId extra that VideoActivity receives, and as the tail of the error
     * texts.
     */
    private static final String POS_ID = "536617524284887040";
    /**
     * Response data for the server that makes the content and draw requests fail with no fill.
     */
    private static final String NO_FILL = "src/test/resources/sdk-server-nofill.json";
    private SdkServer server;
    /**
     * Filled by the recorder proxy with each listener call, plus an index for calls about one draw
     * ad.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Draw ads in load order, taken from every list argument the listener receives; indexOf in
     * recorder reads from it.
     */
    private final List<Object> drawAds = new CopyOnWriteArrayList<>();
    /**
     * Callback id of the page's showDrawRewardAd call, read by the tests after the helper returns.
     */
    private String callback;

    /**
     * Starts the server before building a bare AppCompatActivity, which serves only as the context
     * for draw ad loads.
     */
    private AppCompatActivity start(String data) {
        server = SdkServer.start(data);
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A draw ad listener that records each call by name, with the index of the draw ad it concerns among those loaded. */
    private FnDrawAdListener recorder() {
        // Every method is answered with null, which fits the listener's callbacks. A List first
        // argument, as onLoaded gets, is appended to drawAds before logging, so a later FnDrawData
        // argument is logged with its index there, or -1 if it was never loaded.
        return (FnDrawAdListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{FnDrawAdListener.class}, (proxy, method, args) -> {
            // Calls that take no arguments, such as onRequest, get a null args array.
            Object first = args == null ? null : args[0];
            if (first instanceof List) drawAds.addAll((List<?>) first);
            events.add(method.getName() + (first instanceof FnDrawData ? " " + drawAds.indexOf(first) : ""));
            return null;
        });
    }

    /** The page's fnAds.showDrawRewardAd: the VideoActivity it opens, once the page has its first reply. */
    private VideoActivity showDrawRewardAd(String data) throws Exception {
        server = SdkServer.start(data);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        callback = Page.loaded(main.findViewById(R.id.webView)).send("fnAds.showDrawRewardAd", "{userId:'u1',extraInfo:'x'}");
        // Running for zero time processes the bridge call, so the intent to VideoActivity has been
        // started by the next line.
        MainLoop.runFor(0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(List.of(POS_ID, "u1", "x"), List.of(intent.getStringExtra("drawId"), intent.getStringExtra("userId"), intent.getStringExtra("extraInfo")));
        // Robolectric only records the started intent, so VideoActivity is built by hand from it.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // Waits for the first reply, then runs another 100 ms so the content page's later
        // callbacks and logs can land.
        MainLoop.until(() -> !Page.replies(callback, 0).isEmpty());
        MainLoop.runFor(100);
        return video;
    }

    private List<String> logs(String tag) {
        // Only the message text of each log entry for the tag is kept.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void drawRewardAdShowsTheContentPageInVideoActivityAndTellsThePageLoaded() throws Exception {
        VideoActivity video = showDrawRewardAd(SdkServer.DATA);
        assertEquals(List.of("{\"ad_ms_3\":\"onLoaded\",\"event\":\"onLoaded\"}"), Page.replies(callback, 0));
        // The container's first child is the feed, and the feed's first child holds
        // TTContentPage.ITEM_COUNT items.
        ViewGroup feed = (ViewGroup) ((ViewGroup) video.findViewById(R.id.container)).getChildAt(0);
        assertEquals(TTContentPage.ITEM_COUNT, ((ViewGroup) feed.getChildAt(0)).getChildCount());
        assertEquals(List.of("onPageEnter: ", "onVideoPlayStart: "), logs("zvv-draw"));
    }

    @Test
    public void failingContentRequestReachesThePageAsOnError() throws Exception {
        VideoActivity video = showDrawRewardAd(NO_FILL);
        // The same error text fills both type and msg in the reply, alongside code 110.
        String error = "onError:110 csj(1) 107: onError:20001 no fill;  " + POS_ID;
        assertEquals(List.of("{\"ad_ms_3\":\"onError(type:" + error + ",code:110,msg:" + error + ")\",\"event\":\"onError\"}"), Page.replies(callback, 0));
        // A failed content request leaves VideoActivity's container empty.
        assertEquals(0, ((ViewGroup) video.findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void drawActivityReceivesFiveDrawAdsAndShowsAFailureInTvInfo() {
        start(SdkServer.DATA);
        Robolectric.buildActivity(DrawActivity.class).setup();
        // Waits until a DRAW_ACTIVITY log line mentions onLoaded.
        MainLoop.until(() -> logs("DRAW_ACTIVITY").stream().anyMatch(log -> log.contains("onLoaded")));
        String loaded = logs("DRAW_ACTIVITY").stream().filter(log -> log.contains("onLoaded")).findFirst().get();
        // Counts the FnDrawData@ occurrences in that line. Split with -1 keeps empty trailing
        // parts, so 5 occurrences give 6 parts, and 6 - 1 = 5 draw ads.
        assertEquals(5, loaded.split("FnDrawData@", -1).length - 1);
        server.stop();
        // Stored in the field so tearDown stops this no-fill server rather than the stopped one.
        server = SdkServer.start(NO_FILL);
        TextView info = Robolectric.buildActivity(DrawActivity.class).setup().get().findViewById(R.id.tvInfo);
        MainLoop.until(() -> info.getText().length() > 0);
        assertEquals("onError 110 csj(1) 107: onError:20001 no fill;  " + POS_ID, info.getText().toString());
    }

    @Test
    public void eachDrawAdReportsItsShowAndPlayWithItsData() {
        AppCompatActivity activity = start(SdkServer.DATA);
        // Two ads are requested, so drawAds holds indexes 0 and 1 after onLoaded.
        new FnDrawAd().setAdCount(2).loadAd(activity, POS_ID, recorder());
        MainLoop.until(() -> events.contains("onLoaded"));
        FrameLayout feed = new FrameLayout(activity);
        activity.setContentView(feed);
        // The second ad's view is used, so every event below must carry index 1.
        View ad = (View) ((FnDrawData<?>) drawAds.get(1)).getItem();
        feed.addView(ad);
        // Detaching and attaching the view again is expected to pause and then resume playback;
        // exposure and play start come only from the first attach.
        feed.removeView(ad);
        feed.addView(ad);
        assertEquals(List.of("onRequest", "onLoaded", "onExposure 1", "onVideoPlayStart 1", "onVideoPlayPause 1", "onVideoPlayResume 1"), events);
    }
}
