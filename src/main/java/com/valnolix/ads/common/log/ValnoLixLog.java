/*
 * Writes SDK debug lines to logcat under one shared tag.
 */
package com.valnolix.ads.common.log;

import android.util.Log;

public final class ValnoLixLog {
  private static final String TAG = "ValnoLix";

  private ValnoLixLog() {
  }

  public static void log(String message) {
    Log.d(TAG, message);
  }
}
