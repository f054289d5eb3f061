/*
 * Picks the ad request and report URLs by the configured protocol version: exactly "v7" routes to
 * V7UrlProvider, and anything else, null included, goes to DefaultUrlProvider. Each call rereads
 * the version from FnConfig.config(), so a changed config applies on the next lookup.
 */
package com.fn.sdk.library;

import android.util.Log;

import com.fn.sdk.config.FnConfig;

public class UrlAdapter {
    public static String adaptUrl(AdType adType) {
        String version = FnConfig.config().getVersion();
        Log.d("qrn adaptUrl","version:" + version);
        String retUrl;
        if (version != null && version.equals("v7")) {
            retUrl = V7UrlProvider.getAdUrl(adType);
        } else {
            retUrl = DefaultUrlProvider.getAdUrl(adType);
        }
        return retUrl;
    }
    public static String adaptReportUrl(ReportType reportType) {
        String version = FnConfig.config().getVersion();
        Log.d("qrn adaptReportUrl","version:" + version);
        String retUrl;
        if (version != null && version.equals("v7")) {
            retUrl = V7UrlProvider.getReportUrl(reportType);
        } else {
            retUrl = DefaultUrlProvider.getReportUrl(reportType);
        }
        return retUrl;
    }

}
