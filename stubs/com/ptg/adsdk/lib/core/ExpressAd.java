/*
 * Stand-in for the PTG ad SDK (an ad network, not rebuilt here): a banner or native ad. render() fills the ad's view with a placeholder, or in self-render mode with the app's registered views, and fails once the ad is destroyed; it is exposed when that view reaches a window (a self-render ad: when its registered root view is in one, or at once if it already is) and clicked through the placeholder or the registered click views. It has no video.
 */
package com.ptg.adsdk.lib.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ptg.adsdk.lib.interf.NativeAdvertData;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.interf.PtgVideoAdListener;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.model.PtgImageInfo;

import java.util.Collections;
import java.util.List;

public class ExpressAd extends PlaceholderAd implements PtgNativeExpressAd, NativeAdvertData {

    /** The ad's image: a solid 32x18 PNG. */
    static final String IMAGE_URL = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACAAAAASCAIAAAC1qksFAAAAH0lEQVR42mNwjUqhKWIYtWDUglELRi0YtWDUAnpYAAB6P0bftFY9KgAAAABJRU5ErkJggg==";
    static final int COLOR = 0xFF455A64;
    public static final int ERROR_DESTROYED = 40004;

    private AdInteractionListener listener;
    private FrameLayout expressView;
    private View registeredRoot;

    public ExpressAd(Context context, AdSlot adSlot) {
        super(context, adSlot);
    }

    @Override
    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void render() {
        if (!ready) {
            if (listener != null) {
                listener.onRenderFail(new AdError(ERROR_DESTROYED, "ad destroyed"));
            }
            return;
        }
        if (expressView == null) {
            expressView = new FrameLayout(context);
            if (!adSlot.isSelfRender()) {
                onFirstAttach(expressView, this::show);
            }
        }
        View content = adSlot.isSelfRender() ? registeredRoot : placeholderView(context, COLOR, this::click);
        expressView.removeAllViews();
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            expressView.addView(content);
        }
        if (listener != null) {
            listener.onRenderSuccess(expressView);
        }
    }

    private void show() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    private void click() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public View getExpressAdView() {
        return expressView;
    }

    @Override
    public void registerAdvertViews(ViewGroup rootView, List<View> clickViews, List<View> creativeViews, View logoView) {
        registeredRoot = rootView;
        // Runs once the root is in a window: after this call returns (the caller sets its listener
        // next) if it already is, else when it gets there.
        rootView.post(this::show);
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> click());
            }
        }
    }

    @Override
    public NativeAdvertData getAdvertData() {
        return this;
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public View getMediaView() {
        return null;
    }

    @Override
    public void startVideo() {
    }

    @Override
    public void pauseVideo() {
    }

    /** No video here, so the listener hears nothing. */
    @Override
    public void setVideoAdListener(PtgVideoAdListener listener) {
    }

    /** 0: the ad opens a page. */
    @Override
    public int getAction() {
        return 0;
    }

    /** 304: a single image. */
    @Override
    public String getStyle() {
        return "304";
    }

    @Override
    public String getTitle() {
        return "AD";
    }

    @Override
    public String getDesc() {
        return "PTG ad for slot " + adSlot.getPtgSlotId();
    }

    @Override
    public String getLogo() {
        return IMAGE_URL;
    }

    @Override
    public List<PtgImageInfo> getImageList() {
        return Collections.singletonList(new PtgImageInfo(IMAGE_URL, 32, 18));
    }
}
