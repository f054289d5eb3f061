/*
 * Activity that asks the ad SDK for a batch of draw video ads as soon as it is created. It handles
 * the callbacks through an anonymous listener. Every callback writes a line to the log, and only
 * an error is also shown in the tvInfo view. The loaded list is logged but never rendered, so the
 * screen only ever shows error text.
 */
package com.torvolio.ad.ui

import android.os.Bundle
import com.blankj.utilcode.util.LogUtils
import com.fn.sdk.api.draw.FnDrawAd
import com.fn.sdk.api.draw.FnDrawAdListener
import com.fn.sdk.api.draw.FnDrawData
import com.torvolio.ad.base.BaseActivity
import com.torvolio.ad.config.Configs
import com.torvolio.ad.databinding.ActivityDrawBinding

class DrawActivity : BaseActivity<ActivityDrawBinding>() {

    /**
     * Log tag shared by every callback below.
     */
    private val TAG = "DRAW_ACTIVITY"

    override fun getViewBinding(): ActivityDrawBinding {
        return ActivityDrawBinding.inflate(layoutInflater)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // initData is called after the binding is set, so the callbacks can safely write to
        // binding.tvInfo.
        showAd()
    }

    private fun showAd() {
        val ad = FnDrawAd()
        // Asks for five ads in a single load. The count has to be set before loadAd is called.
        ad.setAdCount(5)
        // The activity is passed as the host, and the ad slot id comes from the config.
        ad.loadAd(
            this,
            Configs.CODE_ID_DRAW_VIDEO,
            object : FnDrawAdListener {
                // The only callback that changes the UI: it shows the code, message and detail,
                // which may be null, in tvInfo.
                override fun onError(code: Int, message: String?, detail: String?) {
                    LogUtils.eTag(TAG, "onError $code $message $detail")
                    binding.tvInfo.text = "onError $code $message $detail"
                }

                override fun onClick(data: FnDrawData<*>?) {
                    LogUtils.eTag(TAG, "onClick $data ")
                }

                override fun onExposure(data: FnDrawData<*>?) {
                    LogUtils.eTag(TAG, "onExposure $data ")
                }

                // The list may be null. It is only logged, not shown.
                override fun onLoaded(list: MutableList<FnDrawData<Any>>?) {
                    LogUtils.eTag(TAG, "onLoaded $list ")
                }

                override fun onVideoPlayStart(data: FnDrawData<*>?) {
                    LogUtils.eTag(TAG, "onVideoPlayStart $data ")
                }

                override fun onVideoPlayPause(data: FnDrawData<*>?) {
                    LogUtils.eTag(TAG, "onVideoPlayPause $data ")
                }

                override fun onVideoPlayResume(data: FnDrawData<*>?) {
                    LogUtils.eTag(TAG, "onVideoPlayResume $data ")
                }

                override fun onVideoPlayEnd(data: FnDrawData<*>?) {
                    LogUtils.eTag(TAG, "onVideoPlayEnd $data ")
                }

                override fun onVideoPlayError(data: FnDrawData<*>?) {
                    LogUtils.eTag(TAG, "onVideoPlayError $data ")
                }

                override fun onReward() {
                    LogUtils.eTag(TAG, "onReward")
                }

                // The two values come from the SDK and are only logged here.
                override fun loadConfig(first: Int, second: Int) {
                    LogUtils.eTag(TAG, "loadConfig $first $second")
                }

                // Called when the request starts, so it is logged before onLoaded or onError.
                override fun onRequest() {
                    LogUtils.eTag(TAG, "onRequest")
                }

            },
        )
    }
}
