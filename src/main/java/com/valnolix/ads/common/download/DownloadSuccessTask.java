/*
 * Runs after an APK download completes. It finds the install helper stored for the entry and logs
 * the file path. It then reports a download-success event for the helper's ad and registers a
 * package-added receiver before starting the install.
 */
package com.valnolix.ads.common.download;

import android.content.IntentFilter;

import com.valnolix.ads.common.log.ValnoLixLog;
import com.valnolix.ads.common.track.EventTracker;
import com.valnolix.ads.common.track.event.DownloadSuccessEvent;
import com.valnolix.ads.common.utils.ApkInstallHelper;
import com.valnolix.ads.common.utils.AppUtils;
import com.valnolix.ads.core.ValnoLixAdSdk;

import java.io.File;

public final class DownloadSuccessTask implements Runnable {
  public final DownloadManager downloadManager;
  public final DownloadEntry downloadEntry;
  public final File apkFile;

  public DownloadSuccessTask(DownloadManager downloadManager, DownloadEntry downloadEntry,
      File apkFile) {
    this.downloadManager = downloadManager;
    this.downloadEntry = downloadEntry;
    this.apkFile = apkFile;
  }

  @Override
  public final void run() {
    // The entry must be present in downloadManager.entries; otherwise the helper is null and the
    // next lines throw.
    ApkInstallHelper installHelper = downloadManager.entries.get(downloadEntry);
    ValnoLixLog.log("down success file " + apkFile.getPath());
    EventTracker.report(installHelper.ad.getReportUrls(), new DownloadSuccessEvent(installHelper.ad.adId));
    // Watch for the package being installed, then start the installation of the downloaded file
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.PACKAGE_ADDED");
    // Package broadcasts carry a package: data URI, so the filter only matches them with this
    // scheme added.
    filter.addDataScheme("package");
    // The receiver is registered before installApk, so it is already listening when the
    // installation finishes.
    ValnoLixAdSdk.getAppContext().registerReceiver(new PackageAddedReceiver(), filter);
    AppUtils.installApk(ValnoLixAdSdk.getAppContext(), apkFile.getPath());
  }
}
