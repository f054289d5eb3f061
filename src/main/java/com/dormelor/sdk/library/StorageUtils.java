package com.dormelor.sdk.library;

import android.content.Context;

import java.io.File;

public final class StorageUtils {
    /** The SDK's temp dir in the app's cache dir, made if missing. */
    public static File getTempDir(Context context) {
        File dir = new File(context.getCacheDir(), "fn_sdk_temp");
        // The result is ignored: an existing dir is fine, and a failure shows only when files are
        // written.
        dir.mkdirs();
        return dir;
    }
}
