/*
 * Presents one Ptg native ad to the WindMill layer as WMNativeAdData for self-rendered layouts,
 * where the app supplies its own views. The constructor caches the ad's advert data and a logo
 * bitmap, and the getters map Ptg fields and codes onto WindMill values, falling back to empty or
 * zero values when no data is present. connectAdToView and bindViewForInteraction attach the Ptg
 * ad to the app's views, and the listener installed by bindViewForInteraction routes show, click,
 * dismiss and render-fail events to the app listener and to the owning adapter. Those listeners
 * are read when each event fires, so they may be set before or after binding. destroy releases the
 * ad, drops every reference and passes the logo to PtgBitmapUtils.
 */
package com.velrilio.ptg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.czhj.sdk.common.utils.ImageManager;
import com.ptg.adsdk.lib.interf.NativeAdvertData;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.interf.PtgVideoAdListener;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.PtgImageInfo;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Extends WMNativeAdData to customize native ads
 */
public class PtgNativeSelfRender extends WMNativeAdData {
    private final String TAG = "PtgNativeSelfRenderTag";
    /**
     * Null when the constructor receives a null ad, and cleared by destroy; most getters then
     * return their empty defaults.
     */
    protected NativeAdvertData nativeAdvertData;
    protected PtgNativeExpressAd nativeExpressAd;
    protected WMNativeAdData.NativeAdInteractionListener adInteractionListener;
    protected WMCustomNativeAdapter customNativeAdapter;

    protected WMNativeAdData.DislikeInteractionCallback dislikeInteractionCallback;

    /**
     * Loaded once per instance in the constructor and handed to PtgBitmapUtils.recycleBitmap in
     * destroy.
     */
    private Bitmap logoBitmap;

    public PtgNativeSelfRender(Context context, PtgNativeExpressAd expressAdModel, WMCustomNativeAdapter nativeAdapter) {
        PtgLogUtils.d(TAG, "PtgNativeSelfRender");
        nativeExpressAd = expressAdModel;
        this.customNativeAdapter = nativeAdapter;
        if (expressAdModel != null) {
            nativeAdvertData = expressAdModel.getAdvertData();
        }

        logoBitmap = PtgBitmapUtils.loadLogo();
    }

