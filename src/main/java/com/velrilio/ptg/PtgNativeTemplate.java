/*
 * Wraps a PTG express native ad as a WindMill native ad data object, so the host SDK can show it
 * through the generic native interface. The host first gets the empty FrameLayout from
 * getExpressAdView, then calls render. Render installs a listener on the PTG ad and asks it to
 * render, and on success the rendered view is moved into that layout. Show, click, render-failure
 * and dislike events go both to the host's interaction listener and to the custom adapter, each
 * behind its own null check. Text, image and binding methods return empty values or only log,
 * since the SDK view draws the content.
 */
package com.velrilio.ptg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdError;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.Collections;
import java.util.List;

public class PtgNativeTemplate extends WMNativeAdData {

    private final String TAG = "PtgNativeTemplateTag";
    protected PtgNativeExpressAd nativeExpressAd;
    protected WMCustomNativeAdapter customNativeAdapter;
    /**
     * Created once in the constructor and returned before rendering, so callers can attach it
     * early. It stays the same object while its child is replaced on each successful render.
     */
    protected final ViewGroup advertLayout;

    /**
     * Both callbacks are set only through setters that ignore null, so only destroy clears them.
     */
    protected WMNativeAdData.NativeAdInteractionListener adInteractionListener;
    protected WMNativeAdData.DislikeInteractionCallback dislikeInteractionCallback;

    public PtgNativeTemplate(
            final Context context,
            PtgNativeExpressAd expressAD,
            WMCustomNativeAdapter adapter
    ) {
        PtgLogUtils.d(TAG, "PtgNativeTemplate");
        nativeExpressAd = expressAD;
        customNativeAdapter = adapter;
        advertLayout = new FrameLayout(context);
    }

    @Override
    public int getInteractionType() {
        PtgLogUtils.d(TAG, "getInteractionType");
        return 0;
    }

    @Override
    public int getAdPatternType() {
        PtgLogUtils.d(TAG, "getAdPatternType");
        return 0;
    }

    @Override
    public View getExpressAdView() {
        PtgLogUtils.d(TAG, "getExpressAdView");
        return advertLayout;
    }

    @Override
    public void render() {
        PtgLogUtils.d(TAG, "render");
        // After destroy the PTG ad is null, so render does nothing and no events are reported.
        if (nativeExpressAd != null) {
            // The listener is installed before render is requested, so callbacks fired during
            // rendering are not missed.
            nativeExpressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdDismiss() {
                    PtgLogUtils.d(TAG, "onAdDismiss");
                    if(dislikeInteractionCallback != null){
                        // A dismiss from the SDK is reported to the host as a dislike selection
                        // with the fixed arguments shown.
                        dislikeInteractionCallback.onSelected(0, "fancy", true);
                    }
                }

                @Override
                public void onAdClicked() {
                    PtgLogUtils.d(TAG, "onAdClicked");
                    // The host listener and the adapter are notified independently. A missing host
                    // listener still lets the adapter record the click, and a missing adapter
                    // skips both.
                    if (adInteractionListener != null && customNativeAdapter != null) {
                        adInteractionListener.onADClicked(customNativeAdapter.getAdInFo(PtgNativeTemplate.this));
                    }
                    if (customNativeAdapter != null) {
                        customNativeAdapter.callNativeAdClick(PtgNativeTemplate.this);
                    }
                }

                @Override
                public void onAdShow() {
                    PtgLogUtils.d(TAG, "onAdShow");
                    if (adInteractionListener != null && customNativeAdapter != null) {
                        adInteractionListener.onADExposed(customNativeAdapter.getAdInFo(PtgNativeTemplate.this));
                    }
                    if (customNativeAdapter != null) {
                        customNativeAdapter.callNativeAdShow(PtgNativeTemplate.this);
                    }
                }

                @Override
                public void onRenderFail(AdError adError) {
                    PtgLogUtils.d(TAG, "onAdFailed");
                    if (adInteractionListener != null && customNativeAdapter != null) {
                        // The shared value's message is changed for this call only, and put back.
                        WindMillError windMillError = WindMillError.ERROR_AD_ADAPTER_PLAY;
                        String sharedMessage = windMillError.getMessage();
                        windMillError.setMessage(adError.getMessage());
                        adInteractionListener.onADError(customNativeAdapter.getAdInFo(PtgNativeTemplate.this), windMillError);
                        windMillError.setMessage(sharedMessage);
                    }
                    if (customNativeAdapter != null) {
                        // The adapter gets its own error, built by PtgAdapterProxy from the play
                        // error code and the SDK error. It is separate from the one passed to the
                        // host listener.
                        customNativeAdapter.callNativeAdShowError(PtgNativeTemplate.this, PtgAdapterProxy.getAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), adError));
                    }
                }

