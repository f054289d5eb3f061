/*
 * Centered popup that asks the user to accept the privacy policy and user agreement. onCreate
 * turns two parts of the notice into clickable spans, which report 1 or 2 through the privacy
 * listener. Cancel closes the popup and calls the cancel listener. Confirm sets up the ad SDK,
 * stores the consent flag in SharedPreferences, and then closes the popup.
 */
package com.torvolio.ad.base

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.fn.sdk.FnAdSDK
import com.fn.sdk.config.FnConfig
import com.torvolio.ad.R
import com.torvolio.ad.config.Storage
import com.lxj.xpopup.core.CenterPopupView

/**
 * 隐私政策与用户协议确认弹窗
 */
class VPrivacyPopup(context: Context) : CenterPopupView(context) {

    /**
     * These views are filled in onCreate, so they must not be touched before the popup has been
     * created.
     */
    private lateinit var tvClickPrivacy: TextView
    private lateinit var tvCancel: TextView
    private lateinit var tvSure: TextView

    override fun getImplLayoutId(): Int {
        return R.layout.v_popup_account_privacy
    }

    override fun onCreate() {
        super.onCreate()
        tvClickPrivacy = findViewById(R.id.tvClickPrivacy)
        tvCancel = findViewById(R.id.tvCancel)
        tvSure = findViewById(R.id.tvSure)
        val spannable = SpannableStringBuilder()
        // The span offsets below are character positions in this exact sentence, so they must be
        // updated whenever the text changes.
        spannable.append("您可通过阅读完整版《隐私政策》和《用户协议》了解详尽的条款内容。")
        // A click on the policy span reports type 1. The draw state drops the underline and
        // colours the text orange.
        val privacyClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener?.onClick(1)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                //不要下划线
                ds.isUnderlineText = false
                //设置文字颜色
                ds.color = Color.parseColor("#FF8400")
            }
        }
        // Same styling as the policy span, but it reports type 2 for the user agreement.
        val userClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener?.onClick(2)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                //不要下划线
                ds.isUnderlineText = false
                //设置文字颜色
                ds.color = Color.parseColor("#FF8400")
            }
        }
        // Characters 9 to 14 (the end index 15 is not included) are 《隐私政策》, brackets included.
        spannable.setSpan(privacyClickableSpan, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Characters 16 to 21 (end index 22) are 《用户协议》, so the 和 at index 15 is left out of both
        // spans.
        spannable.setSpan(userClickableSpan, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //设置点击事件处理
        tvClickPrivacy.movementMethod = LinkMovementMethod.getInstance()
        //从 SpannableString 中屏蔽默认的高亮显示
        tvClickPrivacy.highlightColor = Color.TRANSPARENT
        // The text is set after the movement method, and clicks on the spans only work because
        // LinkMovementMethod is installed.
        tvClickPrivacy.text = spannable
        // The popup is closed first, then the cancel listener is called, which may be unset.
        tvCancel.setOnClickListener {
            dismiss()
            cancelListener?.onCancel()
        }
        // Confirming starts the ad SDK and then saves consent.
        tvSure.setOnClickListener {
            //这里处理并关闭Popup
            val config = FnConfig.Builder()
                .appId("YOUR_FN_APP_ID")
                .debug(true)
                .test(false)
                .build()
            // The application context is used so the SDK does not keep a reference to the
            // activity.
            FnAdSDK.initFnSDK(activity.applicationContext, config)
            val sp =
                context.getSharedPreferences(Storage.FN_STORAGE_NAME, Context.MODE_PRIVATE)
            val isPrivacyAllowed =
                sp.getBoolean(Storage.FN_IS_ALLOWED, false)
            // apply() writes the flag in the background, so the popup closes without waiting for
            // the disk write.
            sp.edit().putBoolean(Storage.FN_IS_ALLOWED, true).apply()
            dismiss()
        }
    }

    /**
     * The listener is null until it is set. Without it, clicks on the spans do nothing.
     */
    private var listener: OnPrivacyClickListener? = null

    fun setOnPrivacyClickListener(listener: OnPrivacyClickListener) {
        this.listener = listener
    }

    private var cancelListener: OnCancelClickListener? = null
    fun setOnCancelClickListener(listener: OnCancelClickListener) {
        this.cancelListener = listener
    }


    /**
     * 1 means the privacy policy and 2 means the user agreement.
     */
    fun interface OnPrivacyClickListener {
        fun onClick(type: Int) //1为隐私政策，2为用户协议
    }

    fun interface OnCancelClickListener {
        fun onCancel()
    }

}
