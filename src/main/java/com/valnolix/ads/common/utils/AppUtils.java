package com.valnolix.ads.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public final class AppUtils {
  /** The SDK's FileProvider, declared in the manifest, which shares the downloaded apks. */
  public static final String FILE_PROVIDER = ".valnolix.fileprovider";

  private AppUtils() {
  }

  /** Opens the system installer on the apk at the path. */
  public static void installApk(Context context, String path) {
    // The installer gets a content URI instead of a file path. The file must lie under a path the
    // provider shares.
    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER, new File(path));
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(uri, "application/vnd.android.package-archive");
    // NEW_TASK allows starting from a non-activity context. The read grant lets the installer open
    // the URI.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    context.startActivity(intent);
  }
}
