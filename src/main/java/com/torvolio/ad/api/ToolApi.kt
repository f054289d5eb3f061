/*
 * Exposes native device, app and window operations to JavaScript running in a DSBridge DWebView.
 * Each @JavascriptInterface method reads its arguments from the JSONObject passed as msg and
 * answers through the CompletionHandler. Answers go out either directly, with complete or
 * setProgressData, or through the BaseApi helpers getMsg and getMsgObject, which take a TreeMap of
 * result fields. Work that touches views, windows or the clipboard is posted to the activity's UI
 * thread, and some methods answer before that posted work has run. qrScan and qrScanChooser start
 * activities for a result and return without answering, leaving the caller's handler in
 * scanHandle.
 */
package com.torvolio.ad.api

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.torvolio.ad.R
import com.torvolio.ad.constants.ApiCode
import com.torvolio.ad.core.BaseApi
import com.torvolio.ad.ext.dp2px
import com.torvolio.ad.util.CommonUtil
import com.torvolio.ad.util.OsUtil
import com.torvolio.ad.util.imagesave.ImageSave
import com.gyf.immersionbar.ImmersionBar
import com.tencent.bugly.beta.Beta
import com.xuexiang.xqrcode.XQRCode

import java.util.TreeMap

import org.json.JSONException
import org.json.JSONObject

import wendu.dsbridge.CompletionHandler
import wendu.dsbridge.DWebView

/**
 * Bound to one activity for its whole life: every method that starts an intent, inflates a view or
 * reads package data goes through that activity.
 */
class ToolApi(private val mWebView: DWebView, activity : Activity) : BaseApi(activity) {

    /**
     * Holds the current chooser popup so the shared click listener can dismiss it; each
     * qrScanChooser call replaces it with a new PopupWindow.
     */
    private var popupwindow: PopupWindow? = null
    /**
     * The handler from the latest qrScan or qrScanChooser call, which may be null. A second call
     * overwrites an earlier handler that has not been answered yet.
     */
    var scanHandle: CompletionHandler<String>? = null

    /**
     * Request code passed to requestPermissions in getPermission, so the activity's permission
     * callback can recognise this request.
     */
    var CAMERA_OK = 101

    /**
     * Sets the activity property that this class inherits from BaseApi, which every method here
     * reads.
     */
    init {
        this.activity = activity
    }

    /**
     * Throws ClassCastException if msg is not a JSONObject. Success and failure both complete the
     * handler with the listener's message, so the page can tell them apart only by that text.
     */
    @JavascriptInterface
    fun saveImageBase64(msg: Any, handler: CompletionHandler<String>) {
        val jsonObject = msg as JSONObject
        val image = jsonObject.optString("image")
        ImageSave().imageBase64DownLoad(activity, image, object : ImageSave.OnImageLoadListener {
            override fun onSuccess(msg: String?) {
                handler.complete(msg)
            }

            override fun onFail(msg: String?) {
                handler.complete(msg)
            }
        })
    }

