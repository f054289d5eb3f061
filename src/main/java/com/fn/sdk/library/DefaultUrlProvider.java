package com.fn.sdk.library;

import com.dormelor.sdk.library.ApiUrls;

import java.util.Locale;

/**
 * The server's ad and report URLs: /ad/{type} and /report/{type}.
 */
public class DefaultUrlProvider {
    public static String getAdUrl(AdType adType) {
        return ApiUrls.build("/ad/" + adType.path);
    }

    public static String getReportUrl(ReportType reportType) {
        // Lower-cases with Locale.ROOT, so the device locale cannot change letters such as "I".
        return ApiUrls.build("/report/" + reportType.name().toLowerCase(Locale.ROOT));
    }
}
