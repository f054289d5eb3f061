package com.dormelor.sdk.library;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The device's own ids: each SIM slot's IMEI (only with READ_PHONE_STATE, else "") and the
 * Android id.
 */
public class DeviceHelper {
    public final Context context;

    public DeviceHelper(Context context) {
        this.context = context;
    }

    public String getSlotImei(int slot) {
        try {
            // Checked first, so a missing permission gives "" without throwing.
            if (context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                // getImei(int) is API 26 and up; slot is the SIM slot index, counted from 0.
                String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei(slot);
                return imei == null ? "" : imei;
            }
        } catch (Exception e) {
            // newer systems refuse the IMEI to apps
        }
        return "";
    }

    public String getUniqueId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never null: callers get "" when the system has no Android id.
        return id == null ? "" : id;
    }
}
