/*
 * Exposes device identifiers and build properties to JavaScript in a DWebView through the DSBridge
 * CompletionHandler. Values come from a single DevicesHelper and from the stored "umeng_id" entry.
 * deviceInfo gathers every value into one nested JSON object and answers with complete. Each
 * single getter instead wraps one value as {"data": value} and sends it with setProgressData.
 * Every method catches its own JSON and interruption errors, so JavaScript still gets a reply,
 * possibly "{}", rather than an exception.
 */
package com.torvolio.ad.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.torvolio.ad.core.BaseApi;
import com.torvolio.ad.util.CommonUtil;
import com.torvolio.ad.util.DevicesHelper;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

public class FnDevicesApi extends BaseApi {
    private static final String TAG = FnDevicesApi.class.getCanonicalName();
    private DWebView mWebView;
    /**
     * Created once in the constructor and shared by every bridge method; each identifier call
     * passes the activity as its Context.
     */
    private DevicesHelper devicesHelper;
    private Activity activity;

    public FnDevicesApi(DWebView mWebView, Activity activity) {
        super(activity);
        this.mWebView = mWebView;
        this.activity = activity;
        devicesHelper = new DevicesHelper();
    }
    /**
     * Replies once with {"data": {...}} holding androidId, imei, the IMSI value under the inner
     * key "data", fnid, brand, model, version and oaid. device receives sendData only as the last
     * step of the try block, so a JSONException or an interrupt at any earlier point leaves device
     * empty and the reply is "{}".
     */
    @JavascriptInterface
    public void deviceInfo( Object msg, CompletionHandler<String> handler) {
        JSONObject device = new JSONObject();
        JSONObject sendData = new JSONObject();
        try {
           // The OAID is read before the 50 ms pause. The oaid key below uses a second read only
           // when this one is null or empty, which gives an empty first result one more try after
           // the pause.
           String oaid = devicesHelper.getOaId(activity);
           Thread.sleep(50);
            sendData.put("androidId", devicesHelper.getAndroidId(activity));
            sendData.put("imei", devicesHelper.getIMei(activity));
            String imsi = devicesHelper.getIMsi(activity, 0);
            // Index 0 is tried first, and index 1 only when index 0 gives null or empty; for
            // example "" from index 0 and "x" from index 1 yields "x".
            sendData.put("data", TextUtils.isEmpty(imsi)?devicesHelper.getIMsi(activity, 1):imsi);
            // A non-empty stored umeng_id takes priority over the helper's value; getFnId runs
            // only when the stored entry is null or empty.
            String umeng_id = CommonUtil.ReadInfo(activity.getApplicationContext(), "umeng_id");
            if (TextUtils.isEmpty(umeng_id)) {
                sendData.put("fnid", devicesHelper.getFnId(activity));
            } else {
                sendData.put("fnid", umeng_id);
            }
            sendData.put("brand", devicesHelper.getDeviceBrand());
            sendData.put("model", devicesHelper.getSystemModel());
            sendData.put("version", devicesHelper.getSystemVersion());
            // This log makes an extra getOaId call whose result is only printed, not sent.
            Log.e("zvv","oaid: " + oaid +" d: " + devicesHelper.getOaId(activity));
            sendData.put("oaid", TextUtils.isEmpty(oaid)? devicesHelper.getOaId(activity):oaid);
            device.put("data", sendData);
        } catch (JSONException | InterruptedException e) {
            e.printStackTrace();
        }
        Log.e("zvv","device: " + device.toString());
        // The only method here that answers with complete; the getters below all use
        // setProgressData.
        handler.complete(device.toString());
    }
    /**
     * Same two-read rule as deviceInfo: the OAID read before the 50 ms pause is kept unless empty.
     * An interrupt during the sleep skips the put, and "{}" is sent.
     */
    @JavascriptInterface
    public void getOaid(Object msg, CompletionHandler<String> handler) {
        Log.e(TAG, "getOaid");
        String oaid = devicesHelper.getOaId(activity);
        JSONObject data = new JSONObject();
        try {
            Thread.sleep(50);
            data.put("data", TextUtils.isEmpty(oaid)?devicesHelper.getOaId(activity):oaid);
        } catch (JSONException | InterruptedException e) {
            e.printStackTrace();
        }
        handler.setProgressData(data.toString());
    }
    @JavascriptInterface
    public void getAndroidId(Object msg, CompletionHandler<String> handler) {
        Log.e(TAG, "getAndroidId");
        JSONObject data = new JSONObject();
        try {
            data.put("data", devicesHelper.getAndroidId(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.setProgressData(data.toString());
    }

    @JavascriptInterface
    public void getIMei(Object msg, CompletionHandler<String> handler) {
        Log.e(TAG, "getIMei");
        JSONObject data = new JSONObject();
        try {
            data.put("data", devicesHelper.getIMei(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.setProgressData(data.toString());
    }

    /**
     * Same index 0 then index 1 fallback as deviceInfo, sent as {"data": imsi}.
     */
    @JavascriptInterface
    public void getIMsi(Object msg, CompletionHandler<String> handler) {
        Log.e(TAG, "getIMsi");
        JSONObject data = new JSONObject();
        try {
            String imsi = devicesHelper.getIMsi(activity, 0);
            data.put("data", TextUtils.isEmpty(imsi)?devicesHelper.getIMsi(activity, 1):imsi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.setProgressData(data.toString());
    }

    /**
     * Same priority as deviceInfo: the stored umeng_id when non-empty, otherwise the helper's
     * getFnId.
     */
    @JavascriptInterface
    public void getFnId(Object msg, CompletionHandler<String> handler) {
        Log.e(TAG, "getFnId");
        JSONObject data = new JSONObject();
        try {
            String umeng_id = CommonUtil.ReadInfo(activity.getApplicationContext(), "umeng_id");
            if (TextUtils.isEmpty(umeng_id)) {
                data.put("data", devicesHelper.getFnId(activity));
            } else {
                data.put("data", umeng_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.setProgressData(data.toString());
    }

    /**
     * getBrand, getModel and getSystemVersion call helper methods that take no Context, unlike the
     * identifier getters above.
     */
    @JavascriptInterface
    public void getBrand(Object msg, CompletionHandler<String> handler) {
        Log.e(TAG, "getBrand");
        JSONObject data = new JSONObject();
        try {
            data.put("data", devicesHelper.getDeviceBrand());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.setProgressData(data.toString());
    }

    @JavascriptInterface
    public void getModel(Object msg, CompletionHandler<String> handler) {
        Log.e(TAG, "getModel");
        JSONObject data = new JSONObject();
        try {
            data.put("data", devicesHelper.getSystemModel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.setProgressData(data.toString());
    }

    @JavascriptInterface
    public void getSystemVersion(Object msg, CompletionHandler<String> handler) {
        Log.e(TAG, "getSystemVersion");
        JSONObject data = new JSONObject();
        try {
            data.put("data", devicesHelper.getSystemVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.setProgressData(data.toString());
    }
}
