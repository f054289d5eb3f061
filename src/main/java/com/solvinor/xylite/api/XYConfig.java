/*
 * Settings the SDK is initialised with: an app context, debug and privacy flags, a device id, a
 * channel, an extra map and an optional XYCustomControl. Builder.build fills in defaults: an empty
 * map, an Android ID read from the device when one is allowed and not given, and the bootstrap
 * version as openVersion. When a custom control is present, its Android ID rule takes priority
 * over a plain androidId, both when building and when reading.
 */
package com.solvinor.xylite.api;

import android.content.Context;
import android.text.TextUtils;

import com.solvinor.xylite.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class XYConfig {
    private Context context;
    private boolean debug;
    private boolean agreePrivacyStrategy = false;
    private String androidId;
    private XYCustomControl customControl;
    private String openVersion;
    private String channel;
    private String gmId;
    /**
     * Raw Map with no type parameters. The Builder replaces null with an empty HashMap, but setMap
     * can still store null.
     */
    private Map map;

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }

    public void setAgreePrivacyStrategy(boolean agreePrivacyStrategy) {
        this.agreePrivacyStrategy = agreePrivacyStrategy;
    }

    /**
     * If a custom control forbids using the Android ID, the control's own value is returned
     * instead of the stored one. For example, a control with isCanUseAndroidId false and
     * getAndroidId "abc" yields "abc" whatever was stored. With no control, or when use is
     * allowed, the stored value is returned.
     */
    public String getAndroidId() {
        if (customControl != null && !customControl.isCanUseAndroidId()) {
            return customControl.getAndroidId();
        }
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public XYCustomControl getCustomControl() {
        return customControl;
    }

    public void setCustomControl(XYCustomControl customControl) {
        this.customControl = customControl;
    }

    public String getOpenVersion() {
        return openVersion;
    }

    public void setOpenVersion(String openVersion) {
        this.openVersion = openVersion;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getGmId() {
        return gmId;
    }

    public void setGmId(String gmId) {
        this.gmId = gmId;
    }

    public static class Builder {
        private boolean agreePrivacyStrategy = false;
        private boolean debug;
        private String androidId;
        private XYCustomControl customControl;
        private String channel;
        private String gmId;
        private Map map;

        public Builder() {

        }

        public Builder agreePrivacyStrategy(boolean agreePrivacyStrategy) {
            this.agreePrivacyStrategy = agreePrivacyStrategy;
            return this;
        }

        public Builder extraMap(Map map) {
            this.map = map;
            return this;
        }


        public Builder gmId(String gmId){
            this.gmId = gmId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder androidId(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public Builder customControl(XYCustomControl customControl) {
            this.customControl = customControl;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * context must not be null, because getApplicationContext is called on it. The application
         * context is stored when there is one, so the config does not keep an Activity alive.
         */
        public XYConfig build(Context context) {
            XYConfig config = new XYConfig();
            if (map == null) {
                map = new HashMap();
            }
            // With a custom control, any androidId given to the Builder is replaced by the
            // control's value, and the device is read only when that value is empty and the
            // control allows it. Without a control, the device is read only when no id was given.
            if (customControl != null) {
                androidId = customControl.getAndroidId();
                if (TextUtils.isEmpty(androidId) && customControl.isCanUseAndroidId()) {
                    androidId = DeviceUtils.getAndroidId(context);
                }
            } else {
                if (TextUtils.isEmpty(androidId)) {
                    androidId = DeviceUtils.getAndroidId(context);
                }
            }

            config.setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            config.setDebug(debug);
            config.setAgreePrivacyStrategy(agreePrivacyStrategy);
            config.setMap(map);
            config.setAndroidId(androidId);
            // openVersion cannot be set through the Builder; it always takes the bootstrap
            // version.
            config.setOpenVersion(XYAdSdk.getBootstrapVersion());
            config.setCustomControl(customControl);
            config.setChannel(channel);
            config.setGmId(gmId);
            return config;
        }
    }
}
