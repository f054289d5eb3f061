/*
 * Adapts a native ad from an underlying ad SDK to the mediation layer's WMNativeAdData contract,
 * reading title, description, logo and image URLs straight from the wrapped ad. connectAdToView
 * lets the caller's renderer build and fill the ad view. bindViewForInteraction registers an event
 * listener on the wrapped ad and hands it the clickable views. Exposure and click events go to
 * both the interaction listener and the adapter, while close and show-error events go to the
 * dislike callback. The listener and callback fields are read only when an event fires, so their
 * setters may run before or after binding.
 */
package com.jt.tobid.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.nativead.ValnoLixNativeAdData;
import com.valnolix.ads.core.nativead.NativeAdEventListener;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class JTNativeAdData extends WMNativeAdData {
    private final WMCustomNativeAdapter adapter;
    private final ValnoLixNativeAdData nativeAd;
    /**
     * Always holds this object, so the anonymous event listener, where this means the listener,
     * can pass the outer ad data to the adapter callbacks.
     */
    private final WMNativeAdData nativeAdData;
    private WMNativeAdData.NativeAdInteractionListener nativeAdListener;
    private DislikeInteractionCallback dislikeCallback;
    private WeakReference<Activity> activityWeakReference;

    public JTNativeAdData(ValnoLixNativeAdData ad, WMCustomNativeAdapter adapter) {
        this.nativeAd = ad;
        this.adapter = adapter;
        this.nativeAdData = this;
    }

    @Override
    public String getCTAText() {
        // Fixed call-to-action text, the same for every ad whatever its content.
        return "查看详情";
    }

    @Override
    public String getTitle() {
        if (nativeAd != null)
            return nativeAd.getTitle();
        return null;
    }

    @Override
    public String getDesc() {
        if (nativeAd != null)
            return nativeAd.getDescription();
        return null;
    }

    @Override
    public String getIconUrl() {
        if (nativeAd != null) {
            return nativeAd.getLogoUrl();
        }
        // Without a wrapped ad this returns an empty string, while title and description return
        // null.
        return "";
    }

    @Override
    public int getNetworkId() {
        if (adapter != null) {
            // The network id is the adapter's channel id, falling back to 0 when there is no
            // adapter.
            return adapter.getChannelId();
        }
        return 0;
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
        activityWeakReference = new WeakReference<>(activity);
        if (render != null) {
            // The weak reference cannot be cleared while the activity parameter is still in scope,
            // so get() returns the activity just passed in; the pattern type is always 2.
            View createdView = render.createView(activityWeakReference.get(), getAdPatternType());
            render.renderAdView(createdView, this);
            if (container != null) {
                // Clearing the container first means repeated calls leave a single ad view, full
                // width with wrapped height.
                container.removeAllViews();
                container.addView(createdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {
        // Only the first image URL is loaded, and only into the first ImageView; any other views
        // are left as they are, and imageViews must not be null.
        if (nativeAd != null && !imageViews.isEmpty() && nativeAd.getImgUrls() != null && !nativeAd.getImgUrls().isEmpty()) {
            String imgUrl = nativeAd.getImgUrls().get(0);
            if (!TextUtils.isEmpty(imgUrl)) {
                RequestOptions requestOptions = new RequestOptions();
                // The default resource serves as both placeholder and error image, so the view
                // shows it while Glide loads and if the load fails.
                requestOptions.placeholder(defaultImageRes);
                requestOptions.error(defaultImageRes);
                Glide.with(context).load(imgUrl).apply(requestOptions).into(imageViews.get(0));
            }
        }
    }

    @Override
    public List<String> getImageUrlList() {
        if (nativeAd != null) {
            return nativeAd.getImgUrls();
        }
        return null;
    }

    @Override
    public List<WMImage> getImageList() {
        // Returns null for a missing or empty URL list, whereas getImageUrlList passes the list
        // through as is, empty or not.
        if (nativeAd != null && nativeAd.getImgUrls() != null && nativeAd.getImgUrls().size() != 0) {
            List<String> urls = nativeAd.getImgUrls();
            List<WMImage> images = new ArrayList<>(urls.size());
            for (int i = 0; i < urls.size(); i++) {
                images.add(createImage(urls.get(i)));
            }
            return images;
        }
        return null;
    }

    /**
     * The wrapped ad supplies URLs only, so each image reports a size of 0 by 0 and is always
     * valid.
     */
    private WMImage createImage(String imgUrl) {
        return new WMImage() {
            @Override
            public String getImageUrl() {
                return imgUrl;
            }

            @Override
            public int getHeight() {
                return 0;
            }

            @Override
            public int getWidth() {
                return 0;
            }

            @Override
            public boolean isValid() {
                return true;
            }
        };
    }

    @Override
    public void bindViewForInteraction(Context context, View mainView, List<View> clickViews,
                                       List<View> creativeViews, View closeView) {
        if (nativeAd != null) {
            nativeAd.setNativeAdEventListener(new NativeAdEventListener() {
                @Override
                public void onAdExposed() {
                    Log.e("JTNativeAdData", "onAdExposed ");
                    // Both listener and adapter are looked up at event time, and the adapter is
                    // told of the exposure even when no interaction listener is set.
                    if (nativeAdListener != null && adapter != null) {
                        nativeAdListener.onADExposed(adapter.getAdInFo());
                    }
                    if (adapter != null) {
                        adapter.callNativeAdShow(nativeAdData);
                    }
                }

                @Override
                public void onAdClicked() {
                    Log.e("JTNativeAdData", "onAdClicked ");
                    if (nativeAdListener != null && adapter != null) {
                        nativeAdListener.onADClicked(adapter.getAdInFo());
                    }
                    if (adapter != null) {
                        adapter.callNativeAdClick(nativeAdData);
                    }
                }

                @Override
                public void onAdClose() {
                    Log.e("JTNativeAdData", "onAdClose ");
                    if (dislikeCallback != null) {
                        // Closing the ad is reported as a dislike selection with index 0 and the
                        // flag true.
                        dislikeCallback.onSelected(0, "关闭", true);
                    }
                }

                @Override
                public void onShowError(AdError error) {
                    // error is dereferenced directly, so the wrapped ad must pass a non-null
                    // error.
                    Log.e("JTNativeAdData", "error code:" + error.getCode() + "; message:" + error.getMessage());
                    if (dislikeCallback != null) {
                        // A show error is reported to the dislike callback in the same way as a
                        // close.
                        dislikeCallback.onSelected(0, "关闭", true);
                    }
                }
            });

            // Click views and creative views are merged, so the wrapped ad treats both kinds as
            // clickable; either list may be null.
            ArrayList<View> clickableViews = new ArrayList<>();
            if (clickViews != null) {
                clickableViews.addAll(clickViews);
            }
            if (creativeViews != null) {
                clickableViews.addAll(creativeViews);
            }
            // mainView must be a ViewGroup, otherwise this cast throws ClassCastException.
            nativeAd.bindAdToView(context, (ViewGroup) mainView, clickableViews, closeView);
        }
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        nativeAdListener = listener;
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeInteractionCallback) {
        // The activity argument is not used; only the callback is kept for the close and
        // show-error events.
        this.dislikeCallback = dislikeInteractionCallback;
    }

    @Override
    public void destroy() {
        Log.i("JTNativeAdData", "destroy");
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void bindMediaView(Context context, ViewGroup mediaView) {
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public int getAdPatternType() {
        // The fixed value 2 is what connectAdToView passes to render.createView.
        return 2;
    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public boolean isExpressAd() {
        return false;
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public void render() {

    }

    @Override
    public void setDownloadListener(AppDownloadListener appDownloadListener) {

    }

    @Override
    public void setMediaListener(WMNativeAdData.NativeADMediaListener listener) {

    }

    @Override
    public void resumeVideo() {
        Log.i("JTNativeAdData", "resumeVideo");
        if (nativeAd != null) {
            // Resume and pause requests are forwarded to the wrapped ad's onResume and onPause.
            nativeAd.onResume();
        }
    }

    @Override
    public void pauseVideo() {
        Log.i("JTNativeAdData", "pauseVideo");
        if (nativeAd != null) {
            nativeAd.onPause();
        }
    }

    @Override
    public View renderShakeView(int width, int height, AdShakeViewListener adShakeViewListener) {
        Log.i("JTNativeAdData", "renderShakeView");
        if (nativeAd != null) {
            if (adapter != null) {
                // The requested width, height and shake listener are ignored here; the shake view
                // is built with the adapter's context, and the superclass result is used only when
                // the ad or adapter is missing.
                return nativeAd.getShakeView(adapter.getContext());
            }
        }
        return super.renderShakeView(width, height, adShakeViewListener);
    }
}
