/*
 * Bridges JavaScript calls to WeChat payment, mini program launch, login, install check and
 * sharing. Each request goes to FnWeChatApi with a listener that answers through the base class
 * getMsg. State is shared statically: api is set by regToWx, completionHandler keeps a JavaScript
 * handler from login or share success, and handler holds one Android Handler that forwards results
 * sent to it as message what 0 or 1. Each of those five methods installs a fresh Handler after
 * starting its request and replaces any earlier one, so only the latest call's JavaScript handler
 * receives Handler messages. Adapay instead opens a URL with an ACTION_VIEW intent.
 */
package com.torvolio.ad.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.fn.wechat.open.FnWeChatApi;
import com.fn.wechat.open.IFnWeChatListener;
import com.torvolio.ad.config.Configs;
import com.torvolio.ad.core.BaseApi;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

public class WxApi extends BaseApi {
    public static IWXAPI api;
    /**
     * Replaced on every handlerMsg call, and set to null after it forwards a what 0 or 1 message
     * or when cancelHandle runs.
     */
    public static Handler handler;
    /**
     * Raw type; holds the JavaScript handler from the latest setHandler call, which login and
     * share make on success.
     */
    public static CompletionHandler completionHandler;
    public static final String APP_ID = Configs.WX_APP_ID;

    /**
     * api stays null until this runs; it creates the WeChat IWXAPI for APP_ID and registers that
     * app id with it.
     */
    public static void regToWx(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public static void setHandler(CompletionHandler completionHandler) {
        WxApi.completionHandler = completionHandler;
    }

    private DWebView mWebView;

    public WxApi(DWebView mWebView, Activity activity) {
        super(activity);
        this.mWebView = mWebView;
        this.activity = activity;
        // The returned instance is not kept; the bridge methods below use FnWeChatApi's static
        // methods.
        FnWeChatApi.getInstance(activity, APP_ID);
    }

    private Activity activity;

    /**
     * Replies with type -1 and a message in four cases: msg is null; url is missing (getString
     * throws JSONException, whose text becomes the message); url is empty; or no activity handles
     * the ACTION_VIEW intent. Otherwise it starts the intent and completes with no value.
     */
    @JavascriptInterface
    public void Adapay(Object msg, CompletionHandler<String> handler) {
        JSONObject jsonobject = (JSONObject) msg;
        try {
            if (jsonobject == null) {
                Map<String, String> map = new TreeMap<>();
                map.put("type", String.valueOf(-1));
                map.put("msg", "参数不能为空");
                getMsg(map, handler);
            } else {
                String url = jsonobject.getString("url");
                if (TextUtils.isEmpty(url)) {
                    Map<String, String> map = new TreeMap<>();
                    map.put("type", String.valueOf(-1));
                    map.put("msg", "url不能为空");
                    getMsg(map, handler);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                    handler.complete();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Map<String, String> map = new TreeMap<>();
            map.put("type", String.valueOf(-1));
            map.put("msg", e.toString());
            getMsg(map, handler);
        } catch (ActivityNotFoundException e) {
            Map<String, String> map = new TreeMap<>();
            map.put("type", String.valueOf(-1));
            map.put("msg", "用户未安装");
            getMsg(map, handler);
        }
    }
    @JavascriptInterface
    public void WeChatPay(final Object jsonObj, final CompletionHandler<String> handler) {
        // The listener answers at once on both success and error; handlerMsg then also routes
        // results sent through WxApi.handler to this same JavaScript handler.
        FnWeChatApi.WeChatPay(activity, jsonObj, new IFnWeChatListener() {

            @Override
            public void success(Map<String, String> msg) {
                getMsg(msg, handler);
            }

            @Override
            public void error(Map<String, String> msg) {
                getMsg(msg, handler);
            }
        });
        handlerMsg(handler);
    }

    private void handlerMsg(final CompletionHandler<String> handler) {
        // new Handler(Callback) binds to the calling thread's Looper, so this needs a thread that
        // has one. what 0 and 1 are handled alike: obj is cast to Map<String, String> and
        // forwarded, and the static reference is cleared, so later readers of WxApi.handler find
        // null. Returning false lets the Handler's own handleMessage run too.
        WxApi.handler = new Handler(msg -> {
            switch (msg.what) {
                case 0:
                    getMsg((Map<String, String>) msg.obj, handler);
                    if (WxApi.handler != null) {
                        WxApi.handler = null;
                    }
                    break;
                case 1:
                    getMsg((Map<String, String>) msg.obj, handler);
                    if (WxApi.handler != null) {
                        WxApi.handler = null;
                    }
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    /**
     * Clears only the shared reference; messages already queued on the old Handler are still
     * delivered to its callback.
     */
    public static void cancelHandle() {
        if (handler != null) {
            handler = null;
        }
    }

    @JavascriptInterface
    public void openMini(final Object jsonObj, final CompletionHandler<String> handler) {
        JSONObject json = (JSONObject) jsonObj;
        // A null argument replies with -1 and returns before handlerMsg, so the earlier Handler
        // stays installed.
        if (json == null) {
            getMsg(FnWeChatApi.toMap("参数错错误", "-1"), handler);
            return;
        }
        // optString returns "" for a missing key, so a missing or empty type is written as "0"
        // into the same object passed to FnWeChatApi.openMini; for example {} becomes
        // {"type":"0"}.
        String type = json.optString("type");
        if (TextUtils.isEmpty(type)) {
            try {
                json.put("type", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        FnWeChatApi.openMini(jsonObj, new IFnWeChatListener() {
            @Override
            public void success(Map<String, String> msg) {
                getMsg(msg, handler);
            }

            @Override
            public void error(Map<String, String> msg) {
                getMsg(msg, handler);
            }
        });
        handlerMsg(handler);
    }

    @JavascriptInterface
    public void login(final Object jsonObj, final CompletionHandler<String> handler) {
        Log.e("xxx", "22222");
        // Success sends no reply now and stores the handler in the static completionHandler
        // instead, while an error replies at once.
        FnWeChatApi.WeChatLogin(activity, jsonObj, new IFnWeChatListener() {
            @Override
            public void success(Map<String, String> msg) {
                setHandler(handler);
            }

            @Override
            public void error(Map<String, String> msg) {
                getMsg(msg, handler);
            }
        });
        handlerMsg(handler);
    }

    @JavascriptInterface
    public void onCheckInstallWeChat(final Object jsonObj, final CompletionHandler<String> handler) {
        // Replies on both outcomes, with whatever map FnWeChatApi reports.
        FnWeChatApi.onCheckInstallWeChat(activity, jsonObj, new IFnWeChatListener() {
            @Override
            public void success(Map<String, String> msg) {
                getMsg(msg, handler);
            }

            @Override
            public void error(Map<String, String> msg) {
                getMsg(msg, handler);
            }
        });
        handlerMsg(handler);
    }

    @JavascriptInterface
    public void share(final Object jsonObj, final CompletionHandler<String> handler) {
        // The object is serialized with Gson only for this log line; success, like login, stores
        // the handler rather than replying.
        Log.d("分享", new Gson().toJson(jsonObj));
        FnWeChatApi.Share(activity, jsonObj, new IFnWeChatListener() {
            @Override
            public void success(Map<String, String> msg) {
                setHandler(handler);
            }

            @Override
            public void error(Map<String, String> msg) {
                getMsg(msg, handler);
            }
        });
        handlerMsg(handler);
    }
}
