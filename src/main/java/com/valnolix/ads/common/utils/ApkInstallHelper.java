package com.valnolix.ads.common.utils;

import com.valnolix.ads.core.modle.ValnoLixAd;

/** The app-download ad whose app is being downloaded and installed. */
public final class ApkInstallHelper {
  /**
   * DownloadManager names the apk file after this ad's id.
   */
  public final ValnoLixAd ad;

  public ApkInstallHelper(ValnoLixAd ad) {
    this.ad = ad;
  }
}
