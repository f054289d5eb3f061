package com.solvinor.xylite.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solvinor.xylite.api.AdParams;
import com.solvinor.xylite.api.IAdRequest;

/**
 * Stand-in for the XY back end's ad request (see AdFactory): answers on the main looper with an ad,
 * whose show call is the one for the requested type, or fails for an empty placement or one that
 * starts with "nofill".
 */
public class AdRequest implements IAdRequest {
    public static final String NO_FILL_ID = "nofill";

    @Override
    public void load(Context context, AdParams adParams, AdLoadListener adLoadListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String placeId = adParams.getPlaceId();
            if (TextUtils.isEmpty(placeId) || placeId.startsWith(NO_FILL_ID)) {
                adLoadListener.onAdFailed("no fill for placement " + placeId);
            } else {
                adLoadListener.onADLoaded(new AdModel());
            }
        });
    }
}
