/*
 * Holds one showable ad with its kind, show trigger and delay. show forwards to the ad and does
 * nothing when none is set.
 */
package com.fn.sdk.library;

public class ReadyAdSlot {

    public AdShowable ad;

    public AdKind kind;

    /**
     * Defaults to IS_READ with zero delay; these are the same values RewardVideoAdImpl passes to
     * addReadyAd.
     */
    public ShowTrigger trigger = ShowTrigger.IS_READ;

    public long delay = 0L;

    public void show() {
        if (ad != null) {
            ad.show();
        }
    }

    public void setAd(AdShowable ad) {
        this.ad = ad;
    }

    public void setKind(AdKind kind) {
        this.kind = kind;
    }

    public void setTrigger(ShowTrigger trigger) {
        this.trigger = trigger;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public enum AdKind {
        AD_REWARD,
    }

    public enum ShowTrigger {
        IS_READ,
        TIME,
    }
}
