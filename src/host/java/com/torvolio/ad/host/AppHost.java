package com.torvolio.ad.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.widget.TextView;

import com.fn.sdk.server.SdkServer;
import com.torvolio.ad.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start: runs the app under Robolectric from its manifest (FnApplication, then MainActivity), with
 * the ad SDK's server stand-in, and reads commands on standard input, one a line:
 * <pre>
 *   namespace.method {json}   the page's call, made as DSBridge's page script makes it
 *   shot FILE.png             a picture of the screen
 *   click NAME                taps the view with the id NAME (the consent popup's tvSure, the scan menu's
 *                             scan, a dialog's button1...)
 *   scan TEXT | scan          the scanning screen gives back TEXT, or fails
 *   pick FILE | pick          the gallery gives back the image FILE, or is left with nothing picked
 *   back                      the back key, to the window on top (a dialog, else the screen)
 *   open h5 URL | open draw   opens H5Web on URL, or DrawActivity
 *   proxy HOST:PORT | proxy   sets the network's HTTP proxy, or clears it
 *   wait MS                   lets MS milliseconds of the app's time pass
 * and what the web engine does for the page: go URL (a link), alert TEXT, confirm TEXT, choose (a file
 * input), fullscreen and exitfullscreen (a video's full-screen view).
 * </pre>
 * It prints each reply the page gets ("&lt;- callback value", "(end)" when it ends the call), each
 * activity started ("-&gt; intent"), the screen shown, toasts and alerts. README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PageShadow.class, MediaShadow.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    // The screens opened, top first; MainActivity is at the bottom and is never popped.
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    // Activities the app started, kept so that scan and pick can answer them.
    private final List<Intent> started = new ArrayList<>();
    private MainActivity main;
    private Page page;
    // How many page scripts have been printed, so that each is printed once.
    private int printed;
    private int toasts;
    // The dialog last printed, so a dialog is printed once however many settles it stays up for.
    private Dialog dialog;
    private boolean background;
    // The result of the page's pending alert or confirm, kept to notice a cancel.
    private JsResult jsResult;

    public static void main(String[] args) {
        // Started before the JUnit run so that it is up when the app starts.
        SdkServer.start();
        Result result = new JUnitCore().run(AppHost.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The device's gallery app, which answers ACTION_PICK for images.
        ComponentName gallery = new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Gallery");
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataType("image/*");
        // Without this activity and filter, an image ACTION_PICK would resolve to no activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, pick);

        // Launched with ACTION_MAIN and LAUNCHER, as the launcher starts it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        main = controller.get();
        screens.push(controller);
        // Waits until the page is loading, so that the _dsbridge interface is registered before
        // any call.
        page = Page.loaded(main.findViewById(com.torvolio.ad.R.id.webView));
        settle();
        System.out.println("ready: " + top().getClass().getSimpleName());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            // Checked before the line is run: quit, or a finished MainActivity, stops the reading.
            if (line.equals("quit") || main.isFinishing()) break;
            System.out.println("> " + line);
            try {
                // The first word is the command and the trimmed rest is its argument, null without
                // a space: "click tvSure" gives ("click", "tvSure").
                command(line.split("\\s+", 2)[0], line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : null);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            settle();
        }
        if (main.isFinishing()) System.out.println("MainActivity finished");
        System.out.flush();
    }

    private void command(String name, String arg) throws Exception {
        switch (name) {
            case "shot":
                shot(new File(arg));
                break;
            case "click":
                click(arg);
                break;
            case "scan":
                // With TEXT the result_type is 1 and the data is TEXT; without it the type is 2
                // and the data is null.
                Intent scan = new Intent().putExtra("result_type", arg == null ? 2 : 1).putExtra("result_data", arg);
                answer(i -> i.getComponent() != null && i.getComponent().getClassName().endsWith("CaptureActivity"), scan);
                break;
            case "pick":
                answer(i -> Intent.ACTION_PICK.equals(i.getAction()) || Intent.ACTION_GET_CONTENT.equals(i.getAction()),
                        arg == null ? null : new Intent().setData(Uri.fromFile(new File(arg).getAbsoluteFile())));
                break;
            case "back":
                back();
                break;
            case "open":
                String[] what = arg.split("\\s+", 2);
                // Any first word other than h5 opens DrawActivity.
                Intent open = new Intent().setClassName(main, what[0].equals("h5") ? "com.torvolio.ad.H5Web" : "com.torvolio.ad.ui.DrawActivity");
                main.startActivity(what.length > 1 ? open.putExtra("url", what[1]) : open);
                break;
            case "proxy":
                if (arg == null) {
                    System.clearProperty("http.proxyHost");
                    System.clearProperty("http.proxyPort");
                } else {
                    // The argument must hold a colon, or index 1 throws and the loop prints the
                    // error.
                    System.setProperty("http.proxyHost", arg.split(":")[0]);
                    System.setProperty("http.proxyPort", arg.split(":")[1]);
                }
                break;
            case "go":
                // As the engine does for a link: the web view loads the URL only when the client
                // does not take it.
                if (!chrome().getWebViewClient().shouldOverrideUrlLoading(page.webView, arg)) page.webView.loadUrl(arg);
                System.out.println("web view at " + page.webView.getUrl());
                break;
            case "alert":
            case "confirm":
                // Confirming prints true; a cancel is noticed in settle.
                JsResult result = new JsResult(r -> System.out.println("page's dialog answered: true"));
                jsResult = result;
                if ("alert".equals(name)) chrome().getWebChromeClient().onJsAlert(page.webView, page.webView.getUrl(), arg, result);
                else chrome().getWebChromeClient().onJsConfirm(page.webView, page.webView.getUrl(), arg, result);
                break;
            case "choose":
                chrome().getWebChromeClient().onShowFileChooser(page.webView,
                        uris -> System.out.println("file input got " + java.util.Arrays.toString(uris)), new Page.FileInput());
                break;
            case "fullscreen":
                View video = new View(main);
                video.setBackgroundColor(Color.BLACK);
                chrome().getWebChromeClient().onShowCustomView(video, () -> System.out.println("full-screen view hidden"));
                break;
            case "exitfullscreen":
                chrome().getWebChromeClient().onHideCustomView();
                break;
            case "wait":
                // Moves the looper's clock without waiting in real time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
                break;
            default:
                // Any other word is a bridge call; settle prints its replies.
                String callback = page.send(name, arg);
                System.out.println("called " + name + " (" + callback + ")");
        }
    }

    /** Runs the app while its threads and the server answer, then prints what reached the page and the user. */
    private void settle() throws Exception {
        // 20 rounds of 50 ms looper time and 20 ms sleep: 1 s of app time, about 0.4 s of real
        // time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        for (; printed < PageShadow.scripts.size(); printed++) {
            String[] reply = Page.parse(PageShadow.scripts.get(printed));
            System.out.println("<- " + reply[0] + " " + reply[1] + (reply[2].isEmpty() ? "" : " (end)"));
        }
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("-> " + intent);
            started.add(intent);
            // Only the app's own activities are built as screens; others are only printed and kept
            // for answer.
            if (intent.getComponent() != null && intent.getComponent().getClassName().startsWith("com.torvolio.ad.")) {
                screens.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
                System.out.println("screen: " + top().getClass().getSimpleName());
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != null && latest != dialog && latest.isShowing()) {
            dialog = latest;
            System.out.println("dialog: " + texts(latest.getWindow().getDecorView()));
        }
        // Pops finished screens down to the first live one; size > 1 keeps MainActivity.
        while (screens.size() > 1 && top().isFinishing()) {
            screens.pop().pause().stop().destroy();
            System.out.println("screen: " + top().getClass().getSimpleName());
        }
        if (jsResult != null && shadowOf(jsResult).wasCancelled()) {
            jsResult = null; // Robolectric's JsResult keeps a cancel to itself
            System.out.println("page's dialog answered: false");
        }
        // Printed once, the first time the task is seen moved back.
        if (shadowOf(main).isTaskMovedToBack() && !background) {
            background = true;
            System.out.println("moved to the background");
        }
    }

    private ShadowWebView chrome() {
        return shadowOf(page.webView);
    }

    private Activity top() {
        return screens.peek().get();
    }

    /** The result a started activity gives back to MainActivity, to the latest request it matches. */
    private void answer(java.util.function.Predicate<Intent> request, Intent data) {
        // Latest first, and the matched request is removed so it is never answered twice.
        for (int i = started.size() - 1; i >= 0; i--) {
            if (request.test(started.get(i))) {
                shadowOf(main).receiveResult(started.remove(i), data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
                return;
            }
        }
        System.out.println("nothing asked for that");
    }

    private void back() throws Exception {
        Activity top = top();
        List<View> windows = windows();
        View window = windows.get(windows.size() - 1);
        // On MainActivity, or when a dialog is above a screen, the key goes to the top window;
        // otherwise the screen gets onBackPressed.
        if (top == main || window != top.getWindow().getDecorView()) {
            back(window);
        } else {
            top.onBackPressed();
        }
    }

    /** The back key, as the device gives it to a window. */
    static void back(View window) {
        // Down then up, as a key press arrives.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The windows on the screen (the activity's, then popups and dialogs over it), bottom first. */
    static List<View> windows() throws Exception {
        // WindowManagerGlobal is not public API, so it is reached by reflection.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        List<View> views = new ArrayList<>();
        for (String name : (String[]) global.getMethod("getViewRootNames").invoke(instance)) {
            View view = (View) global.getMethod("getRootView", String.class).invoke(instance, name);
            // Windows that are not shown are left out, so the last one is the visible top.
            if (view != null && view.isShown()) views.add(view);
        }
        return views;
    }

    private static String texts(View view) {
        // A hidden TextView adds nothing; each shown text is followed by a space.
        if (view instanceof TextView) return view.isShown() ? ((TextView) view).getText() + " " : "";
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private void click(String idName) throws Exception {
        int id = main.getResources().getIdentifier(idName, "id", main.getPackageName());
        // Falls back to the platform's ids, such as a dialog's button1.
        if (id == 0) id = main.getResources().getIdentifier(idName, "id", "android");
        List<View> windows = windows();
        // From the top window down, so a dialog's view wins over the same id beneath it.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                view.performClick();
                return;
            }
        }
        System.out.println("no view " + idName + " on the screen");
    }

    private void shot(File file) throws Exception {
        View screen = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        List<View> windows = windows();
        // Draws from the screen's window upward; if it is not in the list, indexOf gives -1 and
        // every window is drawn.
        for (View window : windows.subList(Math.max(0, windows.indexOf(screen)), windows.size())) {
            int gravity = ((WindowManager.LayoutParams) window.getLayoutParams()).gravity;
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            // Centered across the width; vertically at the top, at the bottom or centered. For
            // example, an 800x600 centered dialog on 1080x1920 goes to x=140, y=660.
            int x = (bitmap.getWidth() - window.getWidth()) / 2;
            int y = vertical == Gravity.TOP ? 0 : vertical == Gravity.BOTTOM ? bitmap.getHeight() - window.getHeight()
                    : (bitmap.getHeight() - window.getHeight()) / 2;
            canvas.save();
            canvas.translate(x, y);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }
}
