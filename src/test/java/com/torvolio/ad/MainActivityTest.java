/*
 * Exercises MainActivity, the WebView host, under Robolectric with PageShadow and MediaShadow
 * installed and native graphics on, so real bitmaps can be encoded and decoded. Each test calls
 * start() to build the activity and wrap its WebView in a Page, then works one area: the consent
 * panel, URL routing, the back key, the file chooser, the QR scan bridge calls or JavaScript
 * dialogs. Posted work runs only when a test advances the main looper with idle(). Page.replies
 * collects what the page received for a callback, counted from a given position in
 * PageShadow.scripts.
 */
package com.torvolio.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.fn.sdk.server.SdkServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torvolio.ad.host.MediaShadow;
import com.torvolio.ad.host.Page;
import com.torvolio.ad.host.PageShadow;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PageShadow.class, MediaShadow.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private MainActivity activity;
    private WebView webView;
    private Page page;

    // Builds a fresh activity on every call and replaces the fields. Calling it twice in one test,
    // as the consent test does, sees whatever the first run saved in shared preferences.
    private void start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.webView);
        page = Page.loaded(webView);
    }

    // Advances the paused main looper's clock by millis and runs the tasks due by then; idle(0)
    // runs only what is already due.
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** An app on the device that opens what the filter names. */
    private void install(ComponentName component, IntentFilter filter) {
        // Implicit activity intents resolve only to filters that include CATEGORY_DEFAULT, so it
        // is added before the filter is registered.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void consentAgreeStoresItAndStartsTheSdk() throws Exception {
        SdkServer server = SdkServer.start();
        try {
            start();
            // Counts the init checks already received, so the loop below waits for a new one
            // rather than one left over from setup.
            int checks = Collections.frequency(server.received, "/check/init_jc");
            activity.findViewById(R.id.tvSure).performClick();
            // Polls in real time for up to ten seconds, idling the looper on each pass, because
            // the request reaches the server asynchronously. The assertion fails the test once the
            // deadline passes.
            for (long end = System.currentTimeMillis() + 10_000; Collections.frequency(server.received, "/check/init_jc") == checks; Thread.sleep(10)) {
                assertTrue(System.currentTimeMillis() < end);
                idle(10);
            }
            // Agreeing stores P_ALLOWED in the FNADAPI preferences and removes the consent panel,
            // so tvSure is gone.
            assertTrue(activity.getSharedPreferences("FNADAPI", Context.MODE_PRIVATE).getBoolean("P_ALLOWED", false));
            assertNull(activity.findViewById(R.id.tvSure));
            // Once agreed, the next start asks no more.
            start();
            assertNull(activity.findViewById(R.id.tvSure));
        } finally {
            server.stop();
        }
    }

    @Test
    public void consentCancelFinishes() throws Exception {
        start();
        activity.findViewById(R.id.tvCancel).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(activity.getSharedPreferences("FNADAPI", Context.MODE_PRIVATE).getBoolean("P_ALLOWED", false));
    }

    @Test
    public void straightToThePageWithoutInit() throws Exception {
        // Without the "init" key, start() is expected to skip the ad container and show the local
        // page directly.
        RuntimeEnvironment.getApplication().getSharedPreferences("FNADAPI", Context.MODE_PRIVATE).edit().remove("init").commit();
        start();
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.container).getVisibility());
        assertEquals("file:///android_asset/ofish/index.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void routesUrls() throws Exception {
        start();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Local asset pages stay in this WebView, and http and https links open in H5Web with the
        // URL as its "url" extra.
        assertFalse(client.shouldOverrideUrlLoading(webView, "file:///android_asset/ofish/rank.html"));
        for (String url : new String[]{"https://mp.weixin.qq.com/s/a1", "http://example.com/b"}) {
            assertTrue(client.shouldOverrideUrlLoading(webView, url));
            Intent h5 = shadowOf(activity).getNextStartedActivity();
            assertEquals(H5Web.class.getName(), h5.getComponent().getClassName());
            assertEquals(url, h5.getStringExtra("url"));
        }
        // No activity accepts this custom scheme yet, so the activity declines it and leaves it to
        // the WebView.
        assertFalse(client.shouldOverrideUrlLoading(webView, "weixin://dl/business"));
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("weixin");
        // Once an activity is registered for the scheme, the same URL is taken over and started as
        // an intent carrying that exact data string.
        install(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"), filter);
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://dl/business"));
        assertEquals("weixin://dl/business", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backGoesBackThenAsksThenLeaves() throws Exception {
        start();
        ShadowWebView shadowWebView = shadowOf(webView);
        // The first press goes back in WebView history while it can. Once it cannot, a press only
        // shows the exit prompt toast, and a second press one second later moves the task to the
        // back.
        shadowWebView.setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertEquals(1, shadowWebView.getGoBackInvocations());
        shadowWebView.setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次返回桌面", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        idle(1000);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void fileChooserGetsThePickedImageOrNull() throws Exception {
        start();
        // The array holder lets the lambda store its result. It is reset to an empty array each
        // round, so a null from the cancel case can be told apart from no call at all.
        Uri[][] got = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> got[0] = uris;
        Uri image = Uri.parse("content://media/external/images/media/7");
        for (Uri picked : new Uri[]{image, null}) {
            got[0] = new Uri[0];
            shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, new Page.FileInput());
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
            // A picked image answers RESULT_OK with its URI. A cancel answers RESULT_CANCELED with
            // no data, and the callback must then get null rather than an empty array.
            shadowOf(activity).receiveResult(request.intent, picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                    picked == null ? null : new Intent().setData(picked));
            assertArrayEquals(picked == null ? null : new Uri[]{picked}, got[0]);
        }
    }

    @Test
    public void scanAndPickedImageReplies() throws Exception {
        start();
        // send starts a bridge call and returns the callback name that replies are recorded under;
        // the scan is then expected as an activity started for result under request code 1003.
        String scan = page.send("fnTool.qrScan", null);
        ShadowActivity.IntentForResult scanning = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1003, scanning.requestCode);
        Intent capture = scanning.intent;
        // Two results arrive: one with result_type 1 and a scanned code, then one with result_type
        // 2 and no data. Only one reply must reach the page: code 0 with the scanned text.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_data", "code-1"));
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("result_type", 2));
        idle(0);
        assertEquals(List.of("{\"code\":0,\"data\":\"code-1\"}"), Page.replies(scan, 0));

        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addDataType("image/*");
        install(new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Gallery"), pick);
        // Encodes a 120 by 120 QR image and writes it as a PNG, so the chooser path decodes a real
        // file; native graphics mode lets setPixel and compress produce real pixels.
        BitMatrix matrix = new QRCodeWriter().encode("https://example.com/invite?c=42", BarcodeFormat.QR_CODE, 120, 120);
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File qr = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(qr)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A readable QR file replies code 1 with the decoded text, its slashes escaped by the JSON
        // writer. A path that does not exist replies code -1 with empty data.
        String[][] cases = {{qr.getPath(), "{\"code\":1,\"data\":\"https:\\/\\/example.com\\/invite?c=42\"}"},
                {qr.getPath() + ".missing", "{\"code\":-1,\"data\":\"\"}"}};
        for (String[] c : cases) {
            // Remembers how many scripts ran before this round, so replies from the previous case
            // are not counted.
            int from = PageShadow.scripts.size();
            String chooser = page.sendFromBridge("fnTool.qrScanChooser", null);
            idle(0);
            // qrScanChooser opens a popup. Clicking its scan entry starts an ACTION_PICK, whose
            // result here is the file URI for this case.
            shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ch_scan).performClick();
            Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, request.getAction());
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(c[0]))));
            idle(0);
            assertEquals(List.of(c[1]), Page.replies(chooser, from));
        }
    }

    @Test
    public void pageDialogsAnswerThePageAndAFullscreenViewCoversItUntilHidden() throws Exception {
        start();
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // The first flag records that the alert was confirmed, the second that the custom view's
        // hide callback ran.
        boolean[] answered = {false, false};
        // The JsResult listener runs when the page gets its answer. The positive button confirms
        // the alert, and the negative button cancels the confirm.
        chrome.onJsAlert(webView, webView.getUrl(), "hello", new JsResult(r -> answered[0] = true));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        JsResult confirm = new JsResult(r -> { });
        chrome.onJsConfirm(webView, webView.getUrl(), "sure?", confirm);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(answered[0]);
        assertTrue(shadowOf(confirm).wasCancelled());
        // Closed with back, the alert and the confirm still answer the page.
        answered[0] = false;
        // Dismissing with back must still resolve each JsResult, alert as confirmed and confirm as
        // cancelled, so the page is not left waiting on the dialog.
        chrome.onJsAlert(webView, webView.getUrl(), "hello", new JsResult(r -> answered[0] = true));
        ShadowDialog.getLatestDialog().onBackPressed();
        JsResult backConfirm = new JsResult(r -> { });
        chrome.onJsConfirm(webView, webView.getUrl(), "sure?", backConfirm);
        ShadowDialog.getLatestDialog().onBackPressed();
        idle(0);
        assertTrue(answered[0]);
        assertTrue(shadowOf(backConfirm).wasCancelled());

        View video = new View(activity);
        // The custom view is attached to the window's decor view, covering the page. Hiding it
        // detaches the view and calls the callback passed to onShowCustomView.
        chrome.onShowCustomView(video, () -> answered[1] = true);
        assertEquals(activity.getWindow().getDecorView(), video.getParent());
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertTrue(answered[1]);
    }
}
