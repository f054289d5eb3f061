package com.torvolio.ad.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * The device identifiers the page asks for (fnDevices). An identifier the device does not give, or
 * gives only with a permission the app lacks, is an empty string.
 */
public class DevicesHelper {

    /**
     * The OAID comes from the system's identifier provider, where the device's system has one.
     */
    public String getOaId(Context context) {
        try {
            // The class is looked up by reflection because not every system has it. Any failure,
            // such as a missing class or method, gives an empty string.
            Class<?> provider = Class.forName("com.android.id.impl.IdProviderImpl");
            // Each call makes a new provider instance and calls getOAID on it with the context.
            Object oaid = provider.getMethod("getOAID", Context.class).invoke(provider.newInstance(), context);
            return oaid == null ? "" : oaid.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String getAndroidId(Context context) {
        // The system may return null, so callers always get a string instead.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMei(Context context) {
        // Without READ_PHONE_STATE the identifier is never requested.
        if (!canReadPhoneState(context)) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists from API 26 (O); older systems only have getDeviceId.
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The IMSI of the SIM in the given slot (0 or 1).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMsi(Context context, int slot) {
        if (!canReadPhoneState(context)) {
            return "";
        }
        try {
            SubscriptionInfo info = ((SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE))
                    .getActiveSubscriptionInfoForSimSlotIndex(slot);
            // With no active SIM in the slot there is no subscription, and so no IMSI.
            if (info == null) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // createForSubscriptionId scopes the manager to this SIM, so the IMSI is the slot's
            // and not the default SIM's.
            String imsi = tm.createForSubscriptionId(info.getSubscriptionId()).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The app's own device id: the MD5 of the Android id.
     */
    public String getFnId(Context context) {
        // A missing Android id is hashed as an empty string, so every such device shares one id.
        return Md5Encrypt.md5(getAndroidId(context));
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getSystemModel() {
        return Build.MODEL;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    private boolean canReadPhoneState(Context context) {
        // This checks the app's own grant.
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
