/*
 * Application entry point that enables multidex, initializes the ad SDK from a built config,
 * records an "init" flag in private preferences, then starts Bugly.
 */
package com.torvolio.ad

import android.content.Context

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.fn.sdk.FnAdSDK
import com.fn.sdk.config.FnConfig
import com.torvolio.ad.config.Configs
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta

class FnApplication : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)
        initDormelorSDK()
    }

    private fun initDormelorSDK() {
        val sharedPreferences = getSharedPreferences("FNADAPI", Context.MODE_PRIVATE)
        sharedPreferences.getBoolean("init", true)
        val fnConfig = FnConfig.Builder()
            .appId("YOUR_FN_APP_ID")
            .debug(true)
            .test(Configs.isAdDebug)
            .build()
        FnAdSDK.initFnSDK(this, fnConfig)
        // Runs only after initFnSDK returns; apply() writes the flag asynchronously.
        sharedPreferences.edit().putBoolean("init", true).apply()
        initBugly()
    }

    private fun initBugly() {
        // 10 * 1000 gives 10,000 milliseconds, taken as a Long.
        Beta.initDelay = 10 * 1000.toLong()
        Bugly.init(this, "YOUR_BUGLY_APP_ID", true)
    }
}
