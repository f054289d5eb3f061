/*
 * Describes the app behind an ad: its name, a logo link, links to feature, permission and privacy
 * pages, the developer, the package name and the version. The fields are public and also have
 * getters and setters, so values can be read or written either way.
 */
package com.solvinor.xylite.api;

/**
 * 应用信息
 */
public class AppInfo {

    /**
     * Fields can be written directly, bypassing the setters, and all start null, so none can be
     * assumed to hold a value.
     */
    public String appName;// 应用名称

    public String appLogoUrl;// 应用Logo

    public String functionDescUrl;// 功能介绍连接

    public String permissionProtocolUrl;// 权限说明地址

    public String privacyProtocolUrl;// 隐私声明地址

    public String developers;// 开发者

    public String appPackageName;// 应用包名

    /**
     * Kept as display text; nothing here parses or compares it.
     */
    public String appVersion;// 版本名称


    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDevelopers() {
        return developers;
    }

    public void setDevelopers(String developers) {
        this.developers = developers;
    }

    public String getPrivacyProtocolUrl() {
        return privacyProtocolUrl;
    }

    public void setPrivacyProtocolUrl(String privacyProtocolUrl) {
        this.privacyProtocolUrl = privacyProtocolUrl;
    }

    public String getPermissionProtocolUrl() {
        return permissionProtocolUrl;
    }

    public void setPermissionProtocolUrl(String permissionProtocolUrl) {
        this.permissionProtocolUrl = permissionProtocolUrl;
    }

    public String getFunctionDescUrl() {
        return functionDescUrl;
    }

    public void setFunctionDescUrl(String functionDescUrl) {
        this.functionDescUrl = functionDescUrl;
    }

    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    public void setAppLogoUrl(String appLogoUrl) {
        this.appLogoUrl = appLogoUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }
}
