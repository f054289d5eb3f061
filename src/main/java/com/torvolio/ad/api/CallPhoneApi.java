/*
 * Handles the page's call request by opening the dialer with the number filled in, without placing
 * the call. It replies {"code":"1"} or {"code":"0","msg":...} through BaseApi.getMsg.
 */
package com.torvolio.ad.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.torvolio.ad.core.BaseApi;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * phoneApi: opens the dialer with the number the page gives ({"phone": number}).
 */
public class CallPhoneApi extends BaseApi {
    public CallPhoneApi(DWebView mWebView, Activity activity) {
        // The web view is not kept.
        super(activity);
    }

    @JavascriptInterface
    public void callPhone(Object msg, CompletionHandler<String> handler) {
        // A JSONObject without phone yields "", which opens an empty dialer.
        String phone = msg instanceof JSONObject ? ((JSONObject) msg).optString("phone") : String.valueOf(msg);
        Map<String, String> result = new TreeMap<>();
        try {
            // ACTION_DIAL only shows the number, so no call permission is needed.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            result.put("code", "1");
        } catch (ActivityNotFoundException e) {
            result.put("code", "0");
            result.put("msg", "无法拨号");
        }
        getMsg(result, handler);
    }
}
