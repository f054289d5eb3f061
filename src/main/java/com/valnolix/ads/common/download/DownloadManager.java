package com.valnolix.ads.common.download;

import android.os.Handler;
import android.os.Looper;

import com.valnolix.ads.common.log.ValnoLixLog;
import com.valnolix.ads.common.utils.ApkInstallHelper;
import com.valnolix.ads.core.ValnoLixAdSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app downloads of app-download ads: each entry, in progress or done, with its ad. A download runs
 * off the main thread into the SDK's apk folder (shared through AppUtils.FILE_PROVIDER); once it is
 * complete, DownloadSuccessTask reports and installs it on the main thread.
 */
public final class DownloadManager {
  public static final String APK_FOLDER = "valnolix_apk";

  /**
   * Entries remain after their download ends; this class never removes them.
   */
  public final Map<DownloadEntry, ApkInstallHelper> entries = new ConcurrentHashMap<>();
  /**
   * A single thread, so downloads run one at a time, in the order they were requested.
   */
  private final Executor executor = Executors.newSingleThreadExecutor();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  public void download(ApkInstallHelper installHelper, String url) {
    DownloadEntry entry = new DownloadEntry(url);
    entries.put(entry, installHelper);
    // The file is named after the ad id, so downloading the same ad again writes over the same
    // file.
    File apkFile = new File(new File(ValnoLixAdSdk.getAppContext().getCacheDir(), APK_FOLDER), installHelper.ad.adId + ".apk");
    executor.execute(() -> {
      // Creates the apk folder under the cache directory on first use.
      apkFile.getParentFile().mkdirs();
      try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(apkFile)) {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
          out.write(buffer, 0, n);
        }
      } catch (IOException e) {
        ValnoLixLog.log("down fail " + url + " " + e);
        // A failed download is only logged. Its entry stays in the map and no success task is
        // posted.
        return;
      }
      // Posted only after the try has closed both streams, so the file is complete by then.
      mainHandler.post(new DownloadSuccessTask(this, entry, apkFile));
    });
  }
}
