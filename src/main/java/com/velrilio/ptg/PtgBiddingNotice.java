/*
 * Reports WindMill's bidding outcome back to a Ptg ad. receiveBidResult parses the price text,
 * then calls notifyBidWin with that price and a second price taken from the extras. On a loss it
 * calls notifyBidLoss with a reason built from the price and the extras. The class holds no state,
 * and exceptions raised while notifying are swallowed rather than passed to the caller.
 */
package com.velrilio.ptg;

import android.text.TextUtils;

import com.ptg.adsdk.lib.interf.PtgAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PtgBiddingNotice {

    public static void receiveBidResult(PtgAd ptgAd, boolean isWinner, String winnerEcpm, Map<String, Object> extra) {
        PtgLogUtils.d("receiveBidResult，win：" + isWinner + " price:" + winnerEcpm);

        // A null ad makes the call a no-op, for example when the ad was destroyed before the
        // result came in.
        if (ptgAd == null) {
            return;
        }
        try {
            double winPrice = 0d;
            if (!TextUtils.isEmpty(winnerEcpm)) {
                try {
                    // "12.5" parses to 12.5; empty, null or non-numeric text such as "abc" leaves
                    // the price at 0.
                    winPrice = Double.parseDouble(winnerEcpm);
                } catch (Exception e) {
                    PtgLogUtils.d("castBiddingInfo ecpm parse error");
                }
            }

            if (isWinner) {
                ptgAd.notifyBidWin(winPrice, buildSecondPrice(extra));
                return;
            }

            ptgAd.notifyBidLoss(buildBidLossReason(winPrice, extra));
        } catch (Exception e) {

        }

    }

    /**
     * 提取竞价二价
     */
    private static double buildSecondPrice(Map<String, Object> bidInfoMap) {
        // Only a Double counts: an Integer 8, the text "8.0", a missing key or a null map all give
        // 0.
        if (bidInfoMap != null) {
            Object price = bidInfoMap.get("bidding_ecpm");
            if (price instanceof Double) {
                try {
                    return (Double) price;
                } catch (Exception e) {
                    PtgLogUtils.d("secondPrice ecpm parse error");
                }

            }
        }

        return 0d;
    }

    /**
     * 竞败
     */
    private static AdBidLossReason buildBidLossReason(double winnerEcpmPrice, Map<String, Object> extras) {
        AdBidLossReason adBidLossReason = new AdBidLossReason();

        adBidLossReason.setLossCode("1005");
        adBidLossReason.setWinAdnId("-1");
        // Carries the parsed winnerEcpm, so an unparsable price arrives here as 0.
        adBidLossReason.setWinPrice(winnerEcpmPrice);

        adBidLossReason.setExtraParams(buildExtraParams(extras));

        return adBidLossReason;
    }

    /**
     * 竞败附加信息
     */
    private static Map<String, String> buildExtraParams(Map<String, Object> extras) {
        // Returned even when empty, so the loss reason always gets a non-null map.
        Map<String, String> extraParams = new HashMap<>();

        if (extras != null) {
            try {
                // bidding_ecpm comes as a Double (see buildSecondPrice), so it is sent as text.
                // Another non-String value throws ClassCastException and stops here, so only the
                // keys put before it are sent; absent keys map to null.
                extraParams.put("winner_ecpm", (String) extras.get("winner_ecpm"));
                extraParams.put("winner_channel", (String) extras.get("winner_channel"));

                extraParams.put("loser_ecpm", (String) extras.get("loser_ecpm"));
                extraParams.put("loser_channel", (String) extras.get("loser_channel"));

                extraParams.put("bidding_ecpm", Objects.toString(extras.get("bidding_ecpm"), null));
                extraParams.put("bidding_channel", (String) extras.get("bidding_channel"));

                extraParams.put("waterfall_ecpm", (String) extras.get("waterfall_ecpm"));
                extraParams.put("waterfall_channel", (String) extras.get("waterfall_channel"));
            } catch (Exception e) {

            }
        }

        return extraParams;
    }
}
