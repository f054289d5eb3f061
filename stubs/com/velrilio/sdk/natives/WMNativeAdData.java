/*
 * Stand-in for the ToBid mediation host (an ad service, not rebuilt here): one loaded native ad as the
 * host and the app use it. Each network's adapter fills it in; the video and shake members are
 * optional and do nothing unless a network overrides them.
 */
package com.velrilio.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.List;

public abstract class WMNativeAdData {

    public abstract int getInteractionType();

    public abstract int getAdPatternType();

    public abstract View getExpressAdView();

    public abstract void render();

    public abstract boolean isExpressAd();

    public abstract boolean isNativeDrawAd();

    public abstract String getCTAText();

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract Bitmap getAdLogo();

    public abstract String getIconUrl();

    public abstract int getNetworkId();

    public abstract void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render);

    public abstract void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes);

    public abstract List<String> getImageUrlList();

    public abstract List<WMImage> getImageList();

    public abstract void bindViewForInteraction(Context context, View rootView, List<View> clickViews, List<View> creativeViews, View closeView);

    public abstract void setInteractionListener(NativeAdInteractionListener listener);

    public abstract void bindMediaView(Context context, ViewGroup mediaLayout);

    public abstract void setMediaListener(NativeADMediaListener listener);

    public abstract void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback);

    public abstract void setDownloadListener(AppDownloadListener listener);

    public abstract void destroy();

    public Object getOriginNativeAdData() {
        return null;
    }

    public void startVideo() {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public CustomizeVideo getCustomizeVideo() {
        return null;
    }

    public View renderShakeView(int width, int height, AdShakeViewListener listener) {
        return null;
    }

    public interface NativeAdInteractionListener {

        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);

        void onADError(AdInfo adInfo, WindMillError error);
    }

    public interface DislikeInteractionCallback {

        void onSelected(int position, String value, boolean enforce);
    }

    public interface NativeADMediaListener {

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(WindMillError error);
    }

    /** The app's listener for download ads; no network here reports downloads. */
    public interface AppDownloadListener {
    }

    /** A video the app plays itself; no network here hands one out. */
    public interface CustomizeVideo {
    }

    /** The app's listener for a shake view; no network here reports shakes. */
    public interface AdShakeViewListener {
    }
}
