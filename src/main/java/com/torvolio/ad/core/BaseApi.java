package com.torvolio.ad.core;

import android.app.Activity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * Base of the page's native APIs: holds the activity and sends the JSON replies. A reply keeps the
 * page's callback open (setProgressData), so one call can get several events.
 */
public class BaseApi {
    protected Activity activity;

    public BaseApi(Activity activity) {
        this.activity = activity;
    }

    public void getMsg(Map<String, String> map, CompletionHandler<String> handler) {
        getMsgObject(map, handler);
    }

    public void getMsg(String key, String message, String eventKey, String event, CompletionHandler<String> handler) {
        // For example, key "a" and eventKey "a" give {"a": event}, because the second put wins.
        JSONObject json = new JSONObject();
        try {
            json.put(key, message);
            json.put(eventKey, event);
        } catch (JSONException e) {
            // On failure the reply is still sent, with whatever keys went in.
            e.printStackTrace();
        }
        if (handler != null) {
            handler.setProgressData(json.toString());
        }
    }

    public void getMsgObject(Map<String, ?> map, CompletionHandler<String> handler) {
        // With a null handler the reply is dropped silently.
        if (handler != null) {
            handler.setProgressData(new JSONObject(map).toString());
        }
    }
}
