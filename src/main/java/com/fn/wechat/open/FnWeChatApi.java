/*
 * Sends the page's WeChat requests through one IWXAPI held in a static field. getInstance must run
 * before any static method, or those methods dereference a null api. Each request method builds an
 * open SDK request from the page's JSONObject and hands it to send. Missing keys become "" through
 * optString or 0 through optInt. send turns sendReq's boolean into a success or error map for the
 * listener.
 */
package com.fn.wechat.open;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * The page's WeChat requests (pay, mini program, login, share, install check), handed to WeChat's app
 * through the WeChat open SDK. success means WeChat took the request; error carries the SDK's refusal.
 */
public class FnWeChatApi {
    /**
     * Created once. The appId of the first getInstance call fixes the registration, and later
     * calls with another appId get the same instance back.
     */
    private static FnWeChatApi instance;
    private static IWXAPI api;

    private FnWeChatApi(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId, true);
        // Registration must come before any sendReq on this api.
        api.registerApp(appId);
    }

    public static synchronized FnWeChatApi getInstance(Context context, String appId) {
        if (instance == null) {
            // Keeps the application context, so the static api does not hold an Activity.
            instance = new FnWeChatApi(context.getApplicationContext(), appId);
        }
        return instance;
    }

    public static Map<String, String> toMap(String message, String code) {
        // The TreeMap orders the keys, so the map reads msg first and then type.
        Map<String, String> map = new TreeMap<>();
        map.put("type", code);
        map.put("msg", message);
        return map;
    }

    /**
     * {appid, partnerid, prepayid, package, noncestr, timestamp, sign} as the pay order gives them.
     */
    public static void WeChatPay(Activity activity, Object jsonObj, IFnWeChatListener listener) {
        // A non-JSONObject argument throws ClassCastException here, before any listener call.
        JSONObject json = (JSONObject) jsonObj;
        PayReq req = new PayReq();
        req.appId = json.optString("appid");
        req.partnerId = json.optString("partnerid");
        req.prepayId = json.optString("prepayid");
        req.packageValue = json.optString("package");
        req.nonceStr = json.optString("noncestr");
        req.timeStamp = json.optString("timestamp");
        req.sign = json.optString("sign");
        send(req, listener);
    }

    /**
     * {userName, path, type}: type 0 release, 1 test, 2 preview.
     */
    public static void openMini(Object jsonObj, IFnWeChatListener listener) {
        JSONObject json = (JSONObject) jsonObj;
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = json.optString("userName");
        req.path = json.optString("path");
        // A missing type gives 0, which launches the release version.
        req.miniprogramType = json.optInt("type");
        send(req, listener);
    }

    public static void WeChatLogin(Activity activity, Object jsonObj, IFnWeChatListener listener) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Anything that is not a JSONObject sends an empty state.
        req.state = jsonObj instanceof JSONObject ? ((JSONObject) jsonObj).optString("state") : "";
        send(req, listener);
    }

    public static void onCheckInstallWeChat(Activity activity, Object jsonObj, IFnWeChatListener listener) {
        // Answers directly, without sending anything to WeChat: type "1" when installed, "-1" when
        // not.
        if (api.isWXAppInstalled()) {
            listener.success(toMap("已安装微信", "1"));
        } else {
            listener.error(toMap("未安装微信", "-1"));
        }
    }

    /**
     * Shares a web page, {url, title, description, scene}: scene 0 chat, 1 moments.
     */
    public static void Share(Activity activity, Object jsonObj, IFnWeChatListener listener) {
        JSONObject json = (JSONObject) jsonObj;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = json.optString("url");
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = json.optString("title");
        message.description = json.optString("description");
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Unique per millisecond, so two shares in the same millisecond get the same transaction.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // A missing scene gives 0, which shares to a chat.
        req.scene = json.optInt("scene");
        send(req, listener);
    }

    private static void send(BaseReq req, IFnWeChatListener listener) {
        // True only means WeChat accepted the request, not that the payment, login or share has
        // completed.
        if (api.sendReq(req)) {
            listener.success(toMap("已发起", "1"));
        } else {
            listener.error(toMap("微信未能接收请求", "-1"));
        }
    }
}
