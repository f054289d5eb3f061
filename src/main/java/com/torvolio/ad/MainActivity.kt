/*
 * Runs one screen that shows a splash ad container, then a web view with a bundled HTML page whose
 * scripts call native code through registered bridge objects. initData starts the sequence: loadAd
 * chooses between the ad and toMain, a loading popup stays until page progress reaches 90,
 * loadDataAsync installs the web view clients and bridges before loading the page, and the privacy
 * popup appears until a stored flag is set. Several pieces of state link callbacks: mTimer joins
 * the ad timeout to the ad listener, mUploadFileCallback joins the file chooser to the gallery
 * result, toolApi's scanHandle carries scan replies, and mCustomView ties full-screen video to
 * configuration changes.
 */
package com.torvolio.ad

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Message
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.LogUtils
import com.fn.sdk.api.splash.FnSplashAd
import com.fn.sdk.api.splash.FnSplashAdListener
import com.torvolio.ad.api.CallPhoneApi
import com.torvolio.ad.api.FnAdApi
import com.torvolio.ad.api.FnDevicesApi
import com.torvolio.ad.api.MessageApi
import com.torvolio.ad.api.ToolApi
import com.torvolio.ad.api.WxApi
import com.torvolio.ad.base.BaseActivity
import com.torvolio.ad.base.VPrivacyPopup
import com.torvolio.ad.constants.ApiCode
import com.torvolio.ad.core.QRCodeDecoder
import com.torvolio.ad.databinding.ActivityMainBinding
import com.torvolio.ad.util.ContextUtil
import com.torvolio.ad.util.GlideEngine
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.config.MediaType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.model.PictureSelector
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import java.net.URL
import java.net.URLDecoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Acts as its own FnSplashAdListener, so the splash SDK's onClose, onExposure, onLoaded, onClick
 * and onError callbacks land on this activity and drive the switch to the web view.
 */
class MainActivity : BaseActivity<ActivityMainBinding>(), FnSplashAdListener {

    /**
     * Bridge objects are created in initJsApi and stay null until the coroutine in loadDataAsync
     * reaches that step, which is why later uses such as toolApi?.scanHandle go through safe
     * calls.
     */
    private var fnAdApi: FnAdApi? = null
    private var toastApi: MessageApi? = null
    private var toolApi: ToolApi? = null
    private var fnDevicesApi: FnDevicesApi? = null
    private var phoneApi: CallPhoneApi? = null
    /**
     * Time of the last back press that showed the exit toast; onKeyDown compares the current time
     * against it with a 2000 ms window.
     */
    private var mLastBackPressedTime: Long = 0
    private var loadingPopup: BasePopupView? = null
    /**
     * Splash timeout timer; there is at most one, because startTimer cancels the previous timer
     * before it creates another.
     */
    private var mTimer: CountDownTimer? = null
    /**
     * The web view's file chooser callback, saved in onShowFileChooser and answered by
     * resultCallbackListener when the gallery returns a pick or is cancelled.
     */
    private var mUploadFileCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Splash timeout in milliseconds: if neither onExposure nor onLoaded cancels the timer within
     * 5000 ms, onFinish calls toMain.
     */
    private val maxTime = 5000L

    override fun getViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * Created on first use; initPrivacyViews sets its listeners before showPrivacyPopup shows it,
     * because initData calls them in that order.
     */
    private val vPrivacyPopup by lazy {
        VPrivacyPopup(this)
    }

    /**
     * Full-screen view handed over by the page, such as a playing video; it is non-null only while
     * it is attached to the window's decor view.
     */
    var mCustomView: View? = null


    /**
     * The order matters: insets first, then the ad decision, the loading popup, the asynchronous
     * page load, and the privacy listeners before the popup that uses them.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // Pads the root view by the system bar insets so content is not drawn under the status or
        // navigation bars, and returns the insets unchanged so children can still read them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        loadAd()
        showLoading()
        loadDataAsync("file:///android_asset/ofish/index.html")
        initPrivacyViews()
        showPrivacyPopup()
    }




    /**
     * Reads P_ALLOWED from the FNADAPI preferences, where a missing key counts as not allowed, so
     * a first run shows the popup. The back key and outside touches cannot close it, so the user
     * has to choose one of its actions.
     */
    private fun showPrivacyPopup() {
        val prefs = getSharedPreferences("FNADAPI", MODE_PRIVATE)
        val isPrivacyAllowed = prefs.getBoolean("P_ALLOWED", false)
        if (!isPrivacyAllowed) {
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .hasShadowBg(true)
                .dismissOnBackPressed(false) // 是否按返回键关闭
                .dismissOnTouchOutside(false)
                .asCustom(vPrivacyPopup)
                .show()
        }
    }



