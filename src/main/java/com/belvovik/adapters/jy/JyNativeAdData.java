/*
 * Wraps a single ready-made ad view as the framework's native ad data. The view is given at
 * construction and returned by getExpressAdView, and isExpressAd reports true. Every creative
 * getter returns an empty string, an empty list, zero or null, and the render, binding, listener
 * and destroy methods do nothing, so the wrapped view is the only content this object carries.
 */
package com.belvovik.adapters.jy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.Collections;
import java.util.List;

public class JyNativeAdData extends WMNativeAdData {

    /**
     * Set once in the constructor; JyCustomerNative passes the network ad's view here.
     */
    private View expressView;


    public JyNativeAdData(View adView) {
        expressView = adView;
    }


    @Override
    public int getNetworkId() {
        return 0;
    }

    /**
     * 广告标题
     */
    @Override
    public String getTitle() {
        return "";
    }

    /**
     * 广告描述
     */
    @Override
    public String getDesc() {
        return "";
    }

    /**
     * 获取CTA文字
     */
    @Override
    public String getCTAText() {
        return "";
    }

    /**
     * 返回该native广告图标的地址
     */
    @Override
    public String getIconUrl() {
        return "";
    }

    /**
     * 广告图片url地址列表
     */
    @Override
    public List<String> getImageUrlList() {
        return Collections.emptyList();
    }

    /**
     * 返回图片列表
     */
    @Override
    public List<WMImage> getImageList() {

        return Collections.emptyList();
    }

    @Override
    public int getAdPatternType() {

        return 0;
    }


    @Override
    public void render() {

    }

    /**
     * Does nothing, as do the binding methods below; show and click events reach the framework
     * through the listeners that JyCustomerNative sets on the network ad, not through this object.
     */
    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer adContainer, WMNativeAdRender adRender) {

    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {

    }

    @Override
    public void bindViewForInteraction(Context context, View rootView, List<View> clickableViews, List<View> creativeViews, View adLogoView) {

    }

    @Override
    public void bindMediaView(Context context, ViewGroup mediaView) {

    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int index) {

    }

    /**
     * 注册广告事件监听器
     */
    @Override
    public void setInteractionListener(NativeAdInteractionListener interactionListener) {

    }

    @Override
    public void setMediaListener(NativeADMediaListener listener) {

    }

    @Override
    public boolean isNativeDrawAd() {
        // Not a draw ad; only the express flag below is true.
        return false;
    }

    @Override
    public boolean isExpressAd() {
        // Reporting express pairs with getExpressAdView below, the only accessor that returns
        // content.
        return true;
    }

    @Override
    public View getExpressAdView() {
        return expressView;
    }

    /**
     * 获取广告LogoBitmap
     */
    @Override
    public Bitmap getAdLogo() {

        return null;
    }

    /**
     * 获取广告交互方式
     */
    @Override
    public int getInteractionType() {
        return 0;
    }


    @Override
    public void setDownloadListener(AppDownloadListener listener) {

    }

    /**
     * 销毁素材
     */
    @Override
    public void destroy() {

    }
}