    @Override
    public int getInteractionType() {
        PtgLogUtils.d(TAG, "getInteractionType");
        // map the Ptg action onto the WindMill interaction type
        if (nativeAdvertData != null) {
            // The mapping is action 1 to 2 and action 0 to 1; any other action, or no advert data,
            // gives 0.
            int action = nativeAdvertData.getAction();
            if (action == 1) {
                return 2;
            } else if (action == 0) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public int getAdPatternType() {
        PtgLogUtils.d(TAG, "getAdPatternType");
        if (nativeAdvertData != null) {
            // The video check runs before the style check, so a video ad reports 4 whatever its
            // style. Non-video examples: style "305" gives 1, "306" gives 3, and "" gives 2.
            if (nativeExpressAd.isVideo()) {
                //video
                return 4;
            }

            String style = nativeAdvertData.getStyle();
            if ("306".equals(style)) {
                //Multi-image material
                return 3;
            } else if ("304".equals(style) || "305".equals(style)) {
                //Single image
                return 1;
            } else {
                //Media material type unknown
                return 2;
            }
        }
        return 0;
    }

    @Override
    public View getExpressAdView() {
        PtgLogUtils.d(TAG, "getExpressAdView");
        // Self-rendered data supplies no ready-made view; connectAdToView takes its view from the
        // Ptg ad instead.
        return null;
    }

    @Override
    public void render() {
        PtgLogUtils.d(TAG, "render");
    }

    @Override
    public boolean isExpressAd() {
        PtgLogUtils.d(TAG, "isExpressAd");
        return false;
    }

    @Override
    public boolean isNativeDrawAd() {
        PtgLogUtils.d(TAG, "isNativeDrawAd");
        return false;
    }

    @Override
    public String getCTAText() {
        PtgLogUtils.d(TAG, "getCTAText");
        return "";
    }

    @Override
    public String getTitle() {
        PtgLogUtils.d(TAG, "getTitle");
        if (nativeAdvertData != null) {
            return nativeAdvertData.getTitle();
        }
        return "";
    }

    @Override
    public String getDesc() {
        PtgLogUtils.d(TAG, "getDesc");
        //Description of the ad
        if (nativeAdvertData != null) {
            return nativeAdvertData.getDesc();
        }
        return "";
    }

    @Override
    public Bitmap getAdLogo() {
        PtgLogUtils.d(TAG, "getAdLogo");
        return logoBitmap;
    }

    @Override
    public String getIconUrl() {
        PtgLogUtils.d(TAG, "getIconUrl");
        //Icon image of advertising
        if (nativeAdvertData != null) {
            return nativeAdvertData.getLogo();
        }
        return "";
    }

    @Override
    public int getNetworkId() {
        int networkId = 0;
        if (customNativeAdapter != null) {
            // The id comes from the owning adapter's ad info for this object; after destroy the
            // adapter is null and 0 is returned.
            networkId = customNativeAdapter.getAdInFo(this).getNetworkId();
        }
        PtgLogUtils.d(TAG, "getNetworkId:" + networkId);
        return networkId;
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender nativeAdRender) {
        PtgLogUtils.d(TAG, "connectAdToView");

        // With no renderer nothing is created, rendered or added to the container.
        if (nativeAdRender != null) {
            //Create a view, templateType is the ad type
            View root = nativeAdRender.createView(activity, getAdPatternType());
            //Bind the view in WMNativeAdRender
            nativeAdRender.renderAdView(root, this);

            if (nativeExpressAd != null) {
                nativeExpressAd.render();
                //Add the rendered ad view to the container
                View expressAdView = nativeExpressAd.getExpressAdView();
                if (container != null && expressAdView != null) {
                    // Clearing the container first keeps a repeated call from stacking a second ad
                    // view beside the first.
                    container.removeAllViews();
                    container.addView(expressAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViewList, int defImageResId) {
        PtgLogUtils.d(TAG, "bindImageViews");

        // The method returns early, binding nothing, when there is no ad, no target view, no
        // advert data or no images.
        if (nativeExpressAd == null || imageViewList.isEmpty()) {
            return;
        }
        if (nativeAdvertData == null) {
            return;
        }
        List<PtgImageInfo> imageList = nativeAdvertData.getImageList();
        if (imageList == null || imageList.isEmpty()) {
            return;
        }

        if ("306".equals(nativeAdvertData.getStyle())){
            //306 is multi-image material, display all images
            int size = Math.min(imageViewList.size(), imageList.size());
            for (int i = 0; i < size; i++) {
                String imageUrl = imageList.get(i).getImageUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageManager.with(context).load(imageUrl)
                            .placeholder(defImageResId)
                            .error(defImageResId)
                            .into(imageViewList.get(i));
                }
            }
        } else{
            //Display a picture
            ImageManager.with(context).load(imageList.get(0).getImageUrl())
                    .placeholder(defImageResId)
                    .error(defImageResId)
                    .into(imageViewList.get(0));
        }
    }

    @Override
    public List<String> getImageUrlList() {
        PtgLogUtils.d(TAG, "getImageUrlList");
        // Always empty; image URLs are exposed through getImageList instead.
        return Collections.emptyList();
    }

    @Override
    public List<WMImage> getImageList() {
        PtgLogUtils.d(TAG, "getImageList");

        if (nativeAdvertData == null) {
            return Collections.emptyList();
        }
        List<PtgImageInfo> imageList = nativeAdvertData.getImageList();
        if (imageList == null || imageList.isEmpty()) {
            return Collections.emptyList();
        }
        // Each WMImage reads its PtgImageInfo on every call rather than copying its values, and
        // always reports itself valid.
        List<WMImage> wmImages = new ArrayList<>();
        for (PtgImageInfo imageInfo : imageList) {
            wmImages.add(new WMImage() {
                @Override
                public boolean isValid() {
                    return true;//Image list valid
                }

                @Override
                public int getWidth() {
                    return imageInfo.getWidth();
                }

                @Override
                public int getHeight() {
                    return imageInfo.getHeight();
                }

                @Override
                public String getImageUrl() {
                    //图片地址
                    return imageInfo.getImageUrl();
                }
            });
        }
        return wmImages;
    }

    @Override
    public final void bindViewForInteraction(Context context, View rootView, List<View> clickViews, List<View> creativeViews, View logoView) {
        //Self-rendering needs to register click and ad views
        //Creative views are added to the click views as well
        boolean isViewGroup = rootView instanceof ViewGroup;
        PtgLogUtils.d(TAG, "bindViewForInteraction " + isViewGroup);

        if (nativeExpressAd == null) {
            return;
        }

        // A root that is not a ViewGroup registers no views and installs no listener, so no show
        // or click events are reported.
        if (isViewGroup) {
            if (clickViews != null && creativeViews != null && !creativeViews.isEmpty()) {
                // The creative views are appended to the caller's own clickViews list so they also
                // respond to clicks; nothing is appended when clickViews is null.
                clickViews.addAll(creativeViews);
            }
            nativeExpressAd.registerAdvertViews((ViewGroup) rootView, clickViews, creativeViews, logoView);
            // This listener replaces any set earlier on the Ptg ad; every event checks its own
            // fields for null, so events arriving after destroy do nothing.
            nativeExpressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdShow() {
                    PtgLogUtils.d(TAG, "onAdShow");
                    if (adInteractionListener != null && customNativeAdapter != null) {
                        // The exposure goes to the app listener first, with the adapter's ad info
                        // for this object, and then to the adapter through callNativeAdShow.
                        adInteractionListener.onADExposed(customNativeAdapter.getAdInFo(PtgNativeSelfRender.this));
                    }
                    if (customNativeAdapter != null) {
                        customNativeAdapter.callNativeAdShow(PtgNativeSelfRender.this);
                    }
                }

                @Override
                public void onAdClicked() {
                    PtgLogUtils.d(TAG, "onAdClicked");
                    if (adInteractionListener != null && customNativeAdapter != null) {
                        adInteractionListener.onADClicked(customNativeAdapter.getAdInFo(PtgNativeSelfRender.this));
                    }
                    if (customNativeAdapter != null) {
                        customNativeAdapter.callNativeAdClick(PtgNativeSelfRender.this);
                    }
                }

                @Override
                public void onAdDismiss() {
                    PtgLogUtils.d(TAG, "onAdDismiss");
                    if (dislikeInteractionCallback != null) {
                        // A dismiss is reported to the dislike callback as a selection with fixed
                        // arguments.
                        dislikeInteractionCallback.onSelected(0, "fancy", true);
                    }
                }

                @Override
                public void onRenderSuccess(View view) {
                    PtgLogUtils.d(TAG, "onRenderSuccess");
                }

                @Override
                public void onRenderFail(AdError error) {
                    PtgLogUtils.d(TAG, "onAdFailed");
                    if (adInteractionListener != null && customNativeAdapter != null) {
                        // The message on the shared WindMillError.ERROR_AD_ADAPTER_PLAY value is
                        // changed for this call only, and put back after it.
                        WindMillError windMillError = WindMillError.ERROR_AD_ADAPTER_PLAY;
                        // WindMillError values are shared, so the message is restored after the
                        // call to keep other users of ERROR_AD_ADAPTER_PLAY seeing the original
                        // text.
                        String sharedMessage = windMillError.getMessage();
                        windMillError.setMessage(error.getMessage());
                        adInteractionListener.onADError(customNativeAdapter.getAdInFo(PtgNativeSelfRender.this), windMillError);
                        windMillError.setMessage(sharedMessage);
                    }
                    if (customNativeAdapter != null) {
                        // The adapter gets an error built from the Ptg error under the play error
                        // code, separate from the shared value passed to the app listener.
                        customNativeAdapter.callNativeAdShowError(PtgNativeSelfRender.this, PtgAdapterProxy.getAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), error));
                    }
                }
            });
        }
    }

    @Override
    public void setInteractionListener(WMNativeAdData.NativeAdInteractionListener listener) {
        PtgLogUtils.d(TAG, "setInteractionListener");
        // A null listener is ignored, so an earlier listener stays in place until destroy clears
        // it.
        if (listener != null) {
            adInteractionListener = listener;
        }
    }

    @Override
    public void bindMediaView(Context context, ViewGroup expressVideoContainer) {
        PtgLogUtils.d(TAG, "bindMediaView");
        if (expressVideoContainer != null && nativeExpressAd != null) {
            View mediaView = nativeExpressAd.getMediaView();
            if (mediaView != null) {
                // An Android View can have only one parent, so the media view is removed from any
                // earlier container before it is added here.
                if (mediaView.getParent() != null) {
                    ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                }
                expressVideoContainer.removeAllViews();
                expressVideoContainer.addView(mediaView);
            }
        }
    }

    @Override
    public void startVideo() {
        // The base class is called first; playback is forwarded to the Ptg ad only for video ads.
        super.startVideo();
        PtgLogUtils.d(TAG, "startVideo");

        if (nativeExpressAd != null && nativeExpressAd.isVideo()) {
            nativeExpressAd.startVideo();
        }
    }

    @Override
    public void pauseVideo() {
        super.pauseVideo();
        PtgLogUtils.d(TAG, "pauseVideo");
        if (nativeExpressAd != null && nativeExpressAd.isVideo()) {
            nativeExpressAd.pauseVideo();
        }
    }

    @Override
    public CustomizeVideo getCustomizeVideo() {
        return super.getCustomizeVideo();
    }

    @Override
    public void setMediaListener(final WMNativeAdData.NativeADMediaListener listener) {
        PtgLogUtils.d(TAG, "setMediaListener");

        if (nativeExpressAd != null && listener != null) {
            // Replaces any video listener set before; progress updates are dropped, and errors
            // lose their code and message, being reported as ERROR_AD_PLAY.
            nativeExpressAd.setVideoAdListener(new PtgVideoAdListener() {
                @Override
                public void onVideoStart() {
                    //Video started
                    if (listener != null) {
                        listener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPause() {
                    //Video paused
                    if (listener != null) {
                        listener.onVideoPause();
                    }
                }

                @Override
                public void onVideoResume() {
                    //Video resume play
                    if (listener != null) {
                        listener.onVideoResume();
                    }
                }

                @Override
                public void onVideoComplete() {
                    //Video played out
                    if (listener != null) {
                        listener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoError(int code, String msg) {
                    //Error of video playing
                    if (listener != null) {
                        listener.onVideoError(WindMillError.ERROR_AD_PLAY);
                    }
                }

                @Override
                public void onVideoProgressUpdate(long position, long duration) {
                }
            });
        }
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, final WMNativeAdData.DislikeInteractionCallback callback) {
        PtgLogUtils.d(TAG, "setDislikeInteractionCallback");

        if (callback != null) {
            // A null callback is ignored and leaves any earlier one in place.
            this.dislikeInteractionCallback = callback;
        }
    }

    @Override
    public void setDownloadListener(WMNativeAdData.AppDownloadListener listener) {
        PtgLogUtils.d(TAG, "setDownloadListener");
    }

    @Override
    public Object getOriginNativeAdData() {
        // Returns the raw Ptg ad, which is null after destroy.
        return nativeExpressAd;
    }

    @Override
    public void destroy() {
        PtgLogUtils.d(TAG, "destroy");
        // The ad is destroyed first, then the data, listeners and adapter are dropped so that late
        // events and getters fall back to their defaults.
        if (nativeExpressAd != null) {
            nativeExpressAd.destroy();
            nativeExpressAd = null;
        }
        nativeAdvertData = null;
        adInteractionListener = null;
        customNativeAdapter = null;
        dislikeInteractionCallback = null;
        PtgBitmapUtils.recycleBitmap(logoBitmap);
    }
}
