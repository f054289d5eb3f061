/*
 * Mutable bean of app, device and identifier strings. SdkInitializer.initDeviceInfo fills the core
 * fields through the setters and stores the object in FnConfig.deviceInfo, and other code reads
 * them through the getters or the public fields. Every field is public, so the accessors add no
 * checks or copying, and a setter accepts null as readily as a value.
 */
package com.fn.sdk.library;

/**
 * Plain holder that FnConfig.loader() (or SdkInitializer, when it runs first) fills once and keeps in
 * FnConfig.deviceInfo.
 */
public class DeviceInfo {
    public String appName;
    public String appPackage;
    public String versionName;
    /**
     * Kept as a String; initDeviceInfo stores String.valueOf of the numeric version code, so 12
     * becomes "12".
     */
    public String versionCode;
    public String brand;
    public String model;
    public String systemVersion;
    public String sdkVersionName;
    public String deviceId;
    /**
     * initDeviceInfo fills this from the slot-0 lookup of DeviceHelper.
     */
    public String imei;
    /**
     * These five start as empty strings, while the fields above start as null, so until a setter
     * runs, callers and toString see "" here but null for the others.
     */
    public String kernelVersion = "";
    public String mac = "";
    public String idfa = "";
    public String androidAdId = "";
    /**
     * initDeviceInfo sets this from DeviceHelper.getUniqueId().
     */
    public String androidId = "";
    /**
     * Filled by FnConfig.loader(), which collects the device info once for both SDK names and
     * pushes it to the server.
     */
    public String slotImei, extraId, deviceHash, uniqueId, timeZone, screenWidth, screenHeight, networkType,
            operator, macAddress, sdkVersion, appVersion, packageName, os, osVersion, osInfo, osVersionCode,
            device, density, ramSize, romSize, orientation, latitude, longitude, locationTime,
            locationAccuracy, appMarketVersion, hmsVersion;

    public String getAndroidId() {
        return androidId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getImei() {
        return imei;
    }

    public String getKernelVersion() {
        return kernelVersion;
    }

    public String getMac() {
        return mac;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    @Override
    public String toString() {
        // Prints fifteen fields as name=value, one per line, with null shown as the text "null".
        // The long field group declared after androidId is not part of the output. Brand and model
        // appear under the labels mBrand and mModel.
        return "appName=" + appName + "\n"
                + "appPackage=" + appPackage + "\n"
                + "versionName=" + versionName + "\n"
                + "versionCode=" + versionCode + "\n"
                + "mBrand=" + brand + "\n"
                + "mModel=" + model + "\n"
                + "systemVersion=" + systemVersion + "\n"
                + "deviceId=" + deviceId + "\n"
                + "sdkVersionName=" + sdkVersionName + "\n"
                + "IMEI=" + imei + "\n"
                + "kernelVersion=" + kernelVersion + "\n"
                + "mac=" + mac + "\n"
                + "idfa=" + idfa + "\n"
                + "androidAdId=" + androidAdId + "\n"
                + "androidId=" + androidId + "\n";
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setKernelVersion(String kernelVersion) {
        this.kernelVersion = kernelVersion;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
