package com.torvolio.ad.host;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web engine's part under Robolectric, for the start and the tests: every page load completes, a
 * javascript: URL loads no page, and every page loaded and every script the app runs in the page
 * (DSBridge's replies) is kept, in order.
 */
@Implements(WebView.class)
public class PageShadow extends ShadowWebView {
    /**
     * Static, so they outlive each WebView and collect the loads and scripts of every instance; a
     * test that counts them has to clear them first.
     */
    public static final List<String> scripts = new ArrayList<>();
    public static final List<String> pages = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url) {
        // A javascript: URL runs a script in the current page, so no page load is reported and
        // nothing is added to pages.
        if (url.startsWith("javascript:"))
            performNoPageLoadClientCallbacks();
        else {
            pages.add(url);
            performSuccessfulPageLoadClientCallbacks();
        }
        super.loadUrl(url);
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        scripts.add(script);
        super.evaluateJavascript(script, callback);
    }
}
