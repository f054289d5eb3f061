package com.dormelor.sdk.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;

import java.util.UUID;

/**
 * The SDK's device id: the one this app stored, else "" until createDeviceId() makes and stores
 * one. Also the Wi-Fi MAC address ("" when the system hides it).
 */
public class IdProvider {
    /**
     * Static: one id per process, shared by every instance until clearCache.
     */
    private static String cachedId;
    private SharedPreferences preferences;

    public String getId(Context context) {
        // Also keeps the preferences for createDeviceId, which stores the id only if getId ran
        // first.
        preferences = context.getSharedPreferences("fn_sdk_id", Context.MODE_PRIVATE);
        if (cachedId == null) {
            cachedId = preferences.getString("device_id", "");
        }
        return cachedId;
    }

    public String createDeviceId() {
        // A new random UUID on each call, replacing the cached and stored id.
        cachedId = UUID.randomUUID().toString();
        if (preferences != null) {
            preferences.edit().putString("device_id", cachedId).apply();
        }
        return cachedId;
    }

    public static void clearCache() {
        cachedId = null;
    }

    public String getMac(Context context) {
        String mac = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        // "" when the system gives no address.
        return mac == null ? "" : mac;
    }
}
