/*
 * Exposes ad, permission and activity controls to JavaScript running in a DSBridge DWebView. Each
 * @JavascriptInterface method receives the page's arguments and a CompletionHandler, and reports
 * ad lifecycle events back through that handler. Most ad methods first ask OsUtil.isWifiProxy; on
 * a proxy they show an alert and return without loading anything or answering the handler. Banner,
 * interstitial, reward-video and draw-video ads come from getInstance singletons, so their
 * settings are shared across calls and instances. initAD initializes the SDK once, records that in
 * SharedPreferences, and requests permissions; event payloads are built through BaseApi's getMsg
 * and getMsgObject.
 */
package com.torvolio.ad.api;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fn.sdk.FnAdSDK;
import com.fn.sdk.config.FnConfig;
import com.torvolio.ad.BuildConfig;
import com.torvolio.ad.R;
import com.torvolio.ad.advertising.defaultAd.BannerAd.BannerAd;
import com.torvolio.ad.advertising.defaultAd.BannerAd.BannerAdListener;
import com.torvolio.ad.advertising.defaultAd.DrawRewardAd.DrawAdListener;
import com.torvolio.ad.advertising.defaultAd.DrawRewardAd.DrawRewardVideoAds;
import com.torvolio.ad.advertising.defaultAd.RewardVideoAd.RewardListener;
import com.torvolio.ad.advertising.defaultAd.RewardVideoAd.RewardVideoAds;
import com.torvolio.ad.advertising.defaultAd.interstitialAd.InterstitialAd;
import com.torvolio.ad.advertising.defaultAd.interstitialAd.InterstitialAdListener;
import com.torvolio.ad.config.Configs;
import com.torvolio.ad.core.BaseApi;
import com.torvolio.ad.util.OsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * Bridge object for a DWebView; every UI, preference and permission call goes through the hosting
 * activity kept here.
 */
public class FnAdApi extends BaseApi {
    private static final String TAG = FnAdApi.class.getName();
    private Activity activity;
    private DWebView mWebView;
    /**
     * Static, so one map is shared by every instance of this class; the static block below creates
     * it with initial capacity 1.
     */
    private static Map<String, RelativeLayout> mBannerAdContainers;

    static {
        mBannerAdContainers = new HashMap<>(1);
    }
    /**
     * Passes the activity to BaseApi and keeps both references; methods dereference the activity
     * directly, so it must be set for as long as the page can call in.
     */
    public FnAdApi(DWebView webView, Activity activity){
        super(activity);
        this.mWebView = webView;
        this.activity = activity;
    }

    /**
     * 关闭activity
     * @param args
     * @param handler
     */
    @JavascriptInterface
    public void finish(Object args, final CompletionHandler<String> handler) {

      // Closes the hosting activity; the handler is never answered, so the page's callback for
      // this call receives nothing.
      activity.finish();
    }
    /**
     * 初始化sdk
     * @param args
     * @param handler
     */
    @JavascriptInterface
    public void initAD(Object args, final CompletionHandler<String> handler) {
        // The flag lives in the private preferences file "FNADAPI", so it persists in app data:
        // once set, every later call, including in later launches, skips initFnSDK and the
        // permission request until app data is cleared.
        SharedPreferences sp = activity.getSharedPreferences("FNADAPI", Context.MODE_PRIVATE);
        boolean isInited = sp.getBoolean("init", false);
        if (!isInited) {
            // Both the debug and the test switch follow BuildConfig.AD_DEBUG, so they are always
            // on or off together.
            FnConfig config = new FnConfig.Builder()
                    .appId("YOUR_APP_ID")
                    .debug(BuildConfig.AD_DEBUG)
                    .test(BuildConfig.AD_DEBUG)
                    .build();
            FnAdSDK.initFnSDK(activity.getApplicationContext(), config);
            // apply writes to disk asynchronously but updates the in-memory value at once, so a
            // second initAD in the same process already reads true.
            sp.edit().putBoolean("init", true).apply();
            // Starts the system permission dialog and ignores its result; the handler below is
            // answered without waiting for the user.
            checkAndRequestPermission();
        }
        // complete sends the final result, and "init success" is sent whether initialization ran
        // on this call or was skipped because of the stored flag.
        handler.complete("init success");
    }

