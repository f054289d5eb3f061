/*
 * Stand-in for the JY ad SDK (an ad service, not rebuilt here): a loaded native express ad. Its view
 * (see JyAd) reports its show the first time the app attaches it to a window; setting a render
 * listener renders it after a post to the main looper, which fails once the ad is destroyed.
 */
package cn.jy.ad.sdk.jyapi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.jy.ad.sdk.jycfg.AdCode;

public class JyNativeExpress extends JyAd<JyNativeExpress.AdInteractionListener> {

    public static final int ERROR_DESTROYED = 30001;

    private final View adView;
    private boolean destroyed;

    public JyNativeExpress(Context context, AdCode adCode) {
        super(adCode);
        adView = createAdView(context, () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (listener != null && isValid()) {
                    spend();
                    listener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    public View getAdView() {
        return adView;
    }

    public void setRenderListener(RenderListener renderListener) {
        handler.post(() -> {
            if (destroyed) {
                renderListener.onRenderFail(adView, ERROR_DESTROYED, "ad destroyed");
            } else {
                renderListener.onRenderSuccess(adView, adCode.getExpressWidth(), adCode.getExpressHeight());
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    public interface RenderListener {

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, int code, String message);
    }

    public interface AdInteractionListener {

        void onAdShow();

        void onAdClicked();

        void onAdClose();
    }
}
