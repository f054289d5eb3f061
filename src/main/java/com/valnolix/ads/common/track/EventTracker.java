/*
 * Queues one task per report URL on a background thread; each task adds the event's query
 * parameters to the URL, sends a GET and logs the response code or the error.
 */
package com.valnolix.ads.common.track;

import com.valnolix.ads.common.log.ValnoLixLog;
import com.valnolix.ads.common.track.event.DownloadSuccessEvent;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Sends an ad's events to its report URLs, one GET a URL, off the calling thread. */
public final class EventTracker {
  private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

  private EventTracker() {
  }

  public static void report(List<String> reportUrls, DownloadSuccessEvent event) {
    for (String reportUrl : reportUrls) {
      // The executor is shared and single-threaded, so requests go out one at a time in the order
      // they were queued.
      EXECUTOR.execute(() -> {
        String url = event.appendTo(reportUrl);
        try {
          HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
          // getResponseCode is the call that sends the request.
          ValnoLixLog.log("report " + url + " " + connection.getResponseCode());
          connection.disconnect();
        } catch (IOException e) {
          ValnoLixLog.log("report " + url + " failed " + e);
        }
      });
    }
  }
}
