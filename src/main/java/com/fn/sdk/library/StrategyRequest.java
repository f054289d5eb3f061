package com.fn.sdk.library;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dormelor.sdk.library.NetRequest;
import com.dormelor.sdk.library.ParamsBuilder;
import com.fn.sdk.config.FnConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad request, the pipeline's entry: asks the server for the position's strategy (URL by ad
 * type through UrlAdapter), then loads its channels at once with ParallelStrategy, each through the
 * given ChannelAdapter hook. An ad type's public API subclasses it, implementing the listener its
 * channel loaders call (SplashAdCallback, AdEventListener, ...) and onFailed, which gets the
 * request's one error on the main thread.
 */
public abstract class StrategyRequest implements AdLoadListener {
    /**
     * Bound to the main looper, so onFailed always runs on the main thread, whichever thread
     * reported the error.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** More fields the request sends beside posId (a reward's userId and extraInfo). */
    protected final Map<String, Object> params = new HashMap<>();
    /** Sets each channel's AdConfig.loaderShow: its loaded ad is kept by the run until run.showReadyAd(). */
    protected boolean loaderShow;
    /** The strategy run, once the server answered. */
    protected volatile ParallelStrategy run;

    public void load(Activity activity, ViewGroup container, String posId, AdType adType, AdAdapter.Hook hook) {
        // A null posId becomes "", so errors and the request still carry a string.
        String pos = posId == null ? "" : posId;
        // Checked before any network call, so an SDK without config, or a call without an
        // activity, fails at once with 102.
        if (FnConfig.config() == null || activity == null) {
            onError(pos, 102, "sdk init error");
            return;
        }
        // A copy, so this request's posId never lands in the shared params and each load starts
        // from the subclass's fields alone.
        Map<String, Object> params = new HashMap<>(this.params);
        params.put("posId", pos);
        NetRequest.post(UrlAdapter.adaptUrl(adType), ParamsBuilder.build(params), new NetRequest.Callback() {
            @Override
            public void onSuccess(String body) {
                JSONObject answer = JSON.parseObject(body);
                StrategyConfig strategy = answer.getObject("data", StrategyConfig.class);
                // Code 0 with no data object is also treated as a failure, and reported with code
                // 0.
                if (answer.getIntValue("code") != 0 || strategy == null) {
                    // This is the network callback's own onError. It forwards to
                    // StrategyRequest.onError with pos, which posts to the main thread.
                    onError(answer.getIntValue("code"), answer.getString("msg"));
                    return;
                }
                if (loaderShow && strategy.channels != null) {
                    // Must happen before the run is built, so every channel loader already sees
                    // loaderShow.
                    for (AdConfig channel : strategy.channels) channel.loaderShow = true;
                }
                // run is volatile, so other threads see the fully built run once it is assigned.
                // It is set before runParallel starts any channel.
                run = ParallelStrategy.create().setPosId(pos).setActivity(activity).setContainer(container)
                        .setConfig(strategy).setChannels(strategy.channels).setStrategyOptions(strategy.options)
                        .setCallback(StrategyRequest.this).setHook(hook);
                run.runParallel();
            }

            @Override
            public void onError(int code, String message) {
                StrategyRequest.this.onError(pos, code, message);
            }
        });
    }

    /**
     * The request ended without an ad: code 110 when every channel failed, else the server's or
     * the network's code.
     */
    protected abstract void onFailed(int code, String message, String posId);

    @Override
    public void onError(String posId, int code, String message) {
        // Posted, not called directly, so onFailed runs on the main thread after the current call
        // has returned.
        MAIN.post(() -> onFailed(code, message, posId));
    }

    /**
     * No-op defaults; a subclass overrides only the events its ad type uses.
     */
    @Override
    public void onAdListLoaded(List<AdItem> ads) {
    }

    @Override
    public void onAdLoaded(String posId, int adType, String adId, List<AdConfig> list) {
    }

    @Override
    public void onTimeOut(String posId, int adType, String adId) {
    }
}
