package com.torvolio.ad.api;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.torvolio.ad.core.BaseApi;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * fnMsg: shows the page's message as a toast. The page passes {"msg": text} or the text itself.
 */
public class MessageApi extends BaseApi {
    public MessageApi(DWebView mWebView, Activity activity) {
        super(activity);
    }

    @JavascriptInterface
    public void showToast(Object msg, CompletionHandler<String> handler) {
        // A null argument shows "null".
        String text = msg instanceof JSONObject ? ((JSONObject) msg).optString("msg") : String.valueOf(msg);
        // Toasts need the UI thread. complete() runs after show and closes the page's callback.
        activity.runOnUiThread(() -> {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            handler.complete();
        });
    }
}
