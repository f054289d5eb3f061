/*
 * Checks that DownloadManager, given a download that has already finished, copies the file into
 * the cache APK folder under the ad id. It must then start one install intent for that ad only and
 * send a single download_success report to the ad's report URL. A loopback HttpServer records each
 * report's path and counts down a latch so the test can wait for it. A second, pending entry is
 * seeded into manager.entries beforehand, so the single started activity shows that the pending
 * entry is left alone.
 */
package com.valnolix.ads.common.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.valnolix.ads.common.utils.ApkInstallHelper;
import com.valnolix.ads.core.ValnoLixAdSdk;
import com.valnolix.ads.core.ValnoLixInitConfig;
import com.valnolix.ads.core.modle.ValnoLixAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadSuccessTaskTest {

    @Test
    public void finishedDownloadReportsOnceAndInstallsThatEntryAlone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK singleton is initialised with the application before any download manager work.
        ValnoLixAdSdk.getInstance().init(app, new ValnoLixInitConfig.Builder().build());
        List<String> reports = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch reported = new CountDownLatch(1);
        // Port 0 lets the system pick a free loopback port, which is read back for the report URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            reports.add(exchange.getRequestURI().toString());
            // Status 204 with length -1 sends no response body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            reported.countDown();
        });
        server.start();
        try {
            // The expected report path later shows the event and ad_id query appended to this URL.
            List<String> reportUrls = Collections.singletonList("http://127.0.0.1:" + server.getAddress().getPort() + "/track");
            File source = File.createTempFile("app", ".apk");
            Files.write(source.toPath(), "apk".getBytes());
            DownloadManager manager = new DownloadManager();
            // A pending entry with the same report URL; it must get neither an install nor a
            // report.
            manager.entries.put(new DownloadEntry("http://127.0.0.1/pending.apk"), new ApkInstallHelper(new ValnoLixAd("pending", reportUrls)));

            // A file URI as the source means the bytes come from the temp file, not the network.
            manager.download(new ApkInstallHelper(new ValnoLixAd("done", reportUrls)), source.toURI().toString());
            Intent install = null;
            // Up to 500 rounds of 10 ms, about 5 seconds. Each round gives real time for the copy
            // and runs any work posted to the main looper, then checks for a started activity.
            for (int i = 0; i < 500 && install == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                install = shadowOf(app).getNextStartedActivity();
            }

            assertNotNull(install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The installed file is named after the ad id plus .apk, and its bytes are those of
            // the source file.
            assertTrue(install.getData().getPath().endsWith("/done.apk"));
            assertEquals("apk", new String(Files.readAllBytes(new File(new File(app.getCacheDir(), DownloadManager.APK_FOLDER), "done.apk").toPath())));
            // A second started activity would mean the pending entry was installed too.
            assertNull(shadowOf(app).getNextStartedActivity());
            assertTrue(reported.await(5, TimeUnit.SECONDS));
            // Exactly one report, carrying the event name and the finished ad's id.
            assertEquals(Collections.singletonList("/track?event=download_success&ad_id=done"), reports);
        } finally {
            server.stop(0);
        }
    }
}
