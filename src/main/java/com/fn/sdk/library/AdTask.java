/*
 * Base for one ad request of a channel. A caller runs load(), which stores the result of the
 * subclass's prepare() in ready, then executeIfReady(), which runs execute() and clears ready.
 * Failures are reported to adLoader.reportError and AdLogger and record step "6" in the shared
 * AdConfig: an empty ad id gives 107, a throwing prepare gives 106, and an execute that throws or
 * was not prepared gives 105. Both public methods return this cast to T so calls can be chained.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;

public abstract class AdTask<T> extends ChannelAdLoaderBase<T> {
    public String adTag;
    public String sdkPackage;
    public String adSource;
    public Activity activity;
    public ViewGroup container;
    public String sessionId;
    public AdConfig config;

    public boolean ready = false;

    public AdTask(Activity activity, String adTag, String sdkPackage, String adSource, ViewGroup container, String sessionId, AdConfig config) {
        super();

        this.adTag = adTag;
        this.sdkPackage = sdkPackage;
        this.adSource = adSource;
        this.activity = activity;
        this.container = container;
        this.sessionId = sessionId;
        this.config = config;
    }



    /**
     * The ad id is checked before ready, so an empty id reports 107 even after a successful load,
     * and it returns without clearing ready.
     */
    public T executeIfReady() {
        //广告位ID为空的情况
        if (TextUtils.isEmpty(config.getAdsId())) {
            // Reports code 107; the true flag here differs from the other load failures, and the
            // method returns without running execute.
            adLoader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 107, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 107, "adId empty error"), true, config);
            AdLogger.logError(adTag, new SdkError(107, "adId empty error"));
            config.recordStep("6", System.currentTimeMillis());
            // The cast is unchecked under erasure, so a T that does not match the real class only
            // fails at the caller's assignment.
            return (T)this;
        }
        // ready is only true after a load whose prepare returned true; executeIfReady without a prior
        // successful load ends in the else branch.
        if (ready) {
            //处理
            try {
                execute();
            }catch (Throwable e) {
                // The exception's message is appended to the text, so a throw with no message
                // gives text ending in "null".
                adLoader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 105, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 105, "ad exec exeception" + e.getMessage()), false, config);
                AdLogger.logError(adTag, new SdkError(105, "ad exec exeception" + e.getMessage()));
                config.recordStep("6", System.currentTimeMillis());
            } finally {
                // Cleared whether execute succeeded or threw, so each successful load allows at
                // most one execute; a second executeIfReady reports a failure.
                ready = false;
            }
        } else {
            // Reached when load was never run, when prepare returned false or threw, or when an
            // earlier executeIfReady already used up this load; the reported text and the logged
            // text differ.
            adLoader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 105, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 105, "ad api object null"), false, config);
            AdLogger.logError(adTag, new SdkError(105, "ad api init failed"));
            config.recordStep("6", System.currentTimeMillis());
        }
        return (T)this;
    }

    /**
     * Records step "1", then runs prepare; every failure path records step "6" and leaves ready
     * false, so executeIfReady afterwards reports an error instead of executing.
     */
    public T load() {
        try {
            config.recordStep("1", System.currentTimeMillis());
            // A prepare that returns false reports nothing here; that failure only surfaces later
            // as 105 from executeIfReady.
            ready = prepare();
            AdLogger.logValue("adsId", config.getAdsId());
        } catch (NoSuchMethodException e) {
            adLoader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 106, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 106, "No channel package at present " + e.getMessage()), false, config);
            AdLogger.logError(adTag, new SdkError(106, "No channel package at present " + e.getMessage()));
            config.recordStep("6", System.currentTimeMillis());
            ready = false;
        } catch (ClassNotFoundException e) {
            adLoader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 106, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 106, "Channel interface error " + e.getMessage()), false, config);
            AdLogger.logError(adTag, new SdkError(106, "Channel interface error " + e.getMessage()));
            config.recordStep("6", System.currentTimeMillis());
            ready = false;
        } catch (InvocationTargetException | IllegalAccessException | InstantiationException e) {
            adLoader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 106, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 106, "unknown error " + e.getMessage()), false, config);
            AdLogger.logError(adTag, new SdkError(106, "unknown error " + e.getMessage()));
            config.recordStep("6", System.currentTimeMillis());
            ready = false;
        } catch (Throwable e) {
            adLoader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 106, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 106, "unknown error " + e.getMessage()), false, config);
            AdLogger.logError(adTag, new SdkError(106, "unknown error " + e.getMessage()));
            config.recordStep("6", System.currentTimeMillis());
            ready = false;
        }
        return (T)this;
    }

    /**
     * 执行
     */
    public abstract void execute() throws Throwable;

    /**
     * 准备
     */
    public abstract boolean prepare()
            throws NoSuchMethodException, ClassNotFoundException, InvocationTargetException, IllegalAccessException, InstantiationException;
}
