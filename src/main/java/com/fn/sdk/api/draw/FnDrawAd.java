package com.fn.sdk.api.draw;

import android.app.Activity;

import com.fn.sdk.library.AdItem;
import com.fn.sdk.library.AdType;
import com.fn.sdk.library.ChannelAdapter;
import com.fn.sdk.library.DrawAdCallback;
import com.fn.sdk.library.StrategyRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Draw ads, full-screen videos of a feed: loadAd loads up to the set count of ads (one unless
 * set) of a position and hands them to the listener as one list, whose views the app shows.
 */
public class FnDrawAd {
    /**
     * Copied into the Request when loadAd runs, so a later setAdCount affects only later requests.
     */
    private int adCount = 1;

    public FnDrawAd setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public void loadAd(Activity activity, String posId, FnDrawAdListener listener) {
        // Fires before the load starts, so it always precedes this request's onLoaded or onError.
        listener.onRequest();
        new Request(adCount, listener).load(activity, null, posId, AdType.DRAW, ChannelAdapter::drawAd);
    }

    private static class Request extends StrategyRequest implements DrawAdCallback {
        private final int adCount;
        private final FnDrawAdListener listener;
        /** Each loaded ad's data, so its events come with the object onLoaded gave. */
        private final Map<AdItem, FnDrawData<Object>> data = new ConcurrentHashMap<>();

        Request(int adCount, FnDrawAdListener listener) {
            this.adCount = adCount;
            this.listener = listener;
        }

        @Override
        protected void onFailed(int code, String message, String posId) {
            listener.onError(code, message, posId);
        }

        @Override
        public int getAdCount() {
            return adCount;
        }

        @Override
        public void onAdListLoaded(List<AdItem> ads) {
            // A fresh list on every callback; an empty ads list still reaches onLoaded as an empty
            // list.
            List<FnDrawData<Object>> list = new ArrayList<>();
            for (AdItem ad : ads) {
                FnDrawData<Object> item = new FnDrawData<>(ad.view);
                // Events look up the ad by this AdItem instance; an event for an ad not in the map
                // hands the listener null.
                data.put(ad, item);
                list.add(item);
            }
            listener.onLoaded(list);
        }

        @Override
        public void onAdShow(AdItem ad) {
            // The same FnDrawData object that was in the onLoaded list comes back here.
            listener.onExposure(data.get(ad));
        }

        @Override
        public void onAdClicked(AdItem ad) {
            listener.onClick(data.get(ad));
        }

        @Override
        public void onVideoStart(AdItem ad) {
            listener.onVideoPlayStart(data.get(ad));
        }

        @Override
        public void onVideoPause(AdItem ad) {
            listener.onVideoPlayPause(data.get(ad));
        }

        @Override
        public void onVideoResume(AdItem ad) {
            listener.onVideoPlayResume(data.get(ad));
        }
    }
}
