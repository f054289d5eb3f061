/*
 * Loads a feed ad through XYAdSdk and renders it as a template view inside the base class's
 * container. The listener receives an FnFlowData that carries the ad view and price. requestAd
 * starts the load, and on success the model is stored, the eCPM is captured in bidding mode, and
 * the ad is shown at once or queued through addReadyAd. showWhenReady shows only when told the bid
 * was won. show builds the FnFlowData list, calls onAdLoaded, then calls showTemplateView, whose
 * callbacks forward click, close and show events. Failures go through handleError with 107, or
 * with 105 when show has no model or container.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.fn.sdk.api.flow.model.FnFlowData;
import com.solvinor.xylite.api.AdParams;
import com.solvinor.xylite.api.IAdModel;
import com.solvinor.xylite.api.IAdRequest;
import com.solvinor.xylite.api.XYAdSdk;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class NativeTemplateAdLoader extends XyAdLoaderBase<NativeTemplateAdLoader> implements AdShowable<NativeTemplateAdLoader> {

    public NativeAdListener listener;
    public ViewGroup viewContainer;
    public int sourceType = 1;
    /**
     * Stays -1 unless bidding reads the eCPM. show writes it into flowData, so a non-bidding ad
     * carries -1.
     */
    public int price = -1;
    public IAdModel adModel;
    /**
     * A fresh FnFlowData is created on each requestAd and filled in by show.
     */
    public FnFlowData flowData;

    public NativeTemplateAdLoader(Activity activity, String logTag, String sdkPackage, String adSource, ViewGroup container, String sessionId, AdConfig adInfo,
                                  NativeAdListener listener) {
        super(activity, logTag, sdkPackage, adSource, container, sessionId, adInfo);
        this.activity = activity;
        this.listener = listener;
        this.viewContainer = container;
    }

    @Override
    public boolean requestAd() throws NoSuchMethodException, ClassNotFoundException, InvocationTargetException, IllegalAccessException, InstantiationException {
        // The placement id is the ad id from adInfo, and the ad type is feed.
        AdParams adParams = new AdParams.Builder()
                .placeId(adInfo.getAdsId())
                .adType(AdParams.ADTYPE_FEED)
                .build();
        flowData = new FnFlowData(14);
        IAdRequest adRequest = XYAdSdk.getInstance().getAdRequest();
        // A null request object is reported as 107 and makes requestAd return false. A started
        // load returns true before any result arrives.
        if (adRequest!=null){
            adRequest.load(activity, adParams, new IAdRequest.AdLoadListener() {
                @Override
                public void onADLoaded(IAdModel adModel) {
                    Log.e(LogTagProvider.getTag(),"onADLoaded");
                    NativeTemplateAdLoader.this.adModel = adModel;
                    // A null model is ignored: nothing is reported, shown or bid.
                    if (NativeTemplateAdLoader.this.adModel!=null){
                        adInfo.recordStep("22", System.currentTimeMillis());
                        // Validity is checked once, before the price is read, and only gates
                        // showing or queueing.
                        boolean dataOk = adLoader.isRequestValid(adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId());
                        // In bidding the price is read before an immediate display, so the shown
                        // ad carries it; the bid is submitted after.
                        if (isBidding()) {
                            price = NativeTemplateAdLoader.this.adModel.getECPM();
                        }
                        if (dataOk) {
                            if (!adInfo.loaderShow) {
                                show();
                            } else {
                                adLoader.addReadyAd(NativeTemplateAdLoader.this, ReadyAdSlot.ShowTrigger.IS_READ, 0, adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId());
                            }
                        }
                        // The bid is reported regardless of dataOk, so a request that is no longer
                        // valid still submits its price.
                        if(isBidding()){
                            Log.e(LogTagProvider.getTag(),"onRewardAdLoadSuccess: "+price);
                            adLoader.reportBidding(price,sessionId, adInfo, NativeTemplateAdLoader.this);
                        }
                    }
                }

                @Override
                public void onAdFailed(String msg) {
                    // Load failures are reported as 107, with the SDK message appended.
                    handleError(107,"XY inner failed."+msg);
                }
            });
            return true;
        }else {
            handleError(107,"XY request failed.");
            return false;
        }
    }

    @Override
    public void notifyRequest() throws Throwable {
        // Called separately from requestAd; its only effect is the start event.
        if (listener != null) {
            listener.onAdLoadStart(adInfo);
        }
    }

    @Override
    public NativeTemplateAdLoader showWhenReady(boolean win, int price, int secondPrice) {
        Log.e("dev-ad","bindingShow"+win+" "+price+" "+secondPrice);
        // Showing is posted to the UI thread only when win is true; otherwise the call does
        // nothing.
        if (win) {
            activity.runOnUiThread(this::show);
        }
        return this;
    }

    @Override
    public NativeTemplateAdLoader show() {
        // Uses the container held by the base class; a missing model or container is reported as
        // 105.
        if (adModel != null && container != null) {
            // Price and view are written into the same flowData that the click, close and show
            // callbacks later pass to the listener.
            flowData.setPrice(price);
            flowData.setViews(adModel.getVideoView(activity));
            List<FnFlowData> fnFlowDataList = new ArrayList<>();
            fnFlowDataList.add(flowData);
            Log.e("dev-","fnFlowDataList"+fnFlowDataList.toString());
            if(listener != null){
                // onAdLoaded fires from show, not from the load callback, so a queued ad reaches
                // the listener only when it is displayed.
                listener.onAdLoaded(fnFlowDataList,adInfo);
            }
            adModel.showTemplateView(container, new IAdModel.AdBannerListener() {
                @Override
                public void onAdClicked() {
                    if (listener != null) {
                        listener.onAdClicked(flowData,adInfo);
                    }
                }

                @Override
                public void onAdClosed() {
                    if (listener != null) {
                        listener.onAdClosed(flowData,adInfo);
                    }

                }

                @Override
                public void onAdShow() {
                    if (listener != null) {
                        listener.onAdShow(flowData,adInfo);
                    }
                }

                @Override
                public void onAdShowFail(String msg) {
                    // Render failures are prefixed with "onAdFailed error:" and reported as 107.
                    msg ="onAdFailed error:"+msg;
                    Log.d(LogTagProvider.getTag(),"error:"+msg);
                    handleError(107, msg);
                }
            });
        } else {
            Log.e("dev-ad","show nativeExpress is invalid");
            handleError(105, "上游返回广告无数据，nativeExpress is invalid");
        }
        return this;
    }
}
