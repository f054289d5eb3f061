/*
 * Stand-in for the JY ad SDK (an ad service, not rebuilt here): what its loaded ads share. Each bids
 * the same eCPM, tells its events to its interaction listener L and serves one show; its view is a
 * solid placeholder with the word "AD" that reports a tap as a click.
 */
package cn.jy.ad.sdk.jyapi;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jy.ad.sdk.jycfg.AdCode;

public abstract class JyAd<L> {

    public static final int ECPM = 100;

    protected final AdCode adCode;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected L listener;
    private boolean spent;

    protected JyAd(AdCode adCode) {
        this.adCode = adCode;
    }

    public int getEcpm() {
        return ECPM;
    }

    public void setAdInteractionListener(L listener) {
        this.listener = listener;
    }

    public boolean isValid() {
        return !spent;
    }

    protected void spend() {
        spent = true;
    }

    protected TextView createAdView(Context context, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(21, 101, 192));
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /**
     * Fills the container with the ad's view and reports the show; the ad closes after a post to the
     * main looper.
     */
    protected void show(ViewGroup container, Runnable onShow, Runnable onClick, Runnable onClose) {
        spend();
        TextView view = createAdView(container.getContext(), onClick);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        onShow.run();
        handler.post(() -> {
            container.removeView(view);
            onClose.run();
        });
    }
}