    /**
     * 请求必需的敏感权限
     * @param args
     * @param handler
     */
    @JavascriptInterface
    public void requestPermission(Object args, final CompletionHandler<String> handler){
        // "ok" is sent right after the dialog is started, so it reports neither the user's answer
        // nor whether anything was missing.
        checkAndRequestPermission();
        handler.complete("ok");
    }
    /**
     * Returns true only when all five permissions are already granted. Otherwise it starts one
     * system request for the missing ones (background location only once fine location is granted,
     * from Android 11) and returns false before the user answers. Callers in this class ignore the
     * result.
     */
    private boolean checkAndRequestPermission() {

        // Insertion order here becomes the order of the request array passed to
        // requestPermissions.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }


        if (!(activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // From Android 11 a request that holds background and foreground location is ignored, so
        // background location waits until foreground location is granted.
        if (!(activity.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED)
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || !lackedPermission.contains(Manifest.permission.ACCESS_FINE_LOCATION))) {
            // Example on Android 11 with nothing granted: the first request holds phone state,
            // fine location, coarse location and storage, four entries; background location is
            // added only on a later call, once fine location has been granted.
            lackedPermission.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }

        if (!(activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (!(activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (lackedPermission.isEmpty()) {
            return true;
        }

        // 请求权限方法
        String[] requestPermissions = new String[lackedPermission.size()];
        lackedPermission.toArray(requestPermissions);
        // The answer goes to the activity's onRequestPermissionsResult with request code 1024;
        // this class does not receive it.
        activity.requestPermissions(requestPermissions, 1024);
        return false;
    }

    /**
     *  展示banner广告
     */
    @JavascriptInterface
    public void onShowBannerAD(Object args, final CompletionHandler<String> handler) {
        // On a proxy the method returns before loading, and the handler is never answered, so the
        // page gets no event for this call.
        if (OsUtil.isWifiProxy(activity)) {
            // Avoids showing a dialog on an activity that is closing.
            if (activity != null && !activity.isFinishing()) {
                OsUtil.alertShow("禁止代理网络使用，请更换网络", activity);
            }
            return;
        }

        // The banner is placed in the view with id container; findViewById returns null if the
        // current layout lacks it, and that null is passed on to loadAd as is.
        FrameLayout frameLayout = activity.getWindow().getDecorView().findViewById(R.id.container);

        BannerAd bannerAd = BannerAd.getInstance();
        BannerAd.MarginData marginData = new BannerAd.MarginData();
        // The cast throws ClassCastException if the page passes anything other than a JSON object,
        // and a null args makes getString below throw NullPointerException.
        JSONObject jsonObject = (JSONObject) args;
        try {
            // getString throws JSONException when "position" is absent, which the catch turns into
            // bottom; the match is exact and case-sensitive, so "bottom", "TOP" or "" all give
            // bottom.
            String position = jsonObject.getString("position");
            // 1: 顶部, 2: 底部
            if (position.equals("top")) {
                bannerAd.setPosition(BannerAd.POSITION_TOP);
            } else {
                bannerAd.setPosition(BannerAd.POSITION_BOTTOM);
            }
        } catch (JSONException e) {
            bannerAd.setPosition(BannerAd.POSITION_BOTTOM);
        }
        // Margins are read in the order left, top, right, bottom; optInt gives 0 for missing or
        // non-numeric entries, so [10, 20] yields left 10, top 20, right 0, bottom 0.
        JSONArray margins = jsonObject.optJSONArray("margins");
        if (margins != null) {
            marginData.setLeft(margins.optInt(0));
            marginData.setTop(margins.optInt(1));
            marginData.setRight(margins.optInt(2));
            marginData.setBottom(margins.optInt(3));
        } else {
            marginData.setLeft(0);
            marginData.setTop(0);
            marginData.setRight(0);
            marginData.setBottom(0);
        }
        // Position and margin are set on the shared singleton before loadAd, so each banner call
        // overwrites what the previous one set.
        bannerAd.setMargin(marginData);
        // Every listener event is turned into a message for the same handler, so one page callback
        // can receive loaded, closed and error in turn.
        bannerAd.loadAd(activity, Configs.CODE_ID_BANNER, frameLayout, new BannerAdListener() {

            @Override
            public void onLoaded() {
                Log.i(TAG, "onLoaded");
                // Loaded and closed both pass "onAdLoaded" as the message and differ only in the
                // event value, so the page must tell them apart by the event field.
                getMsg("ad_ms_1", "onAdLoaded", "event", "onLoaded", handler);
            }

            @Override
            public void onError(int code, String type, String msg) {
                // The error is sent as a map with event, code and message; the type argument is
                // dropped.
                Map map = new HashMap<>();
                map.put("event","onError");
                map.put("code",code);
                map.put("message",msg);
                getMsgObject(map, handler);
            }

            @Override
            public void onClosed() {
                getMsg("ad_ms_1", "onAdLoaded", "event", "onClosed", handler);
            }

            // Clicks are not reported to the page.
            @Override
            public void onClick() {

            }
        });
    }

    /**
     * 展示插屏广告
     * @param args
     * @param handler
     */
    @JavascriptInterface
    public void onShowInterstitialAD(Object args, final CompletionHandler<String> handler) {
        // Same proxy gate as the banner methods: alert, return, handler not answered.
        if (OsUtil.isWifiProxy(activity)) {
            if (activity != null && !activity.isFinishing()) {
                if (activity != null && !activity.isFinishing()) {
                    OsUtil.alertShow("禁止代理网络使用，请更换网络", activity);
                }
            }
            return;
        }

        InterstitialAd interstitialAd = InterstitialAd.getInstance();
        // Passes null where the banner passes its container, so no host view is given for the
        // interstitial.
        interstitialAd.loadAd(activity, Configs.CODE_ID_INTERSTITIAL, null, new InterstitialAdListener() {
            @Override
            public void onLoaded() {
                getMsg("ad_ms_2", "onAdLoaded", "event", "onLoaded", handler);
            }

            @Override
            public void onClosed() {
                getMsg("ad_ms_2", "onClosed", "event", "onClosed", handler);

            }
            @Override
            public void onLoad() {
                // onLoad and onLoaded are separate events with separate messages, both sent
                // through the same handler.
                getMsg("ad_ms_2", "onLoad", "event", "onLoad", handler);
            }

            @Override
            public void onError(Integer code, String type, String msg) {
                // Sends code and message as a map, whereas showInterstitialAd folds type, code and
                // message into one string through getMsg.
                Map map = new HashMap<>();
                map.put("event","onError");
                map.put("code",code);
                map.put("message",msg);
                getMsgObject(map, handler);

            }

            @Override
            public void onClick() {

            }
        });
    }
    /**
     * 展示激励视频广告
     * @param args
     * @param handler
     */
    @JavascriptInterface
    public void onShowRewardVideoAD(Object args, final CompletionHandler<String> handler) {
        // Unlike showRewardVideoAd, this path has no proxy check; args reach loadAd unparsed.
        RewardVideoAds rewardVideoAds = RewardVideoAds.getInstance();
        rewardVideoAds.loadAd(activity, args,Configs.CODE_ID_REWARD_VIDEO, null, new RewardListener() {
            @Override
            public void onLoad() {
                Log.d("xxx", "onLoad: ");
                getMsg("ad_ms_3", "onLoad", "event", "onLoad", handler);
            }
            @Override
            public void onLoaded() {
                Log.d("xxx", "onLoaded: ");
                getMsg("ad_ms_3", "onAdLoaded", "event", "onLoaded", handler);
            }

            @Override
            public void onReward(String orderId) {
                Log.d("xxx", "onReward: "+ orderId);
                // The reward is sent as a JSON string with event "onReward" and the orderId
                // supplied by the SDK.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("event","onReward");
                    jsonObject.put("orderId",orderId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // setProgressData delivers data to the page while keeping the DSBridge callback
                // open, so later events such as onClosed can still reach it.
                handler.setProgressData(jsonObject.toString());
            }
            @Override
            public void onClosed() {
                Log.d("xxx", "onClosed: ");
                // Closed reuses the "onAdLoaded" message; only the event value "onClosed"
                // distinguishes it.
                getMsg("ad_ms_3", "onAdLoaded", "event", "onClosed", handler);
            }

            @Override
            public void onError(int code, String type, String msg) {
                Log.e("111xxx", code+"-"+type+"-"+msg);
                // Folds all three error details into the message; code 5, type "x", msg "y" give
                // "onError(type:x,code:5,msg:y)".
                getMsg("ad_ms_3", "onError(type:" + type + ",code:" + code + ",msg:" + msg + ")", "event", "onError", handler);
            }
        });
    }


    /**
     * 展示平面广告
     * @param args
     * @param handler
     */
    @JavascriptInterface
    public void showBannerAd(Object args, final CompletionHandler<String> handler) {
        // Same steps as onShowBannerAD; only the log text on close differs.
        if (OsUtil.isWifiProxy(activity)) {
            if (activity != null && !activity.isFinishing()) {
                OsUtil.alertShow("禁止代理网络使用，请更换网络", activity);
            }
            return;
        }
        FrameLayout frameLayout = activity.getWindow().getDecorView().findViewById(R.id.container);
        BannerAd.MarginData marginData = new BannerAd.MarginData();
        BannerAd bannerAd = BannerAd.getInstance();


        // Example: {"position":"top","margins":[0,50]} sets the top position with left 0, top 50,
        // right 0, bottom 0; {} gives bottom with all margins 0.
        JSONObject jsonObject = (JSONObject) args;
        try {
            String position = jsonObject.getString("position");
            // 1: 顶部, 2: 底部
            if (position.equals("top")) {
                bannerAd.setPosition(BannerAd.POSITION_TOP);
            } else {
                bannerAd.setPosition(BannerAd.POSITION_BOTTOM);
            }
        } catch (JSONException e) {
            bannerAd.setPosition(BannerAd.POSITION_BOTTOM);
        }

        JSONArray margins = jsonObject.optJSONArray("margins");
        if (margins != null) {
            marginData.setLeft(margins.optInt(0));
            marginData.setTop(margins.optInt(1));
            marginData.setRight(margins.optInt(2));
            marginData.setBottom(margins.optInt(3));
        } else {
            marginData.setLeft(0);
            marginData.setTop(0);
            marginData.setRight(0);
            marginData.setBottom(0);
        }

        bannerAd.setMargin(marginData);
        bannerAd.loadAd(activity, Configs.CODE_ID_BANNER, frameLayout, new BannerAdListener() {

            @Override
            public void onLoaded() {
                Log.i(TAG, " onLoaded");
                getMsg("ad_ms_1", "onAdLoaded", "event", "onLoaded", handler);
            }



            @Override
            public void onError(int code, String type, String msg) {
                Map map = new HashMap<>();
                map.put("event","onError");
                map.put("code",code);
                map.put("message",msg);
                getMsgObject(map, handler);
            }

            @Override
            public void onClosed() {
                Log.i(TAG, "xxxxxxxxxxxxxxxxxxxxxx onShowBannerAD onClosed");
                getMsg("ad_ms_1", "onAdLoaded", "event", "onClosed", handler);
            }

            @Override
            public void onClick() {

            }
        });
    }

    /**
     * 展示插屏广告
     * @param args
     * @param handler
     */
    @JavascriptInterface
    public void showInterstitialAd(Object args, final CompletionHandler<String> handler) {
        if (OsUtil.isWifiProxy(activity)) {
            if (activity != null && !activity.isFinishing()) {
                OsUtil.alertShow("禁止代理网络使用，请更换网络", activity);
            }
            return;
        }

        InterstitialAd interstitialAd = InterstitialAd.getInstance();
        interstitialAd.loadAd(activity, Configs.CODE_ID_INTERSTITIAL, null, new InterstitialAdListener() {
            @Override
            public void onLoaded() {
                getMsg("ad_ms_2", "onAdLoaded", "event", "onLoaded", handler);
            }

            @Override
            public void onClosed() {
                getMsg("ad_ms_2", "onClosed", "event", "onClosed", handler);

            }

            @Override
            public void onError(Integer code, String type, String msg) {
                // Reports errors as one formatted string, not as the code and message map used by
                // onShowInterstitialAD.
                getMsg("ad_ms_2", "onError(type:" + type + ",code:" + code + ",msg:" + msg + ")", "event", "onError", handler);
            }

            @Override
            public void onLoad() {
                getMsg("ad_ms_2", "onLoad", "event", "onLoad", handler);
            }

            @Override
            public void onClick() {

            }
        });
    }




    /**
     * 展示激励视频广告
     * @param args
     * @param handler
     */
    @JavascriptInterface
    public void showRewardVideoAd(Object args, final CompletionHandler<String> handler) {
        // Adds the proxy gate that onShowRewardVideoAD lacks; the listener otherwise sends the
        // same events without logging.
        if (OsUtil.isWifiProxy(activity)) {
            if (activity != null && !activity.isFinishing()) {
                OsUtil.alertShow("禁止代理网络使用，请更换网络", activity);
            }
            return;
        }
        RewardVideoAds rewardVideoAds = RewardVideoAds.getInstance();
        rewardVideoAds.loadAd(activity, args,Configs.CODE_ID_REWARD_VIDEO, null, new RewardListener() {
            @Override
            public void onLoaded() {
                getMsg("ad_ms_3", "onAdLoaded", "event", "onLoaded", handler);
            }

            @Override
            public void onReward(String orderId) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("event","onReward");
                    jsonObject.put("orderId",orderId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                handler.setProgressData(jsonObject.toString());
            }

            @Override
            public void onLoad() {
                getMsg("ad_ms_3", "onLoad", "event", "onLoad", handler);
            }

            @Override
            public void onClosed() {
                getMsg("ad_ms_3", "onAdLoaded", "event", "onClosed", handler);
            }

            @Override
            public void onError(int code, String type, String msg) {
                getMsg("ad_ms_3", "onError(type:" + type + ",code:" + code + ",msg:" + msg + ")", "event", "onError", handler);
            }
        });
    }



    /**
     * 仅检测代理网络，暂不展示广告
     * @param args
     * @param handler
     */
    @JavascriptInterface
    public void showInAppAd(Object args, final CompletionHandler<String> handler) {
        if (OsUtil.isWifiProxy(activity)) {
            if (activity != null && !activity.isFinishing()) {
                OsUtil.alertShow("禁止代理网络使用，请更换网络", activity);
            }
            return;
        }
    }

    /**
     * 展示Draw激励视频广告
     * @param args
     * @param handler
     */
    @JavascriptInterface
    public void showDrawRewardAd(Object args, final CompletionHandler<String> handler) {
        if (OsUtil.isWifiProxy(activity)) {
            if (activity != null && !activity.isFinishing()) {
                OsUtil.alertShow("禁止代理网络使用，请更换网络", activity);
            }
            return;
        }
        DrawRewardVideoAds drawRewardVideoAds = DrawRewardVideoAds.getInstance();
        // Draw ads use CODE_ID_DRAW_VIDEO but report under the same "ad_ms_3" key as reward video;
        // only error, click, exposure, loaded, reward and closed reach the page.
        drawRewardVideoAds.loadAd(activity, args, Configs.CODE_ID_DRAW_VIDEO, null, new DrawAdListener() {
            @Override
            public void onError(int code, String type, String msg) {
                getMsg("ad_ms_3", "onError(type:" + type + ",code:" + code + ",msg:" + msg + ")", "event", "onError", handler);
            }

            @Override
            public void onVideoPlayError() {

            }

            @Override
            public void onVideoPlayPause() {

            }

            @Override
            public void onVideoPlayResume() {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onClick() {
                getMsg("ad_ms_3", "onClicked", "event", "onClicked", handler);
            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onExposure() {
                getMsg("ad_ms_3", "onExposure", "event", "onExposure", handler);
            }

            @Override
            public void onLoaded() {
                getMsg("ad_ms_3", "onLoaded", "event", "onLoaded", handler);
            }

            @Override
            public void onReward() {
                // This reward event carries no orderId, unlike the reward-video listeners.
                getMsg("ad_ms_3", "onReward", "event", "onReward", handler);
            }

            @Override
            public void onClosed() {
                getMsg("ad_ms_3", "onClosed", "event", "onClosed", handler);
            }
        });
    }


    /**
     * 只加载，不展示
     * @param args
     * @param handler
     */
    @JavascriptInterface
    public void loadOnlyRewardVideoAd(Object args, final CompletionHandler<String> handler) {
        if (OsUtil.isWifiProxy(activity)) {
            if (activity != null && !activity.isFinishing()) {
                OsUtil.alertShow("禁止代理网络使用，请更换网络", activity);
            }
            return;
        }

        RewardVideoAds rewardVideoAds = RewardVideoAds.getInstance();
        // loadOnlyAd takes the listener; showOnlyRewardVideoAd passes none, so this listener and
        // this call's handler are the only ones given for the loaded ad.
        rewardVideoAds.loadOnlyAd(activity, args,Configs.CODE_ID_REWARD_VIDEO, null, new RewardListener() {
            @Override
            public void onLoaded() {
                getMsg("ad_ms_3", "onAdLoaded", "event", "onLoaded", handler);
            }

            @Override
            public void onReward(String orderId) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("event","onReward");
                    jsonObject.put("orderId",orderId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                handler.setProgressData(jsonObject.toString());
            }

            // Unlike the other reward listeners, onLoad sends nothing here.
            @Override
            public void onLoad() {
            }

            @Override
            public void onClosed() {
                getMsg("ad_ms_3", "onAdLoaded", "event", "onClosed", handler);
            }

            @Override
            public void onError(int code, String type, String msg) {
                getMsg("ad_ms_3", "onError(type:" + type + ",code:" + code + ",msg:" + msg + ")", "event", "onError", handler);
            }
        });
    }

    /**
     * 展示只加载的激励视频广告
     * @param args
     * @param handler
     */
    @JavascriptInterface
    public void showOnlyRewardVideoAd(Object args, final CompletionHandler<String> handler) {
        // Has no proxy check and never answers its own handler; it calls showOnly on the same
        // singleton that loadOnlyRewardVideoAd filled through loadOnlyAd.
        RewardVideoAds rewardVideoAds = RewardVideoAds.getInstance();
        rewardVideoAds.showOnly();
    }
    /**
     * 信息流广告 暂时没有
     * @param args
     * @param handler
     */
    @JavascriptInterface
    public void showFlowAD(Object args, final CompletionHandler<String> handler) {
        JSONObject json = new JSONObject();
        try {
            json.put("onAdLoaded", "onAdLoaded");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
        // Sends the fixed JSON {"onAdLoaded":"onAdLoaded"} whatever args hold, and keeps the
        // callback open through setProgressData.
        handler.setProgressData(json.toString());

    }
    /**
     * 加载和显示banner广告
     * @param args
     * @param handler
     */
    @JavascriptInterface
    public void loadBannerAd(Object args, final CompletionHandler<String> handler) {
        // Delegates with the same args and handler, so loading and showing happen in one step
        // behind the same proxy gate.
        showBannerAd(args, handler);
    }
    /**
     * 开屏广告 暂时没有
     *
     * @param args
     */
    @JavascriptInterface
    public void showSplashAD(Object args, final CompletionHandler<String> handler) {
        JSONObject json = new JSONObject();
        try {
            json.put("onAdLoaded", "onAdLoaded");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });

        // Sends the same fixed {"onAdLoaded":"onAdLoaded"} payload as showFlowAD, regardless of
        // args.
        handler.setProgressData(json.toString());
    }

}
