/*
 * Base IAdInfo whose getters return empty, zero or null values and whose show, bind and destroy
 * methods do nothing, so a subclass overrides only what it supports. Each nested listener
 * interface receives the events for one ad format. A model handed over by IAdRequest is shown
 * through the method that matches its format, passing the matching listener.
 */
package com.solvinor.xylite.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class IAdModel implements IAdInfo {

    /**
     * Click and show events shared by every format; each sub-interface adds its own close, failure
     * or reward events.
     */
    public interface AdEventListener {
        void onAdClicked();

        void onAdShow();
    }

    public interface AdRewardVideoListener extends AdEventListener {
        void onAdClose(Bundle bundle);

        void onReward(Bundle bundle);

        void onVideoComplete(Bundle bundle);

        void onVideoError(Bundle bundle);

        void onSkippedVideo(Bundle bundle);

    }

    public interface AdBannerListener extends AdEventListener {

        void onAdClosed();

        void onAdShowFail(String msg);

    }

    public interface AdInterstitialListener extends AdEventListener {

        void onAdClose(Bundle bundle);

        void onAdShowFail(String msg);

    }

    public interface AdSplashEventListener extends AdEventListener {
        void onAdSkip();

        void onAdDismiss();
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public List<String> getImageUrls() {
        // Builds a new empty list on each call, so a caller that changes it does not affect later
        // calls.
        return new ArrayList<>();
    }

    @Override
    public String getDesc() {
        return "";
    }

    public String getDownloadUrl() {
        return "";
    }

    @Override
    public int getMaterialType() {
        return 0;
    }

    @Override
    public int getInteractiveType() {
        return 0;
    }

    @Override
    public AppInfo getAppInfo() {
        // Returns null, unlike the string getters, so app details must be null-checked before use.
        return null;
    }

    @Override
    public View getVideoView(Context context) {
        return null;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    public void bindView(ViewGroup container, AdBannerListener listener) {

    }

    public void showTemplateView(ViewGroup container, AdBannerListener adBannerListener) {

    }

    public void showSplashView(ViewGroup container, AdSplashEventListener adEventListener) {

    }

    public void showRewardVideo(Activity activity, AdRewardVideoListener adEventListener) {

    }

    public void showInteractionAd(Activity activity, AdInterstitialListener adEventListener) {

    }

    public void showBannerView(ViewGroup viewGroup, AdBannerListener adBannerListener) {

    }

    public void onDestroy() {

    }

    public void destroy() {

    }
}
