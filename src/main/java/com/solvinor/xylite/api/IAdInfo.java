/*
 * Read-only view of one loaded ad: its bid, text and image material, app details, an optional
 * video view and interaction codes.
 */
package com.solvinor.xylite.api;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface IAdInfo {
    // 出价
    int getECPM();

    // 获取标题
    String getTitle();

    // 单图素材
    String getImageUrl();

    // 多图素材
    List<String> getImageUrls();

    // 描述
    String getDesc();

    // 内容素材类型
    int getMaterialType();

    int getInteractiveType();

    AppInfo getAppInfo();

    // 视频素材的视图
    View getVideoView(Context context);

    // 广告内容素材的交互类型
    int getInteractionType();


}
