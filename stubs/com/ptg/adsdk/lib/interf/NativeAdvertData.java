/*
 * Stand-in for the PTG ad SDK (an ad network, not rebuilt here), written from the calls of the PTG
 * adapters in com.velrilio.ptg: the material of a self-render native ad.
 */
package com.ptg.adsdk.lib.interf;

import com.ptg.adsdk.lib.model.PtgImageInfo;

import java.util.List;

public interface NativeAdvertData {

    int getAction();

    String getStyle();

    String getTitle();

    String getDesc();

    String getLogo();

    List<PtgImageInfo> getImageList();
}
