/*
 * Reads app, SDK and device facts from the package manager, system services and system properties,
 * one static call each, with no state kept. The package lookups share packageInfo, which turns a
 * package that is not found into null. Each caller picks its own fallback: "" for the version
 * name, 0 for this app's code, and null for another app's. Memory and disk sizes come back as byte
 * counts in decimal strings.
 */
package com.dormelor.sdk.common.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

/**
 * The app, SDK and device facts the SDK reports.
 */
public final class AppUtils {
    /** The SDK's version; it also prefixes the codes in the SDK's log tags. */
    public static String getSdkVersionName() {
        return "5.4.13";
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info == null ? "" : info.versionName;
    }

    public static long getVersionCode(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        // getLongVersionCode folds versionCodeMajor into the high 32 bits and needs API 28 or
        // later.
        return info == null ? 0 : info.getLongVersionCode();
    }

    /** The version code of another installed app, or null when it is not installed. */
    public static String getVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        // Null, not 0, marks a package that is not installed, so callers can tell that apart from
        // a real code.
        return info == null ? null : String.valueOf(info.getLongVersionCode());
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            // Flags 0 asks for the bare package info, and NameNotFoundException is the only
            // failure caught.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 0 no network, 1 Wi-Fi, 2 mobile, 3 other. */
    public static int getAPNType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A network that exists but is not connected, for example one still connecting, counts as
        // none.
        if (info == null || !info.isConnected()) return 0;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
        // Any other connected type, such as ethernet, gives 3.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    public static String getMobileOperatorName(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
    }

    public static String getKernelVersion() {
        // Falls back to an empty string when the property is unset.
        return System.getProperty("os.version", "");
    }

    /** Total RAM in bytes. */
    public static String getRAMTotalMemorySize(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // totalMem is filled in by getMemoryInfo, so a device reporting 4 GiB gives "4294967296".
        return String.valueOf(info.totalMem);
    }

    /** Total size of the data partition in bytes. */
    public static String getDiskSize(Context context) {
        // getTotalBytes counts the whole partition, free and used together.
        return String.valueOf(new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes());
    }
}
