package com.valnolix.ads.common.track.event;

import android.net.Uri;

/** An ad's app has been downloaded. */
public final class DownloadSuccessEvent {
  public final String adId;

  public DownloadSuccessEvent(String adId) {
    this.adId = adId;
  }

  /** The report URL with this event's parameters added. */
  public String appendTo(String reportUrl) {
    // Parameters are appended and encoded, and any existing query is kept. For example, "…/r?a=1"
    // becomes "…/r?a=1&event=download_success&ad_id=7".
    return Uri.parse(reportUrl).buildUpon()
        .appendQueryParameter("event", "download_success")
        .appendQueryParameter("ad_id", adId)
        .build().toString();
  }
}
