package com.dormelor.sdk.library;

/**
 * The server's URLs. The base URL is a setting, the system property BASE_URL_PROPERTY, with no
 * built-in host: without it the requests fail and the SDK runs on without its server.
 */
public final class ApiUrls {
    public static final String BASE_URL_PROPERTY = "fn.sdk.server";

    public static String build(String path) {
        // Plain concatenation with no slash added. Unset, the URL is the bare path, such as
        // "/device/push", which fails to open.
        return System.getProperty(BASE_URL_PROPERTY, "") + path;
    }
}
