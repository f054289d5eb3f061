/*
 * Logs the data of the package-added broadcast it gets, then unregisters itself from the SDK's app
 * context so it hears no more.
 */
package com.valnolix.ads.common.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valnolix.ads.common.log.ValnoLixLog;
import com.valnolix.ads.core.ValnoLixAdSdk;

/** Waits for the downloaded app's package to be added, once. */
public final class PackageAddedReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    ValnoLixLog.log("package added " + intent.getData());
    ValnoLixAdSdk.getAppContext().unregisterReceiver(this);
  }
}
