package com.solvinor.xylite.remote;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solvinor.xylite.api.IAdModel;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in part of the XY back end (see AdFactory): an XY template ad as the ToBid host's native
 * ad data. It is an express ad: render() draws it into getExpressAdView(); its show and click reach
 * both the adapter and the app's interaction listener.
 */
public class TobidNativeAdData extends WMNativeAdData {
    private final Context mContext;
    private final IAdModel mModel;
    private final WMCustomNativeAdapter mAdapter;
    private NativeAdInteractionListener mListener;
    private FrameLayout mExpressView;

    public TobidNativeAdData(Context context, IAdModel model, WMCustomNativeAdapter adapter) {
        mContext = context;
        mModel = model;
        mAdapter = adapter;
    }

    @Override
    public void render() {
        mExpressView = new FrameLayout(mContext);
        mModel.showTemplateView(mExpressView, new BridgeListener(this::exposed, this::clicked, BridgeListener.NONE));
        if (mListener != null) {
            mListener.onADRenderSuccess(mAdapter.getAdInFo(this), mExpressView, 0, 0);
        }
    }

    private void exposed() {
        mAdapter.callNativeAdShow(this);
        if (mListener != null) {
            mListener.onADExposed(mAdapter.getAdInFo(this));
        }
    }

    private void clicked() {
        mAdapter.callNativeAdClick(this);
        if (mListener != null) {
            mListener.onADClicked(mAdapter.getAdInFo(this));
        }
    }

    @Override
    public View getExpressAdView() {
        return mExpressView;
    }

    @Override
    public boolean isExpressAd() {
        return true;
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        mListener = listener;
    }

    @Override
    public int getInteractionType() {
        return mModel.getInteractionType();
    }

    @Override
    public int getAdPatternType() {
        return mModel.getMaterialType();
    }

    @Override
    public String getCTAText() {
        return "";
    }

    @Override
    public String getTitle() {
        return mModel.getTitle();
    }

    @Override
    public String getDesc() {
        return mModel.getDesc();
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return mModel.getImageUrl();
    }

    @Override
    public int getNetworkId() {
        return mAdapter.getChannelId();
    }

    @Override
    public List<String> getImageUrlList() {
        return mModel.getImageUrls();
    }

    @Override
    public List<WMImage> getImageList() {
        return Collections.emptyList();
    }

    /**
     * An express ad draws itself in render(); it has no parts for the app's own layout.
     */
    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {
    }

    @Override
    public void bindViewForInteraction(Context context, View rootView, List<View> clickViews, List<View> creativeViews, View closeView) {
    }

    @Override
    public void bindMediaView(Context context, ViewGroup mediaLayout) {
    }

    @Override
    public void setMediaListener(NativeADMediaListener listener) {
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
    }

    @Override
    public void setDownloadListener(AppDownloadListener listener) {
    }

    @Override
    public void destroy() {
        mModel.destroy();
    }
}
