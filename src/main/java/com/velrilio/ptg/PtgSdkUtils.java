/*
 * Static helpers that report SDK version strings and turn server configuration into a PTG load
 * type.
 */
package com.velrilio.ptg;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.model.PtgAdLoadType;

import java.util.Map;

import org.json.JSONObject;

public class PtgSdkUtils {

    //Ptg sdk version
    public static String devMpVersion() {
        return PtgAdSdk.getConfig().getSdkVersionName();
    }

    public static String devMpVersionCode() {
        return PtgAdSdk.getConfig().getSdkVersionCode();
    }

    //toBid sdk version
    public static String devToBidVersion() {
        // A fixed string returned as is, not read from any SDK.
        return "4.6.822";
    }

    public static PtgAdLoadType buildLoadType(Map<String, Object> serverExtras) {
        // Reads "load_type" from the JSON in "custom_info" and matches it as a string.
        // {"load_type":"2"} gives PRELOAD. {"load_type":2}, a missing key, or bad JSON whose
        // exception is ignored all give UNKNOWN.
        if (serverExtras != null) {
            Object obj = serverExtras.get("custom_info");
            if (obj instanceof String) {
                try {
                    String customInfo = (String) obj;
                    Object objLoadType = new JSONObject(customInfo).get("load_type");
                    if ("1".equals(objLoadType)) {
                        return PtgAdLoadType.LOAD;
                    } else if ("2".equals(objLoadType)) {
                        return PtgAdLoadType.PRELOAD;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return PtgAdLoadType.UNKNOWN;
    }
}
