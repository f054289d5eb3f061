/*
 * Loads one ad and reports either the loaded model or an error message.
 */
package com.solvinor.xylite.api;

import android.content.Context;

public interface IAdRequest {

    void load(Context activity, AdParams adParams, AdLoadListener adLoadListener);

    interface AdLoadListener{
        void onADLoaded(IAdModel model);

        void onAdFailed(String msg);
    }
}