                @Override
                public void onRenderSuccess(View expressAdView) {
                    PtgLogUtils.d(TAG, "onRenderSuccess");
                    // The rendered view is the one the SDK hands to this callback.
                    if (expressAdView != null) {
                        // addView throws if the child already has a parent, so the view is first
                        // detached from any previous container.
                        ViewParent parent = expressAdView.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(expressAdView);
                        }
                    }
                    // Clearing first keeps at most one rendered view in the container if rendering
                    // succeeds more than once.
                    advertLayout.removeAllViews();
                    advertLayout.addView(expressAdView);
                    // Reported once the rendered view is in the container. Width and height are
                    // read from the container at this moment.
                    if (adInteractionListener != null && customNativeAdapter != null) {
                        // If no layout pass has run on the container yet, both sizes read here are
                        // 0.
                        adInteractionListener.onADRenderSuccess(customNativeAdapter.getAdInFo(PtgNativeTemplate.this), advertLayout, advertLayout.getWidth(), advertLayout.getHeight());
                    }
                }
            });
            // Starts rendering. The result arrives through onRenderSuccess or onRenderFail above.
            nativeExpressAd.render();
        }
    }

    @Override
    public boolean isExpressAd() {
        PtgLogUtils.d(TAG, "isExpressAd");
        // Always true: the ad is shown through the SDK-rendered view rather than through bound
        // assets.
        return true;
    }

    @Override
    public boolean isNativeDrawAd() {
        PtgLogUtils.d(TAG, "isNativeDrawAd");
        return false;
    }

    /**
     * The ad carries no separate assets here. This method and the title, description, logo, icon
     * and image methods return empty strings, null or empty lists.
     */
    @Override
    public String getCTAText() {
        PtgLogUtils.d(TAG, "getCTAText");
        return "";
    }

    @Override
    public String getTitle() {
        PtgLogUtils.d(TAG, "getTitle");
        return "";
    }

    @Override
    public String getDesc() {
        PtgLogUtils.d(TAG, "getDesc");
        return "";
    }

    @Override
    public Bitmap getAdLogo() {
        PtgLogUtils.d(TAG, "getAdLogo");
        return null;
    }

    @Override
    public String getIconUrl() {
        PtgLogUtils.d(TAG, "getIconUrl");
        return "";
    }

    @Override
    public int getNetworkId() {
        // Falls back to 0 once destroy has cleared the adapter.
        int networkId = customNativeAdapter != null ? customNativeAdapter.getAdInFo(this).getNetworkId() : 0;

        PtgLogUtils.d(TAG, "getNetworkId:" + networkId);
        return networkId;
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
        PtgLogUtils.d(TAG, "connectAdToView");
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViewList, int placeholder) {
        PtgLogUtils.d(TAG, "bindImageViews");
    }

    @Override
    public List<String> getImageUrlList() {
        PtgLogUtils.d(TAG, "getImageUrlList");
        return Collections.emptyList();
    }

    @Override
    public List<WMImage> getImageList() {
        PtgLogUtils.d(TAG, "getImageList");
        return Collections.emptyList();
    }

    @Override
    public void bindViewForInteraction(Context context, View rootView, List<View> clickViews, List<View> creativeViews, View closeView) {
        PtgLogUtils.d(TAG, "bindViewForInteraction");
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        PtgLogUtils.d(TAG, "setInteractionListener");
        // A null listener is ignored rather than clearing the one already set.
        if(listener != null) {
            adInteractionListener = listener;
        }
    }

    @Override
    public void bindMediaView(Context context, ViewGroup viewGroup) {
        PtgLogUtils.d(TAG, "bindMediaView");
    }

    @Override
    public void setMediaListener(NativeADMediaListener listener) {
        PtgLogUtils.d(TAG, "setMediaListener");
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        PtgLogUtils.d(TAG, "setDislikeInteractionCallback");
        if(callback != null){
            dislikeInteractionCallback = callback;
        }
    }

    @Override
    public void setDownloadListener(AppDownloadListener listener) {
        PtgLogUtils.d(TAG, "setDownloadListener");
    }

    @Override
    public Object getOriginNativeAdData() {
        // Returns the PTG ad itself, or null after destroy.
        return nativeExpressAd;
    }

    @Override
    public void destroy() {
        PtgLogUtils.d(TAG, "destroy");
        if (nativeExpressAd != null) {
            // Each reference is nulled after the PTG ad is destroyed. A late SDK callback then
            // skips its reporting, since every callback branch checks these fields.
            nativeExpressAd.destroy();
            nativeExpressAd = null;
        }
        adInteractionListener = null;
        customNativeAdapter = null;
        dislikeInteractionCallback = null;
    }
}
