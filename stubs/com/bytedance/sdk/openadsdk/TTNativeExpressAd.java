package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for a loaded CSJ express (banner or draw) ad: an "AD" block of the requested size with a
 * close button. render() reports success after a post; attaching reports the show (and a draw ad's
 * video start, or its resume on a later attach, detaching its pause), a tap the click, and the
 * close button the dislike callback.
 */
public class TTNativeExpressAd {
    private final FrameLayout view;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private ExpressVideoAdListener video;
    private boolean shown;

    TTNativeExpressAd(Context context, AdSlot slot) {
        width = slot.getExpressViewAcceptedWidth();
        height = slot.getExpressViewAcceptedHeight();
        float density = context.getResources().getDisplayMetrics().density;
        view = new FrameLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (width * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView ad = TTAdNative.adView(context, Color.rgb(46, 125, 50));
        ad.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(view, 2);
        });
        view.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * density)));
        TextView close = TTAdNative.adView(context, Color.DKGRAY);
        close.setText("X");
        close.setTextSize(14);
        close.setOnClickListener(v -> {
            if (dislike != null) dislike.onSelected(0, "close", false);
        });
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) {
                    if (video != null) video.onVideoAdContinuePlay();
                    return;
                }
                shown = true;
                if (listener != null) listener.onAdShow(view, 2);
                if (video != null) video.onVideoAdStartPlay();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (video != null) video.onVideoAdPaused();
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener video) {
        this.video = video;
    }

    /**
     * The activity is ignored: the close button calls the callback at once, whereas the real SDK
     * first shows its dislike dialog in that activity.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislike = callback;
    }

    public void render() {
        TTAdNative.MAIN.post(() -> {
            if (listener != null) listener.onRenderSuccess(view, width, height);
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        listener = null;
        dislike = null;
        video = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** A draw ad's video: it plays while the ad is on screen and pauses when it leaves. */
    public interface ExpressVideoAdListener {
        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();
    }
}
