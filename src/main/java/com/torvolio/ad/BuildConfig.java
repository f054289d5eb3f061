package com.torvolio.ad;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zsea.deepseafish";
  public static final String PACKAGE_NAME = "com.zsea.deepseafish";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dormelor";
  public static final int VERSION_CODE = 234;
  public static final String VERSION_NAME = "2.3.4";
  public static final String CODE_ID_SPLASH = "";
  public static final String CODE_ID_BANNER = "YOUR_BANNER_CODE_ID";
  public static final String CODE_ID_FULLSCREEN = "YOUR_FULLSCREEN_CODE_ID";
  public static final String CODE_ID_INTERSTITIAL = "YOUR_INTERSTITIAL_CODE_ID";
  public static final String CODE_ID_DRAW_VIDEO = "YOUR_DRAW_VIDEO_CODE_ID";
  public static final String CODE_ID_REWARD_VIDEO = "YOUR_REWARD_VIDEO_CODE_ID";
  public static final String CODE_ID_FLOW = "YOUR_FLOW_CODE_ID";
  public static final String APP_ID = "YOUR_APP_ID";
  public static final Boolean AD_DEBUG = Boolean.parseBoolean("false");
  public static final String Bugly_Id = "YOUR_BUGLY_APP_ID";
  public static final String WX_APP_ID = "YOUR_WX_APP_ID";
  public static final String AD_VERSION = "5.1";
  public static final String YouMeng_Id = "";
  public static final String WEB_URL = "file:///android_asset/ofish/index.html";
}
