/*
 * Stand-in for the ValnoLix ad SDK's ad-serving core (an ad service, not rebuilt here): a reward video
 * ad, cached as it loads and shown over the activity. Its video plays out right after it shows, with
 * the reward; closed before that, it is skipped.
 */
package com.valnolix.ads.core.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valnolix.ads.core.PlaceholderAd;
import com.valnolix.ads.core.ValnoLixAdSlot;

public class ValnoLixRewardVideoAd extends PlaceholderAd<ValnoLixRewardVideoAdListener> {

    private boolean completed;
    private boolean closed;

    public ValnoLixRewardVideoAd(Context context, ValnoLixAdSlot slot, ValnoLixRewardVideoAdListener listener) {
        super(context, slot, listener);
    }

    @Override
    protected void onLoaded() {
        listener.onVideoCached();
    }

    public void show(Activity activity) {
        showDialog(activity, 0xFFE65100, () -> {
            listener.onAdPresent();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!closed) {
                    completed = true;
                    listener.onVideoAdComplete();
                    listener.onVideoRewarded();
                }
            });
        }, () -> {
            closed = true;
            if (!completed) {
                listener.onVideoSkipped();
            }
            listener.onAdDismissed();
        });
    }
}
