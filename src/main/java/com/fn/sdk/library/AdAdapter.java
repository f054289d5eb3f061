package com.fn.sdk.library;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One strategy run's channel outcomes, which ParallelStrategy waits on, and the hook that loads
 * the run's ad type from each channel.
 */
public class AdAdapter {
    /**
     * The ChannelAdapter call an ad type loads through: ChannelAdapter::splashAd, ::bannerAd,
     * ::interstitialAd, ::rewardAd, ::fLowAd, ::drawAd, ::videoAd.
     */
    public interface Hook {
        void load(ChannelAdapter<?> channel, AdLoader<?> loader, Activity activity, ViewGroup container,
                  String sessionId, AdConfig config, AdLoadListener listener);
    }

    /**
     * Assigned from outside; null until then, since the field has no initializer.
     */
    public Hook hook;
    private final AtomicInteger successCount = new AtomicInteger();
    /**
     * A set of configs, so the fail count is the number of distinct channels, not calls; it
     * depends on AdConfig's equality.
     */
    private final Set<AdConfig> failed = ConcurrentHashMap.newKeySet();

    public int getSuccessCount() {
        return successCount.get();
    }

    public int getFailCount() {
        return failed.size();
    }

    /**
     * A channel that fails more than once (its start, then its load) counts once.
     */
    public void onFail(AdConfig config) {
        failed.add(config);
    }

    /**
     * Only the first loaded channel counts, and only it may show.
     */
    public boolean onSuccess() {
        // compareAndSet lets exactly one caller across channel threads get true, and the count
        // never goes above 1.
        return successCount.compareAndSet(0, 1);
    }
}
