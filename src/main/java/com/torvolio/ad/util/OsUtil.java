package com.torvolio.ad.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;

public class OsUtil {
    /**
     * True when the network's HTTP proxy is set (Android keeps it in the http.proxyHost and
     * http.proxyPort system properties).
     */
    public static boolean isWifiProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // A missing host, a missing port or a port of "-1" all count as no proxy.
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && !"-1".equals(port);
    }

    public static void alertShow(String message, Activity activity) {
        // Posted to the UI thread so callers on any thread can use it. The activity must still be
        // able to show a dialog.
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show());
    }

    /**
     * The Wi-Fi interface's hardware address, or an empty string where the system does not give it.
     */
    public static String getMac() {
        try {
            // Only the interface named wlan0 counts; other interfaces are skipped even when they
            // have an address.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = networkInterface.getHardwareAddress();
                if ("wlan0".equalsIgnoreCase(networkInterface.getName()) && address != null) {
                    StringBuilder mac = new StringBuilder();
                    for (byte b : address) {
                        // Upper-case and colon-separated; for example, bytes 0x0a and 0x1b give
                        // "0A:1B".
                        mac.append(mac.length() == 0 ? "" : ":").append(String.format("%02X", b));
                    }
                    return mac.toString();
                }
            }
        } catch (Exception e) {
            // Any error, including having no interfaces, ends in an empty string.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Hands the device id (the OAID where the device gives one, else the app's own id) to the
     * callback on the main thread, as the message's obj.
     */
    public static void getDeviceId(Application application, Handler.Callback callback) {
        DevicesHelper devicesHelper = new DevicesHelper();
        String oaid = devicesHelper.getOaId(application);
        // An empty or missing OAID falls back to the hashed Android id.
        String deviceId = TextUtils.isEmpty(oaid) ? devicesHelper.getFnId(application) : oaid;
        // Delivered later on the main thread, even when this is called from it, with what=0 and
        // obj the id string.
        new Handler(Looper.getMainLooper(), callback).obtainMessage(0, deviceId).sendToTarget();
    }
}
