/*
 * Activity that loads the SDK's content feed and puts the fragment it returns into the container
 * view. Load success and errors are passed to the DrawAdListener held by the DrawRewardVideoAds
 * singleton, which is read once in initData before loading. Page and playback callbacks are only
 * logged. Playback errors, load errors and timeouts are all reported through that listener's
 * onError.
 */
package com.torvolio.ad.ui

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import com.fn.sdk.api.contentalliance.AllianceListener
import com.fn.sdk.api.contentalliance.FnContentAllianceAd
import com.fn.sdk.api.contentalliance.FnContentAllianceData
import com.torvolio.ad.R
import com.torvolio.ad.advertising.defaultAd.DrawRewardAd.DrawAdListener
import com.torvolio.ad.advertising.defaultAd.DrawRewardAd.DrawRewardVideoAds
import com.torvolio.ad.base.BaseActivity
import com.torvolio.ad.config.Configs
import com.torvolio.ad.databinding.ActivityVideoBinding

class VideoActivity : BaseActivity<ActivityVideoBinding>() {
    /**
     * Read from the singleton in initData. It may be null, so every use goes through a safe call.
     */
    private var drawAdListener: DrawAdListener? = null


    override fun getViewBinding(): ActivityVideoBinding {
        return ActivityVideoBinding.inflate(layoutInflater)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The listener is taken before showAd, so the load callbacks can report to it.
        drawAdListener = DrawRewardVideoAds.getInstance().drawAdListener
        showAd()
    }

    private fun showAd() {
        val postID = Configs.CODE_ID_DRAW_VIDEO
        val ad =
            FnContentAllianceAd()
        // The same draw slot id is used for the content feed request.
        ad.loadAd(this, postID, object : AllianceListener {
            override fun onPageEnter(item: FnContentAllianceData.ContentItem?) {
                Log.e("zvv-draw", "onPageEnter: ")
            }

            override fun onPageResume(item: FnContentAllianceData.ContentItem?) {
                Log.e("zvv-draw", "onPageResume: ")
            }

            override fun onPagePause(item: FnContentAllianceData.ContentItem?) {
                Log.e("zvv-draw", "onPagePause: ")
            }

            override fun onPageLeave(item: FnContentAllianceData.ContentItem?) {
                Log.e("zvv-draw", "onPageLeave: ")
            }

            override fun onVideoPlayStart(item: FnContentAllianceData.ContentItem?) {
                Log.e("zvv-draw", "onVideoPlayStart: ")
            }

            override fun onVideoPlayPaused(item: FnContentAllianceData.ContentItem?) {
                Log.e("zvv-draw", "onVideoPlayPaused: ")
            }

            override fun onVideoPlayResume(item: FnContentAllianceData.ContentItem?) {
                Log.e("zvv-draw", "onVideoPlayResume: ")
            }

            override fun onVideoPlayCompleted(item: FnContentAllianceData.ContentItem?) {
                Log.e("zvv-draw", "onVideoPlayCompleted: ")
            }

            override fun onVideoPlayError(item: FnContentAllianceData.ContentItem?) {
                Log.e("zvv-draw", "onVideoPlayError: ")
                val error = "onVideoPlayError:$item"
                // A playback error has no SDK code, so it is reported with the fixed code 1005 and
                // the item's text as both message and detail.
                drawAdListener?.onError(1005,error,error)
            }

            // The listener hears about the load before the fragment is attached.
            override fun onLoadView(data: FnContentAllianceData<*>?) {
                drawAdListener?.onLoaded()
                // data?.item must be a Fragment. A null or non-Fragment item makes the cast throw.
                // commitAllowingStateLoss commits even after the state has been saved, and in that
                // case the change may be lost when the activity is restored.
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.container,
                        data?.item as Fragment
                    )
                    .commitAllowingStateLoss()
            }

            // Passes on the SDK code and sends the same formatted text as both message and detail.
            override fun onError(code: Int, message: String?, detail: String?) {
                Log.e("zvv-draw", "onError: $message $detail")
                val error = "onError:$code $message $detail"
                drawAdListener?.onError(code,error,error)
            }

            // A timeout is reported as an ordinary error with the SDK code. The source argument is
            // not used.
            override fun onTimeOut(source: String?, code: Int, message: String?) {
                Log.e("zvv-draw", "onTimeOut: $code $message")
                val error = "onTimeOut: $code $message"
                drawAdListener?.onError(code,error,error)
            }
        })

    }
}
