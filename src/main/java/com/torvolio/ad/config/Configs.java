/*
 * Holds app-wide constants: ad and WeChat app ids, ad slot ids per ad format, the start page, a
 * debug flag and an ad version tag. As interface fields they are all implicitly public static
 * final.
 */
package com.torvolio.ad.config;

import com.torvolio.ad.BuildConfig;

public interface Configs {
    String APP_ID = "YOUR_AD_APP_ID";
    String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    String CODE_ID_FULLSCREEN = "531845309911797760";                       //全屏视频广告位id
    String CODE_ID_REWARD_VIDEO = "904379037588131840";                      //激励视频广告位id
    String CODE_ID_DRAW_VIDEO = "536617524284887040";                       //沉浸式视频广告位id
    String CODE_ID_FLOW = "536939144367050753";                             //信息流广告位id
    String CODE_ID_INTERSTITIAL = "904378977777356800";                     //插屏广告位id
    String CODE_ID_BANNER = "590236239039303680";                           //banner广告位id
    String CODE_ID_SPLASH = "";                                             //开屏广告位id
    String Bugly_Id = "YOUR_BUGLY_APP_ID";                                  //bugly后台的id
    String WebUrl = "file:///android_asset/ofish/index.html";               //默认打开的网页 如果要修改 file 后面是自己的网页地址 assets目录下
    /**
     * Read from the generated BuildConfig, so its value is fixed at compile time for each build.
     */
    Boolean isAdDebug = BuildConfig.AD_DEBUG;
    String adVersion = "5.1";                                               //广告的版本号 标记哪个版本编译广告的
}
