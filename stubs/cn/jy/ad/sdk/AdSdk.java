/*
 * Stand-in for the JY ad SDK (an ad service, not rebuilt here): its entry point. init checks the app
 * id and starts the SDK; loads made before it fail (see JyAdNative).
 */
package cn.jy.ad.sdk;

import android.content.Context;
import android.text.TextUtils;

import cn.jy.ad.sdk.jyinter.JyAdNative;

public class AdSdk {

    public static final int ERROR_APP_ID = 10001;

    private static final AdManager AD_MANAGER = new AdManager();
    private static String appId;

    public static void init(String appId, InitCallback callback) {
        if (TextUtils.isEmpty(appId)) {
            callback.onFailed(ERROR_APP_ID, "empty app id");
            return;
        }
        AdSdk.appId = appId;
        callback.onSuccess();
    }

    public static boolean isStarted() {
        return appId != null;
    }

    public static AdManager getAdManager() {
        return AD_MANAGER;
    }

    public static class AdManager {

        public String getSdkVersion() {
            return "1.0.0";
        }

        public JyAdNative createAdNative(Context context) {
            return new JyAdNative(context);
        }
    }

    public interface InitCallback {

        void onSuccess();

        void onFailed(int code, String message);
    }
}