    /**
     * 获取MAC地址
     *
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    fun getMac(msg: Any?, handler: CompletionHandler<String>) {
        // Answers with setProgressData, which in DSBridge sends a value without marking the call
        // finished. A JSONException leaves the object empty, and "{}" is still sent.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("mac", OsUtil.getMac())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        handler.setProgressData(jsonObject.toString())
    }

    /**
     * 获取设备ID
     *
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    fun getDeviceId(msg: Any?, handler: CompletionHandler<String>) {
        // The answer is sent from inside OsUtil's callback, so it arrives whenever the id is
        // delivered, not necessarily before getDeviceId returns.
        OsUtil.getDeviceId(activity.application) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("device_id", it.obj)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            handler.setProgressData(jsonObject.toString())
            false
        }
    }

    /**
     * 扫描二维码
     *
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    fun qrScan(msg: Any?, handler: CompletionHandler<String>?) {
        // The handler is stored before the scan starts. Nothing answers here; the scan result
        // comes back to the activity under ApiCode.CODE_SCAN.
        this.scanHandle = handler
        XQRCode.startScan(activity, ApiCode.CODE_SCAN)
    }


    /**
     * 扫描二维码（带选择框）
     *
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    fun qrScanChooser(msg: Any?, handler: CompletionHandler<String>?) {
        // Stored on the calling thread before any UI work, so whichever option the user picks, the
        // same handler is waiting in scanHandle.
        this.scanHandle = handler

        // Inflating views and showing a PopupWindow must happen on the UI thread, and JavaScript
        // interface calls arrive on a WebView background thread.
        activity.runOnUiThread {
            val contentView = LayoutInflater.from(this.activity).inflate(R.layout.pop2_menu, null)
            val scan = contentView.findViewById<TextView>(R.id.scan)
            val ch_scan = contentView.findViewById<TextView>(R.id.ch_scan)
            val btn_cancel = contentView.findViewById<TextView>(R.id.btn_cancel)
            // The popup spans the full screen width in pixels and is 180 dp tall.
            popupwindow = PopupWindow(
                    contentView, activity.resources.displayMetrics.widthPixels,
                    activity.dp2px(180f)
            )

            // One listener serves all three buttons. The trailing dismiss runs after every branch,
            // so picking scan or gallery also closes the popup. Cancel closes it without
            // answering, so scanHandle stays set.
            val listener = View.OnClickListener {
                when (it.id) {
                    R.id.scan -> {
                        XQRCode.startScan(activity, ApiCode.CODE_SCAN)
                    }
                    R.id.ch_scan -> {
                        // 打开相册
                        openImage()
                    }
                    R.id.btn_cancel -> {
                        popupwindow?.dismiss()
                    }
                }
                popupwindow?.dismiss()
            }

            scan.setOnClickListener(listener)
            ch_scan.setOnClickListener(listener)
            btn_cancel.setOnClickListener(listener)

            popupwindow?.animationStyle = R.style.AnimBottom
            // Focusable lets the popup take the back key and touches. Outside touches are not used
            // to close it, so the user has to pick a button.
            popupwindow?.isFocusable = true
            // 产生背景变暗效果
            popupwindow?.isOutsideTouchable = false
            // ARGB colour with alpha 0x30, about 19% opaque black, drawn behind the menu content.
            val colorDrawable = ColorDrawable(0x30000000)
            popupwindow?.setBackgroundDrawable(colorDrawable)
            // Anchored to the decor view at the bottom centre, so it appears over the whole
            // window, not over a particular view.
            popupwindow?.showAtLocation(activity.window.decorView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }
    }

    /**
     * 打开手机相册
     */
    private fun openImage() {
        // The picker's result comes back to the activity under ApiCode.CODE_CHOOSER. If no
        // installed app can handle ACTION_PICK for images, nothing starts and scanHandle gets no
        // answer.
        val intent =
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // 此处为设置Intent的类型为照片类型
        intent.type = "image/*"
        // 需要返回结果
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivityForResult(intent, ApiCode.CODE_CHOOSER)
        }
    }


    /**
     * 获取版本号
     *
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    fun getVersion(msg: Any?, handler: CompletionHandler<String>?) {
        // If the package lookup fails, the defaults 0 and "" are sent. The TreeMap orders keys
        // alphabetically, so "versionCode" comes before "versionName" because 'C' sorts before
        // 'N'.
        activity.runOnUiThread {
            val packageManager = activity.packageManager
            var versionCode = 0
            // versionName
            var versionName = ""

            val packName = activity.packageName
            try {
                val packInfo = packageManager.getPackageInfo(packName, 0)
                versionCode = packInfo.versionCode
                versionName = packInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            val result = TreeMap<String, Any?>()
            result["versionCode"] = versionCode
            result["versionName"] = versionName
            getMsgObject(result, handler)
        }
    }

    /**
     * The page gets an answer only on failure, as {"msg": exception message}. An empty or missing
     * url and a successful start both leave the handler unanswered.
     */
    @JavascriptInterface
    fun openUrl(msg: Any, handler: CompletionHandler<String>?) {
        val jsonObject = msg as JSONObject
        val url = jsonObject.optString("url")
        if (!TextUtils.isEmpty(url)) {
            // 跳转地址
            activity.runOnUiThread (Runnable {
                try {
                    val action = Intent(Intent.ACTION_VIEW)
                    action.data = Uri.parse(url)
                    activity.startActivity(action)
                } catch (e : Exception){
                    val result = java.util.TreeMap<String, String?>()
                    result["msg"] = e.message
                    getMsg(result, handler)
                }
            })
        }
    }

    /**
     * Missing keys give "" from optString, and both checks also reject the literal text "null".
     * For example, key " " and value "null" trim to "" and "null", and the name becomes
     * "key不能为空value不能为空". A valid key with an empty value gives just "value不能为空".
     */
    @JavascriptInterface
    fun SaveInfo(msg: Any, handler: CompletionHandler<String>?){
        val jsonObject = msg as JSONObject
        val Key = jsonObject.optString("key")
        val Value = jsonObject.optString("value")
        activity.runOnUiThread(Runnable {
            var name: String
            var code: Int
            val trimmedKey = Key!!.trim { it <= ' ' }
            if (trimmedKey != "" && trimmedKey != "null") {
                name = "保存成功"
                code = 1
            } else {
                name = "key不能为空"
                code = 0
            }
            val trimmedValue = Value!!.trim { it <= ' ' }
            if (trimmedValue == "" || trimmedValue == "null") {
                name = (if (code == 0) name else "") + "value不能为空"
                code = 0
            }
            if (code != 0) {
                // Only reached when both checks passed. The original untrimmed Key and Value are
                // stored, so surrounding whitespace is kept in the saved data.
                code = if (CommonUtil.SaveInfo(this.activity, Key, Value)) 1 else 0
                if (code == 0) name = "保存失败"
            }
            val result = java.util.TreeMap<String, String>()
            // Sent as a string, "1" or "0", because the result map holds only strings.
            result["code"] = code.toString()
            result["name"] = name
            getMsg(result, handler)
        })
    }

    /**
     * Applies the same key check as SaveInfo. When the key is valid, code stays "1" and name
     * carries whatever CommonUtil.ReadInfo returns for that key.
     */
    @JavascriptInterface
    fun ReadInfo(msg: Any, handler: CompletionHandler<String>?){
        val jsonObject = msg as JSONObject
        val Key = jsonObject.optString("key")
        activity.runOnUiThread(Runnable {
            var name = ""
            var code = 1
            val trimmedKey = Key!!.trim { it <= ' ' }
            if (trimmedKey == "" || trimmedKey == "null") {
                name = "key不能为空"
                code = 0
            }
            if (code != 0) {
                name = CommonUtil.ReadInfo(this.activity, Key)
            }
            val result = java.util.TreeMap<String, String>()
            result["code"] = code.toString()
            result["name"] = name
            getMsg(result, handler)
        })
    }

    /*
     * 动态获取需要的权限
     */
    private fun getPermission() {
        // Asks for both CAMERA and WRITE_EXTERNAL_STORAGE whenever CAMERA alone is not granted.
        // The outcome is delivered to the activity under CAMERA_OK, not returned here.
        val cameraPermission = ContextCompat.checkSelfPermission(this.activity, android.Manifest.permission.CAMERA)
        // 返回值是int类型的，可以判断出相应是否授权
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            // 动态申请权限
            ActivityCompat.requestPermissions(
                this.activity,
                arrayOf(
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                CAMERA_OK
            )
        } else {
            // 当CAMERA权限已经打开的时候执行的方法
            Log.i("MainActivity", "已经获取了权限")
        }
    }

    /**
     * 检查手机代理
     */
    @JavascriptInterface
    fun proxyCheck(msg: Any?, handler: CompletionHandler<String>){
        // code is 1 when OsUtil reports a Wi-Fi proxy and 0 otherwise. The message explains which,
        // and the answer goes out through setProgressData.
        var code = 0 // 0 关闭 1 开启
        val isWifiProxy = OsUtil.isWifiProxy(activity)
        val data = JSONObject()
        try {
            if (isWifiProxy) {
                code = 1
                data.put("message", "禁止代理网络使用，请更换网络")
                data.put("code", code)
            } else {
                data.put("message", "未使用代理")
                data.put("code", code)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        handler.setProgressData(data.toString())
    }

    /**
     * 获取模拟器
     *
     */
    @JavascriptInterface
    fun emulatorCheck(msg: Any?, handler: CompletionHandler<String>?){
        // Any one of these build-property checks marks the device as an emulator; "goldfish" and
        // "ranchu" are the Android emulator's hardware names.
        val isEmulator = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
                Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu" || Build.MODEL.contains("Android SDK built for")
        val data = JSONObject()
        data.put("code", if (isEmulator) 1 else 0) // 0 真机 1 模拟器
        data.put("message", if (isEmulator) "模拟器" else "真机")
        handler?.setProgressData(data.toString())
    }


    /**
     * 检查第三方应用是否安装
     */
    @JavascriptInterface
    fun checkPackage(msg: Any, handler: CompletionHandler<String>?){
        // The lookup runs on the calling thread, and only the answer is posted to the UI thread. A
        // missing "package" key gives "", which checkInstalled reports as not installed.
        val jsonObject = msg as JSONObject
        val packageName = jsonObject.optString("package")
        val isInstalled = checkInstalled(packageName!!)
        activity.runOnUiThread( Runnable {
            val result = java.util.TreeMap<String, Any?>()
            result["installed"] = isInstalled
            getMsgObject(result, handler)
        })
    }

    /**
     * getPackageInfo throws when the package is not found. Any exception here is treated as not
     * installed.
     */
    private fun checkInstalled(pkgName: String): Boolean {
        if (TextUtils.isEmpty(pkgName)) {
            return false
        }
        return try {
            val pm: PackageManager = activity.packageManager
            pm.getPackageInfo(pkgName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    @JavascriptInterface
    fun appUpgrade(msg: Any?, handler: CompletionHandler<String>?){
        // Bugly's upgrade module (started in FnApplication) checks and offers a newer version itself.
        activity.runOnUiThread {
            // The answer is sent right after the check is triggered, so code "1" only means a
            // check has started, not that a newer version exists.
            Beta.checkUpgrade()
            val result = java.util.TreeMap<String, String>()
            result["code"] = "1"
            result["message"] = "正在检查更新"
            getMsg(result, handler)
        }
    }

    /**
     * 拉起第三方应用，根据用户传入的scheme进行判断，打开第三方app
     */
    @JavascriptInterface
    fun startApp(msg: Any?, handler: CompletionHandler<String>){
        // A null msg becomes an empty object, so data.get throws and the exception message is sent
        // through setProgressData. A non-string scheme or an unresolvable intent also lands in the
        // catch. A successful start completes the handler with no value.
        var data : JSONObject
        if (msg != null){
            data = msg as JSONObject
        } else {
            data = JSONObject()
        }
        try {
            val scheme = data.get("scheme")
            val uri = Uri.parse(scheme as String)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            activity.startActivity(intent)
            handler.complete()
        } catch (e : Exception){
            handler.setProgressData(e.message)
        }
    }

    private fun checkAliPayInstalled(): Boolean {
        val uri: Uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName = intent.resolveActivity(activity.packageManager)
        return componentName != null
    }

    /**
     * Answers with code "200" as a string. If the package lookup or a put throws, the exception is
     * swallowed and no answer is sent at all.
     */
    @JavascriptInterface
    fun getAppVersion(msg: Any?, handler: CompletionHandler<String>){
        val json = JSONObject()
        try {
            val packageName = activity.application.packageName
            val pm = activity.packageManager
            val pi = pm.getPackageInfo(packageName, 0)
            val versionCode = pi.versionCode
            val versionName = pi.versionName
            json.put("code","200")
            json.put("versionCode",versionCode)
            json.put("versionName",versionName)
            json.put("message","获取成功")
            handler.setProgressData(json.toString())
        } catch (e: PackageManager.NameNotFoundException) {
        } catch (e: JSONException) {
        }
    }

    /**
     * Both values are read in one try. A missing "color" throws before "isBlack" is read, which
     * leaves color null and gives the "颜色值为空" answer. A missing "isBlack" with a colour present
     * keeps the colour and uses false.
     */
    @JavascriptInterface
    fun setStatusBarColor(msg: Any?, handler: CompletionHandler<String>){
        val data : JSONObject
        if (msg != null){
            data = msg as JSONObject
        } else {
            data = JSONObject()
        }
        var color: String? = null
        var isBlack = false
        try {
            color = data.getString("color")
            isBlack = data.getBoolean("isBlack")
        } catch (e: JSONException) {
        }
        if (TextUtils.isEmpty(color)) {
            val json = JSONObject()
            try {
                json.put("code",0)
                json.put("message","颜色值为空")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            handler.complete(json.toString())
            return
        }
        // ImmersionBar runs on the UI thread, while the success answer below is sent from the
        // calling thread without waiting for it. So code 1 only confirms that a colour string was
        // supplied.
        activity.runOnUiThread(Runnable {
            ImmersionBar.with(activity, false)
                    .statusBarColor(color)
                    .statusBarDarkFont(isBlack).init()
        })
        val json = JSONObject()
        try {
            json.put("code",1)
            json.put("message","成功")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        handler.complete(json.toString())
    }


    /**
     * Parses arguments and handles a missing colour exactly like setStatusBarColor, but then sets
     * the window's status bar directly instead of going through ImmersionBar.
     */
    @JavascriptInterface
    fun setStatusBarColorx(msg: Any?, handler: CompletionHandler<String>){
        val data : JSONObject
        if (msg != null){
            data = msg as JSONObject
        } else {
            data = JSONObject()
        }
        var color: String? = null
        var isBlack = false
        try {
            color = data.getString("color")
            isBlack = data.getBoolean("isBlack")
        } catch (e: JSONException) {
        }
        if (TextUtils.isEmpty(color)) {
            val json = JSONObject()
            try {
                json.put("code",0)
                json.put("message","颜色值为空")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            handler.complete(json.toString())
            return
        }
        activity.runOnUiThread {
            val window: Window = activity.window
            // The translucent-status flag is cleared and the system-bar-background flag is added,
            // because window.statusBarColor takes effect only when the window draws the bar
            // background itself.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Assigning systemUiVisibility replaces every earlier flag. With isBlack,
            // LIGHT_STATUS_BAR asks for dark icons; otherwise all flags are reset to VISIBLE.
            if (isBlack){
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
            try { // 自定义状态栏颜色
                // Color.parseColor accepts forms such as "#FF0000" (red) or "#80FF0000" and throws
                // IllegalArgumentException on anything it cannot parse. That exception is caught
                // below, leaving the earlier flags applied.
                window.statusBarColor = Color.parseColor(color)
                val parent = window.findViewById<View>(android.R.id.content) as ViewGroup
                val rootLayout = parent.getChildAt(0)
                if (rootLayout != null) {
                    // The content root is set not to fit system windows, so it lays out under the
                    // status bar, and insets are re-dispatched so the change takes effect right
                    // away.
                    ViewCompat.setFitsSystemWindows(rootLayout, false)
                    ViewCompat.requestApplyInsets(rootLayout)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Sent without waiting for the posted block, so code 1 is reported even if parseColor
        // later fails.
        val json = JSONObject()
        try {
            json.put("code",1)
            json.put("message","成功")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        handler.complete(json.toString())
    }

    @JavascriptInterface
    fun getClipContent(msg: Any?, handler: CompletionHandler<String>){
        val json = JSONObject()
        // The whole read and the answer both happen on the UI thread. Only the first clip item is
        // used.
        activity.runOnUiThread {
            val cmb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            var strClip: String? = null
            try {
                val clipData = cmb.primaryClip
                if (clipData != null && clipData.itemCount > 0) {
                    val item = clipData.getItemAt(0)
                    if (item != null) {
                        strClip = item.text.toString()
                    }
                }
            } catch (e: Exception) {
            }
            // Code "400" covers an empty clipboard, an empty first item and any exception raised
            // while reading, since all of them leave strClip null or empty.
            if (!TextUtils.isEmpty(strClip)) {
                try {
                    json.put("code","200")
                    json.put("message","成功")
                    json.put("content",strClip)
                } catch (e: JSONException) {
                }
                handler.complete(json.toString())
            } else {
                try {
                    json.put("code","400")
                    json.put("message","没有内容")
                } catch (e: JSONException) {
                }
                handler.complete(json.toString())
            }
        }
    }

    @JavascriptInterface
    fun getStatusBarHeight(msg: Any?, handler: CompletionHandler<String>?) {
        // Converts the status bar height from pixels to dp by dividing by the screen density. For
        // example, 72 px at density 3.0 gives 24.0, which is sent as the string "24.0".
        val barHeight = BarUtils.getStatusBarHeight() / ScreenUtils.getScreenDensity()
        val result = java.util.TreeMap<String, String?>()
        result["code"] = "200"
        result["data"] = barHeight.toString()
        getMsg(result,handler)
    }

    companion object {
        private val TAG = ToolApi::class.java.canonicalName
    }

}
