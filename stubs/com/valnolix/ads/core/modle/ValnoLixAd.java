/*
 * Stand-in for the ValnoLix ad SDK's ad-serving core (an ad service, not rebuilt here): one served ad.
 * Every slot id fills, after a post to the main looper, except an empty one and NO_FILL_ID; each ad
 * bids ECPM and logs the bidding notices it gets (where the network would send them to its server).
 * The stand-in serves no report URLs.
 */
package com.valnolix.ads.core.modle;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.valnolix.ads.core.ValnoLixAdSlot;

import java.util.List;
import java.util.function.Consumer;

public class ValnoLixAd implements IValnoLixBiddingAdData {

    public static final String NO_FILL_ID = "nofill";
    /** The price every ad bids, in cents. */
    public static final int ECPM = 100;
    private static int served;

    public final String adId;
    private final List<String> reportUrls;

    public ValnoLixAd(String adId, List<String> reportUrls) {
        this.adId = adId;
        this.reportUrls = reportUrls;
    }

    /** Answers on the main looper: onFill with a new ad id, or onNoAd for an empty or no-fill slot id. */
    public static void request(ValnoLixAdSlot slot, Consumer<String> onFill, Consumer<AdError> onNoAd) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String slotId = slot.getSlotId();
            if (TextUtils.isEmpty(slotId) || NO_FILL_ID.equals(slotId)) {
                onNoAd.accept(new AdError(AdError.NO_FILL, "no fill for slot " + slotId));
            } else {
                // In this stub every other slot id fills; a real ad network decides for each
                // request and may answer no fill for any slot.
                onFill.accept(slotId + "-" + (++served));
            }
        });
    }

    public List<String> getReportUrls() {
        return reportUrls;
    }

    @Override
    public int getEcpm() {
        return ECPM;
    }

    @Override
    public void notifyWin(float price) {
        Log.i("ValnoLixAd", adId + " bid win price=" + price);
    }

    @Override
    public void notifyLoss(float price, LOSS_REASON reason, String winner) {
        Log.i("ValnoLixAd", adId + " bid loss price=" + price + " " + reason);
    }
}
