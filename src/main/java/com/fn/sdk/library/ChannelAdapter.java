/*
 * Base for one channel SDK adapter. init() runs the subclass's initSdk and records success in the
 * volatile initialized flag. Each ad entry point checks that flag, then runs its underscore hook
 * on the UI thread. Splash, interstitial, reward, draw and video first call waitForInit, which
 * polls the flag for up to about 2 seconds, so init may still be running on another thread; banner
 * and flow check the flag at once. Each hook defaults to reporting 106 "no … ad", so a subclass
 * overrides only the ad types its SDK has, and every failure records step "6" in the AdConfig.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;

/**
 * sdk适配器
 */
public abstract class ChannelAdapter<T> extends BaseSdkAdapter<T> {
    /**
     * Volatile because waitForInit polls it while init may set it from another thread; waitForInit
     * holds the adapter's lock but init does not, so a waiter never blocks the write.
     */
    public volatile boolean initialized = false;

    @Override
    public T init(final AdLoader loader, final Activity activity, final String sessionId, final AdConfig config) {

        if (TextUtils.isEmpty(config.getAppId())) {
            AdLogger.logError(getSdkName(), new SdkError(106, getSdkName() + " appId empty error"));
            loader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 106, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 106, "appId empty error"), true, config);
            config.recordStep("6", System.currentTimeMillis());
            initialized = false;
        } else {
            try {
                initSdk(activity, config.getAppId(), config);
                AdLogger.logValue("appId", config.getAppId());
                initialized = true;

            } catch (ClassNotFoundException e) {
                loader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 106, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 106, "No channel package at present " + e.getMessage()), false, config);
                config.recordStep("6", System.currentTimeMillis());
                AdLogger.logError(getSdkName(), new SdkError(106, "No channel package at present " + e.getMessage()));
                initialized = false;
            } catch (NoSuchMethodException e) {
                loader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 106, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 106, "Channel interface error " + e.getMessage()), false, config);
                AdLogger.logError(getSdkName(), new SdkError(106, "Channel interface error " + e.getMessage()));
                initialized = false;
                config.recordStep("6", System.currentTimeMillis());
            } catch (InvocationTargetException | IllegalAccessException e) {
                loader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 106, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 106, "uno error " + e.getMessage()), false, config);
                config.recordStep("6", System.currentTimeMillis());
                AdLogger.logError(getSdkName(), new SdkError(106, "uno error " + e.getMessage()));
                initialized = false;
            } catch (Throwable e) {
                loader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 106, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 106, "uno error " + e.getMessage()), false, config);
                config.recordStep("6", System.currentTimeMillis());
                AdLogger.logError(getSdkName(), new SdkError(106, "uno error " + e.getMessage()));
                initialized = false;
            }
        }
        return (T)this;
    }

    /**
     * Subclass hook that starts the channel's SDK; any Throwable it throws leaves initialized
     * false and becomes a 106 report from init.
     */
    public abstract void initSdk(Activity activity, String appId, AdConfig config) throws Throwable;

    // 开屏
    public void splashAd(final AdLoader loader, final Activity activity, final ViewGroup container, final String sessionId, final AdConfig config, final AdLoadListener listener) {
        // 等待sdk初始化完成
        waitForInit();

        // waitForInit has returned, either because init finished or after about 2 seconds, and it
        // blocked the calling thread meanwhile. This not-started report passes true as its flag,
        // while the same check in every other entry point passes false.
        if (!initialized) {
            loader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 102, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 102, "sdk init error"), true, config);
            config.recordStep("6", System.currentTimeMillis());
            AdLogger.logError(getSdkName(), new SdkError(102, "sdk init error [%s]"));
            return;
        }

        // runOnUiThread runs the hook at once when already on the UI thread and posts it
        // otherwise, so exceptions are caught inside the Runnable, where they are thrown, and
        // become 102 reports.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    _splashAd(loader, activity, container, sessionId, config, listener);
                } catch (Throwable e) {
                    loader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 102, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 102, "ad execption [" + e.getMessage() + "]"), true, config);
                    config.recordStep("6", System.currentTimeMillis());
                    AdLogger.logError(getSdkName(), new SdkError(102, "ad execption [" + e.getMessage() + "]"));
                }

            }
        });
    }

    /**
     * Default for a channel with no splash ad: reports 106 and records step "6" without touching
     * the container or the listener. An override may throw anything, and splashAd turns that into
     * 102.
     */
    public void _splashAd (AdLoader loader, Activity activity, ViewGroup container, String sessionId, AdConfig config, AdLoadListener listener) throws Throwable {
        AdLogger.logError(getSdkName(), new SdkError(106, getSdkName() + " no splash ad"));
        loader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 106, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 106, " no splash ad"), true, config);
        config.recordStep("6", System.currentTimeMillis());
    }

    public void bannerAd(final AdLoader loader, final Activity activity, final ViewGroup container, final String sessionId, final AdConfig config, final AdLoadListener listener) {

        // Checks the flag without calling waitForInit, so a call made while init is still running
        // fails at once with 102.
        if (!initialized) {
            loader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 102, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 102, "sdk init error"), false, config);
            config.recordStep("6", System.currentTimeMillis());
            AdLogger.logError(getSdkName(), new SdkError(102, "sdk init error"));
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    _bannerAd(loader, activity, container, sessionId, config, listener);
                } catch (Throwable e) {
                    loader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 102, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 102, "ad execption [" + e.getMessage() + "]"), true, config);
                    config.recordStep("6", System.currentTimeMillis());
                    AdLogger.logError(getSdkName(), new SdkError(102, "ad execption [" + e.getMessage() + "]"));
                }

            }
        });
    }

    /**
     * Unlike the other hooks this one declares no checked exceptions, so an override can throw
     * only unchecked ones; bannerAd's catch still turns those into 102.
     */
    public void _bannerAd (AdLoader loader, Activity activity, ViewGroup container, String sessionId, AdConfig config, AdLoadListener listener) {
        AdLogger.logError(getSdkName(), new SdkError(106, getSdkName() + " no banner ad"));
        loader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 106, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 106, " no banner ad"), true, config);
        config.recordStep("6", System.currentTimeMillis());
    }

    public void interstitialAd(final AdLoader loader, final Activity activity, final ViewGroup container, final String sessionId, final AdConfig config, final AdLoadListener listener) {
        // 等待sdk初始化完成
        waitForInit();


        // Same check as splashAd after the same wait, but the report passes false as its flag.
        if (!initialized) {
            loader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 102, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 102, "sdk init error"), false, config);
            config.recordStep("6", System.currentTimeMillis());
            AdLogger.logError(getSdkName(), new SdkError(102, "sdk init error"));
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    _interstitialAd(loader, activity, container, sessionId, config, listener);
                } catch (Throwable e) {
                    loader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 102, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 102, "ad execption [" + e.getMessage() + "]"), true, config);
                    config.recordStep("6", System.currentTimeMillis());
                    AdLogger.logError(getSdkName(), new SdkError(102, "ad execption [" + e.getMessage() + "]"));
                }

            }
        });
    }

    /**
     * A throw from an override becomes 102 in interstitialAd, while this default reports 106.
     */
    public void _interstitialAd (AdLoader loader, Activity activity, ViewGroup container, String sessionId, AdConfig config, AdLoadListener listener) throws Throwable {
        AdLogger.logError(getSdkName(), new SdkError(106, getSdkName() + " no interstitial ad"));
        loader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 106, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 106, " no interstitial ad"), true, config);
        config.recordStep("6", System.currentTimeMillis());
    }

    public void rewardAd(final AdLoader loader, final Activity activity, final ViewGroup container, final String sessionId, final AdConfig config, final AdLoadListener listener) {
        // 等待sdk初始化完成
        waitForInit();

        if (!initialized) {
            loader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 102, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 102, "sdk init error"), false, config);
            config.recordStep("6", System.currentTimeMillis());
            AdLogger.logError(getSdkName(), new SdkError(102, "sdk init error [%s]"));
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    _rewardAd(loader, activity, container, sessionId, config, listener);
                } catch (Throwable e) {
                    loader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 102, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 102, "ad execption [" + e.getMessage() + "]"), true, config);
                    config.recordStep("6", System.currentTimeMillis());
                    AdLogger.logError(getSdkName(), new SdkError(102, "ad execption [" + e.getMessage() + "]"));
                }

            }
        });
    }

    public void _rewardAd (AdLoader loader, Activity activity, ViewGroup container, String sessionId, AdConfig config, AdLoadListener listener) throws Throwable {
        AdLogger.logError(getSdkName(), new SdkError(106, getSdkName() + " no reward ad"));
        loader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 106, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 106, " no reward ad"), true, config);
        config.recordStep("6", System.currentTimeMillis());
    }

    public void fLowAd(final AdLoader loader, final Activity activity, final ViewGroup container, final String sessionId, final AdConfig config, final AdLoadListener listener) {

        // Like bannerAd, this does not wait for init and reports 102 at once if init has not
        // finished.
        if (!initialized) {
            loader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 102, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 102, "sdk init error"), false, config);
            config.recordStep("6", System.currentTimeMillis());
            AdLogger.logError(getSdkName(), new SdkError(102, "sdk init error"));
            return;
        }

        // Same UI-thread dispatch as the other entry points, written as a lambda; _flowAd is the
        // hook a channel overrides.
        activity.runOnUiThread(() -> {
            try {
                _flowAd(loader, activity, container, sessionId, config, listener);
            } catch (Throwable e) {
                loader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 102, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 102, "ad execption [" + e.getMessage() + "]"), true, config);
                config.recordStep("6", System.currentTimeMillis());
                AdLogger.logError(getSdkName(), new SdkError(102, "ad execption [" + e.getMessage() + "]"));
            }

        });
    }

    public void _flowAd (AdLoader loader, Activity activity, ViewGroup container, String sessionId, AdConfig config, AdLoadListener listener) throws Throwable {
        AdLogger.logError(getSdkName(), new SdkError(106, getSdkName() + " no flow ad"));
        loader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 106, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 106, " no flow ad"), true, config);
        config.recordStep("6", System.currentTimeMillis());
    }

    // Draw ads: a list of full-screen video ads for the app to show (DrawAdCallback)
    public void drawAd(final AdLoader loader, final Activity activity, final ViewGroup container, final String sessionId, final AdConfig config, final AdLoadListener listener) {
        // The work is passed as a ChannelCall lambda so callWhenStarted can apply the same wait,
        // check and UI-thread dispatch that splashAd spells out by hand.
        callWhenStarted(loader, activity, sessionId, config, () -> _drawAd(loader, activity, container, sessionId, config, listener));
    }

    /**
     * Default when the channel has no draw ad; reports through noAd with type "draw".
     */
    public void _drawAd (AdLoader loader, Activity activity, ViewGroup container, String sessionId, AdConfig config, AdLoadListener listener) throws Throwable {
        noAd(loader, sessionId, config, "draw");
    }

    // Content alliance: a page of video content given as a Fragment (ContentPageCallback)
    public void videoAd(final AdLoader loader, final Activity activity, final ViewGroup container, final String sessionId, final AdConfig config, final AdLoadListener listener) {
        callWhenStarted(loader, activity, sessionId, config, () -> _videoAd(loader, activity, container, sessionId, config, listener));
    }

    /**
     * Default when the channel has no video content; reports through noAd with type "video".
     */
    public void _videoAd (AdLoader loader, Activity activity, ViewGroup container, String sessionId, AdConfig config, AdLoadListener listener) throws Throwable {
        noAd(loader, sessionId, config, "video");
    }

    /**
     * Used instead of Runnable because the hooks declare throws Throwable, which Runnable.run
     * cannot; callWhenStarted wraps the call in a Runnable for the UI thread.
     */
    private interface ChannelCall {
        void run() throws Throwable;
    }

    /**
     * Waits for the SDK's start, then makes the channel's call on the UI thread; a channel that did
     * not start, or a call that throws, fails with 102.
     */
    private void callWhenStarted(AdLoader loader, Activity activity, String sessionId, AdConfig config, ChannelCall call) {
        waitForInit();
        // The not-started report passes false as its flag, like interstitialAd and rewardAd.
        if (!initialized) {
            loader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 102, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 102, "sdk init error"), false, config);
            config.recordStep("6", System.currentTimeMillis());
            AdLogger.logError(getSdkName(), new SdkError(102, "sdk init error"));
            return;
        }
        activity.runOnUiThread(() -> {
            try {
                // When posted, this runs after callWhenStarted has returned, so only this catch
                // sees what the hook throws.
                call.run();
            } catch (Throwable e) {
                loader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 102, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 102, "ad execption [" + e.getMessage() + "]"), true, config);
                config.recordStep("6", System.currentTimeMillis());
                AdLogger.logError(getSdkName(), new SdkError(102, "ad execption [" + e.getMessage() + "]"));
            }
        });
    }

    /** The default of an ad type a channel does not have: 106. */
    private void noAd(AdLoader loader, String sessionId, AdConfig config, String type) {
        // Example: type "draw" logs "<sdk name> no draw ad" and reports " no draw ad" with a
        // leading space, the same texts the hand-written defaults such as _splashAd build.
        AdLogger.logError(getSdkName(), new SdkError(106, getSdkName() + " no " + type + " ad"));
        loader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 106, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 106, " no " + type + " ad"), true, config);
        config.recordStep("6", System.currentTimeMillis());
    }

    // 最多等待2秒，直到sdk初始化完成
    public final synchronized void waitForInit() {
        // Synchronized on the adapter, so concurrent callers wait one after another, each for at
        // most its own 2-second window. Example: if init sets the flag 350 ms after the wait
        // starts, the loop ends at the next 10 ms poll, about 350 to 360 ms in. If the flag never
        // changes, the loop stops once now - startWait exceeds 2000, about 2000 to 2010 ms in, and
        // the caller then reports 102.
        if (!initialized) {
            long startWait = System.currentTimeMillis();
            long now = System.currentTimeMillis();
            while (!initialized && now - startWait <= 2000L) {
                try {
                    Thread.sleep(10);
                    now = System.currentTimeMillis();
                } catch (InterruptedException e) {
                    // An interrupt is only printed and the loop keeps polling, so it does not end
                    // the wait early.
                    e.printStackTrace();
                }
            }
        }
    }
}