    /**
     * Cancel closes the activity. The privacy listener receives an int and passes true to
     * toWebView only for the value 1; any other value passes false.
     */
    private fun initPrivacyViews() {
        vPrivacyPopup.setOnCancelClickListener {
            finish()
        }
        vPrivacyPopup.setOnPrivacyClickListener {
            val isPrivacy = it == 1
            toWebView(isPrivacy)
        }
        val builder = SpannableStringBuilder()
        val agreeText = "我已阅读并同意"
        val userAgreementText = "《用户协议》"
        val andText = "与"
        val privacyPolicyText = "《隐私政策》"
        builder.append("${agreeText}${userAgreementText}${andText}${privacyPolicyText}")

        // Both clickable spans share their styling: no underline and an orange text colour. This
        // one calls toWebView(true), the same target the popup uses for the value 1.
        val userAgreementSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                toWebView(true)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = Color.parseColor("#FF8400")
            }
        }

        val privacyPolicySpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                toWebView(false)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = Color.parseColor("#FF8400")
            }
        }
        // The offsets follow the appended text: userAgreementText spans agreeText.length until the
        // end of userAgreementText, and privacyPolicyText spans from after andText to the end. The
        // strings have 7, 6, 1 and 6 characters, so the spans are [7,13) and [14,20).
        val userAgreementStart = agreeText.length
        val userAgreementEnd = agreeText.length+userAgreementText.length
        val privacyPolicyStart = agreeText.length+userAgreementText.length+andText.length
        val privacyPolicyEnd = agreeText.length+userAgreementText.length+andText.length+privacyPolicyText.length

        builder.setSpan(
            userAgreementSpan,
            userAgreementStart,
            userAgreementEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            privacyPolicySpan,
            privacyPolicyStart,
            privacyPolicyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    @SuppressLint("SetTextI18n")
    private fun toWebView(isPrivacy: Boolean) {
        // true selects the first page and false the second; either way the address goes to H5Web
        // under the url extra.
        val url = if(isPrivacy) "https://static.example/doc/policy.html"
                  else   "https://static.example/doc/protocal.html"
        val intent = Intent(this, H5Web::class.java)
        intent.putExtra("url", url)
        Log.d("AAAA", "BB=$url")
        startActivity(intent)
    }

    /**
     * The popup is kept in loadingPopup so hideLoading can dismiss it later, once
     * onProgressChanged reports 90 or more.
     */
    fun showLoading() {
        loadingPopup = XPopup.Builder(this)
            .asLoading()
            .apply {
                show()
            }
    }

    /**
     * Does nothing while loadingPopup is still null, that is before showLoading has run.
     */
    fun hideLoading() {
        loadingPopup?.dismiss()
    }



    @SuppressLint("JavascriptInterface")
    private fun initJsApi() {
        // Each API object gets its own JavaScript name: fnAds, fnMsg, fnTool, fnDevices, phoneApi
        // and wxApi. toolApi is also kept, because the scan results in onActivityResult are sent
        // through its scanHandle.
        fnAdApi = FnAdApi( binding.webView, this).apply {
            binding.webView.addJavascriptObject(this, "fnAds")
        }
        toastApi = MessageApi(binding.webView, this).apply {
            binding.webView.addJavascriptObject(this, "fnMsg")
        }
        toolApi = ToolApi(binding.webView, this).apply {
            binding.webView.addJavascriptObject(this, "fnTool")
        }
        fnDevicesApi = FnDevicesApi(binding.webView, this).apply {
            binding.webView.addJavascriptObject(this, "fnDevices")
        }
        phoneApi = CallPhoneApi(binding.webView, this).apply {
            binding.webView.addJavascriptObject(this, "phoneApi")
        }
        // The WxApi instance is not stored in a field, so after registration the web view holds
        // the only reference this activity creates.
        binding.webView.addJavascriptObject(WxApi(binding.webView, this), "wxApi")
    }

    /**
     * Shows a JavaScript alert as a centred, padded message with one confirm button. Both the
     * button and cancelling the dialog call result.confirm, so the page's alert call is released
     * whichever way the dialog closes.
     */
    fun alertDialog(message: String?, result: JsResult) {
        val builder = AlertDialog.Builder(this@MainActivity)
        val textView = TextView(this@MainActivity)
        textView.text = message
        textView.textSize = 18f
        textView.gravity = Gravity.CENTER
        textView.setPadding(20, 80, 20, 80)
        builder.setView(textView)
        builder.setPositiveButton(
            "确认"
        ) { dialogInterface, which -> result.confirm() }
        builder.setOnCancelListener { result.confirm() }
        val dialog: AlertDialog = builder.show()
        // Buttons are read only after builder.show(), because the dialog creates its buttons when
        // it is shown.
        val btn_positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        val btn_negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        val buttonLL_positive = btn_positive.layoutParams as LinearLayout.LayoutParams
        buttonLL_positive.gravity = Gravity.CENTER
        buttonLL_positive.setMargins(10, 10, 10, 10)
        // A width of 0 combined with a weight makes the button take its weighted share of the
        // button row instead of wrapping its text.
        buttonLL_positive.width = 0
        buttonLL_positive.weight = 500f
        val buttonLL_negative = btn_negative.layoutParams as LinearLayout.LayoutParams
        buttonLL_negative.gravity = Gravity.CENTER
        buttonLL_negative.setMargins(50, 50, 50, 50)
        buttonLL_negative.width = 0
        buttonLL_negative.weight = 500f
        btn_positive.layoutParams = buttonLL_positive
        btn_negative.layoutParams = buttonLL_negative
        btn_positive.setBackgroundColor(Color.parseColor("#FAFAFA"))
        btn_positive.setTextColor(Color.parseColor("#2E9AFE"))
        btn_negative.setBackgroundColor(Color.parseColor("#ffffff"))
    }

    /**
     * Installs the client that routes links and the chrome client that handles dialogs, progress,
     * file picking and full-screen views. It has to run before loadUrl so the first page already
     * uses both clients.
     */
    private fun initWebView() {
        binding.webView.webViewClient = object : WebViewClient() {
            // Routing order: WeChat article links go to H5Web, bundled asset pages stay in this
            // web view, other http and https links go to H5Web, and any other scheme goes to an
            // app that can handle ACTION_VIEW. Returning true stops this web view from loading the
            // link, and false lets it load.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("http://mp.weixin.qq.com") || url.startsWith("https://mp.weixin.qq.com")) {
                    val intent = Intent(this@MainActivity, H5Web::class.java)
                    intent.putExtra("url", url)
                    Log.d("AAAA", "BB=$url")
                    startActivity(intent)
                    return true
                }
                if (url.startsWith("file:///android_asset/")) {
                    return false
                }
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // web pages open in a separate page, the bundled pages keep the native api
                    val intent = Intent(this@MainActivity, H5Web::class.java)
                    intent.putExtra("url", url)
                    Log.d("AAAA", "BB=$url")
                    startActivity(intent)
                    return true
                }
                if (!url.startsWith("file:///android_asset/") && !url.startsWith("http://") && !url.startsWith(
                        "https://"
                    )
                ) {
                    // other schemes are handed to an app that can open them
                    val uri = Uri.parse(url)
                    // A URL without a scheme, or one that no installed activity resolves, is not
                    // started and falls through to the default handling below. For example, a tel:
                    // link that the dialer resolves is started and the method returns true.
                    if (!TextUtils.isEmpty(uri.scheme)) {
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        if (intent.resolveActivity(this@MainActivity.packageManager) != null) {
                            startActivity(intent)
                            return true
                        }
                    }
                }
                // The decode call is only checked for an exception and its result is not kept.
                // Both paths return the default WebViewClient answer.
                return try {
                    Log.d("UMHybrid", "shouldOverrideUrlLoading url:$url")
                    URLDecoder.decode(url, "UTF-8")
                    super.shouldOverrideUrlLoading(view, url)
                } catch (e: Exception) {
                    e.printStackTrace()
                    super.shouldOverrideUrlLoading(view, url)
                }
            }

            // Resends the form data without asking, so reloading a page that was reached by POST
            // repeats the submission.
            override fun onFormResubmission(view: WebView, dontResend: Message, resend: Message) {
                resend.sendToTarget()
            }

            override fun onReceivedError(
                view: WebView, errorCode: Int,
                description: String, failingUrl: String
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                Log.i("ContentValues", "onReceivedError")
            }

            // Any certificate error cancels the load, so the page with that certificate is not
            // shown.
            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                handler.cancel()
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                Log.e("ContentValues", "onReceivedError2")
            }

            // Logs the cookies stored for the finished URL; getCookie returns null when there are
            // none, and the check skips that case.
            override fun onPageFinished(view: WebView, url: String) {
                val cookieManager = CookieManager.getInstance()
                val CookieStr = cookieManager.getCookie(url)
                if (CookieStr != null) {
                    Log.i("cookie", CookieStr)
                }
                super.onPageFinished(view, url)
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
            ) {
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

            // Returning true tells the web view that the alert is handled here, so its own alert
            // dialog is never shown, even when the context check fails.
            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                if (ContextUtil.isContextValid(this@MainActivity)) {
                    alertDialog(message, result)
                }
                return true
            }

            // The positive button maps to confirm, while the negative button and back-cancel map
            // to cancel, so the page's confirm() call returns true or false to match.
            override fun onJsConfirm(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                if (ContextUtil.isContextValid(this@MainActivity)) {
                    AlertDialog.Builder(this@MainActivity)
                        .setTitle("Confirm")
                        .setMessage(message)
                        .setPositiveButton(
                            "确定"
                        ) { dialog, which -> result.confirm() }
                        .setNegativeButton(
                            "取消"
                        ) { dialog, which -> result.cancel() }
                        .setOnCancelListener { result.cancel() }
                        .show()
                }
                return true
            }


            // At 90 percent or more the loading popup is dismissed; each later update up to 100
            // calls hideLoading again.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                LogUtils.eTag("zvv-p",newProgress)
                if (newProgress >= 90) {
                    hideLoading()
                }
                super.onProgressChanged(view, newProgress)
            }

            // Stores the callback and opens the gallery. Returning true commits this code to
            // invoking the callback, which resultCallbackListener does on both a result and a
            // cancel.
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                mUploadFileCallback = filePathCallback
                selectImage()
                return true
            }
            override fun onReceivedIcon(view: WebView, icon: Bitmap) {
                super.onReceivedIcon(view, icon)
            }
            override fun onReceivedTouchIconUrl(
                view: WebView,
                url: String,
                precomposed: Boolean
            ) {
                super.onReceivedTouchIconUrl(view, url, precomposed)
            }

            // Held on the chrome client object, while the view it belongs to is held in
            // mCustomView on the activity.
            var mCustomViewCallback: CustomViewCallback? = null
            // A second request while a view is already showing is refused by telling its callback
            // that the view is hidden. Otherwise the view is laid over the whole decor view and
            // the system UI flags are changed.
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                if (mCustomView != null) {
                    callback?.onCustomViewHidden()
                } else {
                    mCustomView = view
                    mCustomViewCallback = callback
                    (window.decorView as FrameLayout).addView(
                        mCustomView,
                        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    )
                    window.decorView.systemUiVisibility = 4102
                }
            }

            // Ignored when no custom view is attached. Otherwise it removes the view, clears
            // mCustomView before notifying the callback, and restores visible system UI.
            override fun onHideCustomView() {
                super.onHideCustomView()
                if (mCustomView == null) {
                    return
                }
                (window.decorView as FrameLayout).removeView(mCustomView)
                mCustomView = null
                mCustomViewCallback?.onCustomViewHidden()
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
        }
        Log.e("zvv","initWebView")
        binding.webView.setHorizontalScrollBarEnabled(false)
        binding.webView.setVerticalScrollBarEnabled(false)
        // Allows scripts loaded from file URLs, such as the bundled asset page, to access other
        // file URLs.
        binding.webView.getSettings().setAllowFileAccessFromFileURLs(true);
    }

    /**
     * Reads the init flag from the FNADAPI preferences. If the flag is missing or false, or the
     * blank check passes, the splash is skipped and toMain shows the web view at once. Otherwise
     * the timer starts before the ad loads, so a silent ad cannot keep the container on screen
     * longer than maxTime.
     */
    private fun loadAd() {
        val prefs = getSharedPreferences("FNADAPI", MODE_PRIVATE)
        val isInited = prefs.getBoolean("init", false)
        val isBlank = "".isBlank()
        if (!isInited || isBlank) {
            toMain()
        } else {
            startTimer()
            FnSplashAd().loadAd(this, binding.container, "", this)
        }
    }

    private fun startTimer() {
        cancelTimer()
        // Ticks every second, but only onFinish acts: after 5000 ms it calls toMain.
        mTimer = object : CountDownTimer(maxTime, 1000L) {
            override fun onFinish() {
                toMain()
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }.apply {
            start()
        }
    }

    private fun cancelTimer() {
        mTimer?.cancel()
        mTimer = null
    }


    /**
     * Switches from the ad to the page: it applies the white status bar, shows the web view and
     * removes the ad container from the layout. It can be reached from onClose and from the timer,
     * and repeating it only reapplies the same state.
     */
    private fun toMain() {
        setStatusBar()
        binding.webView.visibility= View.VISIBLE
        binding.container.visibility = View.GONE
    }

    override fun onClose() {
        toMain()
    }

    override fun onClick() {
    }

    /**
     * Errors are not handled here; when a timer was started, it still calls toMain when it runs
     * out.
     */
    override fun onError(errorCode: Int, errorMessage: String?, errorExtra: String?) {
    }

    /**
     * Once the ad is shown or loaded, the timeout is cancelled, so the switch to the page then
     * waits for onClose.
     */
    override fun onExposure() {
        LogUtils.e("zvv", "onExposure")
        cancelTimer()
    }

    override fun onLoaded() {
        LogUtils.e("zvv", "onLoaded")
        cancelTimer()
    }

    /**
     * The IO block fetches only when the URL starts with http. For the bundled asset URL it does
     * nothing, and setup follows straight away once the coroutine resumes on the main thread after
     * withContext.
     */
    private fun loadDataAsync(url: String) {
        lifecycleScope.launch {
            // remote pages are fetched once off the main thread before the web view is set up
            withContext(context = Dispatchers.IO) {
                try {
                    if (url.startsWith("http")) {
                        val responseStr = URL(url).readBytes().toString(Charsets.UTF_8)
                    }
                } catch (e: Exception) {
                    // A failed fetch is logged and does not stop the page load below.
                    LogUtils.eTag("zvv", e)
                }
            }
            // Back on the main thread, the clients and bridges are installed before loadUrl so
            // that the first page can call them.
            this@MainActivity.apply {
                initWebView()
                initJsApi()
                binding.webView.loadUrl(url)
            }
        }
    }


    override fun onDestroy() {
        // Unregisters the listed bridge names from the web view before the activity is destroyed.
        binding.webView.apply {
            removeJavascriptInterface("fnAds")
            removeJavascriptInterface("fnMsg")
            removeJavascriptInterface("fnTool")
            removeJavascriptInterface("fnDevices")
            removeJavascriptInterface("OCRFace")
            removeJavascriptInterface("wxApi")
            removeJavascriptInterface("zfbApi")
            removeJavascriptInterface("cashierPay")
        }
        super.onDestroy()
    }

    /**
     * Back first walks the web view's history. With no history left, the first press shows a toast
     * and records the time, and a second press within 2000 ms sends the task to the background
     * instead of finishing. Example: presses at 10000 and 11500 ms differ by 1500, so the second
     * moves the task back; at 10000 and 12500 ms the second only shows the toast again.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.webView != null && binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                val currentTime = System.currentTimeMillis()
                if (currentTime - mLastBackPressedTime > 2000) {
                    Toast.makeText(
                        this,
                        getString(R.string.back_to_home),
                        Toast.LENGTH_SHORT
                    ).show()
                    mLastBackPressedTime = currentTime
                } else {
                    moveTaskToBack(true)
                }
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    @Deprecated("")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // CODE_SCAN carries a scan result and CODE_CHOOSER carries a picked image to decode.
            // Other request codes are ignored.
            ApiCode.CODE_SCAN -> {
                if (resultCode == RESULT_OK) {
                    handleScanResult(data)
                }
            }

            // Decodes a QR code from the picked image and replies with code 1 and the text, or
            // with an empty string if the decoder returns null. Any failure, including loading the
            // bitmap, replies with code -1.
            ApiCode.CODE_CHOOSER -> {
                if (resultCode == RESULT_OK) {
                    // A missing intent or image URI returns here without sending any reply.
                    if (data == null) return
                    val imageUri = data.data ?: return
                    var reply = JSONObject()
                    try {
                        val bitmap = MediaStore.Images.Media.getBitmap(
                            contentResolver,
                            imageUri
                        )
                        val text = QRCodeDecoder().decode(bitmap)
                        reply.put("code", 1)
                        reply.put("data", text ?: "")
                        Log.e("zvv", "o $text ")
                    } catch (e: Throwable) {
                        reply.put("code", -1)
                        reply.put("data", "")
                        Log.e("zvv", "error ${e.message}")
                    }
                    // The reply goes through the same scanHandle that camera scans use; if toolApi
                    // or its handle is null, the reply is dropped.
                    toolApi?.scanHandle?.setProgressData(reply.toString())
                }
            }
        }
    }
    /**
     * Called only from toMain, so the status bar style is applied when the web view is shown.
     */
    private fun setStatusBar() {
        ImmersionBar.with(this, false).statusBarColor(R.color.white)
            .autoStatusBarDarkModeEnable(true, 0.2f).init()
    }



    /**
     * result_type 1 sends code 0 with result_data, result_type 2 sends code -1 with empty data,
     * and any other type sends nothing. When an intent is present the handle is cleared
     * afterwards, even if it had no extras; with a null intent a code -1 reply is sent and the
     * handle is kept.
     */
    private fun handleScanResult(data: Intent?) {
        var reply = JSONObject()
        if (data != null) {
            val bundle = data.extras
            if (bundle != null) {
                if (bundle.getInt("result_type") == 1) {
                    val result = bundle.getString("result_data")
                    reply.put("code", 0)
                    reply.put("data", result)
                    toolApi?.scanHandle?.setProgressData(reply.toString())
                } else if (bundle.getInt("result_type") == 2) {
                    reply.put("code", -1)
                    reply.put("data", "")
                    toolApi?.scanHandle?.setProgressData(reply.toString())
                }
            }
            toolApi?.scanHandle = null
        } else {
            reply.put("code", -1)
            reply.put("data", "")
            toolApi?.scanHandle?.setProgressData(reply.toString())
        }
    }

    /**
     * Both paths answer mUploadFileCallback: a cancel passes null, which the web view treats as no
     * file chosen, and a result passes each item's path parsed as a URI. An empty list gives an
     * empty array.
     */
    private val resultCallbackListener = object : OnResultCallbackListener {
        override fun onCancel() {
            Log.e("zvv","cancel")
            mUploadFileCallback?.onReceiveValue(null)
        }

        override fun onResult(result: MutableList<LocalMedia>) {
            val resultMedia = mutableListOf<Uri>()
            if (result.isNotEmpty()) {
                result.forEach {
                    resultMedia.add(Uri.parse(it.path))
                }
            }
            mUploadFileCallback?.onReceiveValue(resultMedia.toTypedArray())
            Log.e("zvv", "size ${resultMedia.size}")
        }
    }
    /**
     * Opens the gallery for images only, allows at most one pick, and loads the images through
     * GlideEngine.
     */
    private fun selectImage() {
        Log.e("zvv","selectImage")
        PictureSelector.create(this)
            .openGallery(MediaType.IMAGE)
            .setMaxSelectNum(1)
            .setImageEngine(GlideEngine.create())
            .forResult(resultCallbackListener)
    }

    /**
     * A full-screen custom view is removed and added again at match-parent size so that it fills
     * the decor view after rotation. The orientation branches below only write a log line.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (mCustomView != null) {
            // 移除之前添加的 View
            (window.decorView as FrameLayout).removeView(mCustomView)
            // 重新添加 View
            val decorView = window.decorView as FrameLayout
            decorView.addView(mCustomView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                Log.d("ScreenOrientation", "Landscape mode")
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                Log.d("ScreenOrientation", "Portrait mode")
            }
        }
    }
}
