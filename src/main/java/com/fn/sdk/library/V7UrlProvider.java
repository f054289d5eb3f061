package com.fn.sdk.library;

import com.dormelor.sdk.library.ApiUrls;

import java.util.Locale;

/**
 * The server's v7 ad and report URLs: /v7/ad/{type} and /v7/report/{type}.
 */
public class V7UrlProvider {
    public static String getAdUrl(AdType adType) {
        // adType.path is joined as it stands, with no encoding.
        return ApiUrls.build("/v7/ad/" + adType.path);
    }

    public static String getReportUrl(ReportType reportType) {
        // Locale.ROOT keeps the lower-cased enum name free of the device locale's case rules.
        return ApiUrls.build("/v7/report/" + reportType.name().toLowerCase(Locale.ROOT));
    }
}
