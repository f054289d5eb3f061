package com.torvolio.ad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fn.sdk.FnAdSDK;
import com.fn.sdk.MainLoop;
import com.fn.sdk.api.contentalliance.AllianceListener;
import com.fn.sdk.api.contentalliance.FnContentAllianceAd;
import com.fn.sdk.api.contentalliance.FnContentAllianceData;
import com.fn.sdk.api.draw.FnDrawAd;
import com.fn.sdk.api.draw.FnDrawAdListener;
import com.fn.sdk.api.draw.FnDrawData;
import com.fn.sdk.config.FnConfig;
import com.fn.sdk.server.SdkServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawAdsTest {
    private static final String POS_ID = "536617524284887040";
    private SdkServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();

    private FragmentActivity start(String data) {
        server = SdkServer.start(data);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FnAdSDK.initFnSDK(activity.getApplicationContext(), new FnConfig.Builder().appId("YOUR_FN_APP_ID").build());
        return activity;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void drawAdsLoadAsOneListAndEachReportsItsShowAndPlay() {
        FragmentActivity activity = start(SdkServer.DATA);
        List<FnDrawData<Object>> ads = new CopyOnWriteArrayList<>();
        new FnDrawAd().setAdCount(5).loadAd(activity, POS_ID, new FnDrawAdListener() {
            public void onError(int code, String message, String detail) { events.add("error " + message); }
            public void onClick(FnDrawData<?> data) { events.add("click"); }
            public void onExposure(FnDrawData<?> data) { events.add("exposure " + ads.indexOf(data)); }
            public void onLoaded(List<FnDrawData<Object>> list) { ads.addAll(list); events.add("loaded"); }
            public void onVideoPlayStart(FnDrawData<?> data) { events.add("start " + ads.indexOf(data)); }
            public void onVideoPlayPause(FnDrawData<?> data) { events.add("pause " + ads.indexOf(data)); }
            public void onVideoPlayResume(FnDrawData<?> data) { events.add("resume " + ads.indexOf(data)); }
            public void onVideoPlayEnd(FnDrawData<?> data) { }
            public void onVideoPlayError(FnDrawData<?> data) { }
            public void onReward() { }
            public void loadConfig(int first, int second) { }
            public void onRequest() { events.add("request"); }
        });
        MainLoop.until(() -> events.contains("loaded"));
        assertEquals(5, ads.size());
        FrameLayout feed = new FrameLayout(activity);
        activity.setContentView(feed);
        feed.addView((View) ads.get(2).getItem());
        feed.removeAllViews();
        feed.addView((View) ads.get(2).getItem());
        assertEquals(List.of("request", "loaded", "exposure 2", "start 2", "pause 2", "resume 2"), events);
    }

    @Test
    public void contentPageComesAsAFragmentThatReportsItsPageAndVideo() {
        FragmentActivity activity = start(SdkServer.DATA);
        FnContentAllianceData<?>[] page = new FnContentAllianceData<?>[1];
        new FnContentAllianceAd().loadAd(activity, POS_ID, new AllianceListener() {
            public void onPageEnter(FnContentAllianceData.ContentItem item) { events.add("enter " + item); }
            public void onPageResume(FnContentAllianceData.ContentItem item) { events.add("page resume"); }
            public void onPagePause(FnContentAllianceData.ContentItem item) { events.add("page pause"); }
            public void onPageLeave(FnContentAllianceData.ContentItem item) { events.add("leave"); }
            public void onVideoPlayStart(FnContentAllianceData.ContentItem item) { events.add("start"); }
            public void onVideoPlayPaused(FnContentAllianceData.ContentItem item) { events.add("pause"); }
            public void onVideoPlayResume(FnContentAllianceData.ContentItem item) { events.add("resume"); }
            public void onVideoPlayCompleted(FnContentAllianceData.ContentItem item) { }
            public void onVideoPlayError(FnContentAllianceData.ContentItem item) { }
            public void onLoadView(FnContentAllianceData<?> data) { page[0] = data; }
            public void onError(int code, String message, String detail) { events.add("error " + message); }
            public void onTimeOut(String source, int code, String message) { }
        });
        MainLoop.until(() -> page[0] != null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) page[0].getItem()).commitNow();
        assertEquals(List.of("enter ContentItem{csj-content-1}", "start"), events);
    }
}
