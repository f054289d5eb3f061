package com.torvolio.ad.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The bundled page's side of DSBridge, for the start and the tests: makes a call the way DSBridge's
 * page script does (through the _dsbridge interface, with a callback name) and reads the replies that
 * reach that callback. Needs {@link PageShadow}.
 */
public final class Page {
    public final WebView webView;
    /**
     * Static so that callback names stay unique across Page instances in one run.
     */
    private static int callbacks;

    public Page(WebView webView) {
        this.webView = webView;
    }

    /** The page's file input, as the web engine describes it to the app: one image, no capture. */
    public static class FileInput extends WebChromeClient.FileChooserParams {
        public int getMode() { return MODE_OPEN; }
        public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        public boolean isCaptureEnabled() { return false; }
        public CharSequence getTitle() { return null; }
        public String getFilenameHint() { return null; }
        public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
    }

    /** The page in the web view, once it is loading: the app registers its APIs just before. */
    public static Page loaded(WebView webView) throws InterruptedException {
        // Polls every 5 ms, idling the main looper, for up to 10 s of real time before it gives
        // up.
        for (long end = System.currentTimeMillis() + 10_000; shadowOf(webView).getLastLoadedUrl() == null; Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) throw new IllegalStateException("the page did not load");
            shadowOf(Looper.getMainLooper()).idle();
        }
        return new Page(webView);
    }

    /**
     * Calls namespace.method with a JSON argument (null for none) and returns the replies the page's
     * callback got once the main thread is idle; a reply without a value is null.
     */
    public List<String> call(String method, String json) throws Exception {
        // The index is taken before the call, so only this call's replies are read.
        int from = PageShadow.scripts.size();
        String callback = send(method, json);
        shadowOf(Looper.getMainLooper()).idle();
        return replies(callback, from);
    }

    /** Makes the call and returns the name of the page's callback for it. */
    public String send(String method, String json) throws Exception {
        // Names run dscb0, dscb1, ... as the page script gives them.
        String callback = "dscb" + callbacks++;
        JSONObject arg = new JSONObject()
                .put("data", json == null ? JSONObject.NULL : new JSONTokener(json).nextValue())
                .put("_dscbstub", callback);
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // The bridge's class may not be public, so reflection needs the access opened.
        call.setAccessible(true); // as the WebView's JavaScript bridge reaches it
        String ret = (String) call.invoke(bridge, method, arg.toString());
        // A nonzero code means the bridge refused the call; the whole reply goes into the
        // exception.
        if (new JSONObject(ret).getInt("code") != 0) {
            throw new IllegalStateException(method + ": " + ret);
        }
        return callback;
    }

    /** Makes the call from a thread of its own, as the web view's JavaScript bridge does on a device. */
    public String sendFromBridge(String method, String json) throws Exception {
        FutureTask<String> call = new FutureTask<>(() -> send(method, json));
        new Thread(call, "JavaBridge").start();
        // Blocks until the call returns; its exception comes wrapped in an ExecutionException.
        return call.get();
    }

    /** The replies that reached the callback, from the given script index on. */
    public static List<String> replies(String callback, int from) {
        List<String> replies = new ArrayList<>();
        for (String script : PageShadow.scripts.subList(from, PageShadow.scripts.size())) {
            String[] reply = parse(script);
            if (callback.equals(reply[0])) {
                replies.add(reply[1]);
            }
        }
        return replies;
    }

    /**
     * Reads a DSBridge reply script, window.callback(value) with ";delete window.callback" after the
     * last one: returns the callback's name, the value (null for none) and whether the call ended.
     */
    public static String[] parse(String script) {
        // "window.dscb3(\"ok\");delete window.dscb3" gives {"dscb3", "ok", "end"}.
        String callback = script.substring("window.".length(), script.indexOf('('));
        String end = ";delete window." + callback;
        boolean last = script.endsWith(end);
        // Drops the closing parenthesis and, on the last reply, the delete suffix.
        String value = script.substring(script.indexOf('(') + 1, script.length() - (last ? end.length() : 0) - 1);
        try {
            // A value that is not a JSON string fails the String cast.
            return new String[]{callback, value.isEmpty() ? null : (String) new JSONTokener(value).nextValue(), last ? "end" : ""};
        } catch (JSONException e) {
            throw new IllegalArgumentException(script, e);
        }
    }
}
