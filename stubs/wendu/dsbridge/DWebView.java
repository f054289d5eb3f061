// Stand-in for DSBridge's DWebView (DSBridge is not served): a WebView whose page calls native objects.
// addJavascriptObject(object, namespace) registers an object. The page's script calls
// _dsbridge.call("namespace.method", "{\"data\": args, \"_dscbstub\": \"callbackName\"}"), which reaches
// the object's @JavascriptInterface method (Object args, CompletionHandler<String>); each answer goes back
// to the page as a call of window[callbackName] through evaluateJavascript, on the main thread.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    private final Map<String, Object> javaScriptObjects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        javaScriptObjects.put(namespace == null ? "" : namespace, object);
    }

    @Override
    public void removeJavascriptInterface(String name) {
        javaScriptObjects.remove(name);
        super.removeJavascriptInterface(name);
    }

    private class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            int dot = methodName.lastIndexOf('.');
            Object target = javaScriptObjects.get(dot < 0 ? "" : methodName.substring(0, dot));
            JSONObject ret = new JSONObject();
            try {
                JSONObject arg = new JSONObject(argStr);
                Object data = arg.opt("data");
                String callback = arg.has("_dscbstub") ? arg.getString("_dscbstub") : null;
                try {
                    if (target == null) throw new NoSuchMethodException(methodName);
                    // Only a method taking (Object, CompletionHandler) is looked up here. DSBridge
                    // itself also falls back to a synchronous method taking one Object and returns
                    // that method's value in the reply's data. This stub never does that, so a
                    // call to such a method fails with code -1.
                    Method method = target.getClass().getMethod(methodName.substring(dot + 1), Object.class, CompletionHandler.class);
                    if (!method.isAnnotationPresent(JavascriptInterface.class)) throw new NoSuchMethodException(methodName);
                    method.invoke(target, data == JSONObject.NULL ? null : data, new Reply(callback));
                    ret.put("code", 0);
                } catch (Exception e) {
                    Log.e(TAG, "call " + methodName + " failed", e);
                    ret.put("code", -1);
                    ret.put("data", String.valueOf(e.getCause() != null ? e.getCause() : e));
                }
            } catch (JSONException e) {
                Log.e(TAG, "bad call " + methodName + " " + argStr, e);
            }
            return ret.toString();
        }
    }

    private class Reply implements CompletionHandler<String> {
        private final String callback;

        Reply(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(String retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(String value) {
            send(value, false);
        }

        private void send(String value, boolean last) {
            if (callback == null) {
                return;
            }
            String script = "window." + callback + "(" + (value == null ? "" : JSONObject.quote(value)) + ")"
                    + (last ? ";delete window." + callback : "");
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }
}
