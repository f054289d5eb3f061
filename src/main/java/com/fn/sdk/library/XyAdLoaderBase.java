package com.fn.sdk.library;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;

/**
 * Base of the XY channel's loaders (InterstitialAd, NativeTemplateAdLoader, RewardVideoProvider):
 * loadAd() records the request, tells the listener (notifyRequest) and requests the ad
 * (requestAd); handleError reports a failure to the run. In a bidding run (isBidding) a loaded ad
 * reports its price and shows once told it won (showWhenReady). The app id and SDK package are
 * not kept: the XY SDK loads by placement (the channel's ad id) alone.
 */
public abstract class XyAdLoaderBase<T> extends BaseAd<T> implements AdShowable<T> {
    public Activity activity;
    public String logTag;
    public ViewGroup container;
    public String sessionId;
    public AdConfig adInfo;

    public XyAdLoaderBase(Activity activity, String logTag, String appId, String sdkPackage, ViewGroup container,
                                String sessionId, AdConfig adInfo) {
        this.activity = activity;
        this.logTag = logTag;
        this.container = container;
        this.sessionId = sessionId;
        this.adInfo = adInfo;
    }

    /**
     * The cast holds only while T is the subclass's own type. This is returned even after a failed
     * load, so a chained call still goes on.
     */
    @SuppressWarnings("unchecked")
    public T loadAd() {
        try {
            // Step "1" marks when the request started; handleError records step "6" for a failure.
            adInfo.recordStep("1", System.currentTimeMillis());
            notifyRequest();
            requestAd();
        } catch (ReflectiveOperationException e) {
            handleError(106, "Channel interface error " + e.getMessage());
        } catch (Throwable e) {
            handleError(106, "unknown error " + e.getMessage());
        }
        return (T) this;
    }

    /**
     * Tells the listener the request starts.
     */
    public abstract void notifyRequest() throws Throwable;

    /**
     * Requests the ad; false when the SDK gave no request object (already reported).
     */
    public abstract boolean requestAd() throws NoSuchMethodException, ClassNotFoundException, InvocationTargetException,
            IllegalAccessException, InstantiationException;

    public boolean isBidding() {
        // This reads the loader set by setAdLoader, which the channel adapter calls before loadAd.
        return adLoader instanceof BiddingAdLoader;
    }

    /**
     * A failed load or show: 107 is the channel's own answer, other codes a missing or broken SDK.
     */
    public void handleError(int code, String message) {
        // The run is told first, so it hears of the failure before step "6" is recorded and the
        // error is logged.
        adLoader.reportError(adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId(), code,
                AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(), code, message), code == 107, adInfo);
        adInfo.recordStep("6", System.currentTimeMillis());
        AdLogger.logError(logTag, new SdkError(code, message));
    }
}
