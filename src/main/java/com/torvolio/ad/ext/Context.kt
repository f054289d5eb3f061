/*
 * Context helpers for converting dp to pixels and starting activities.
 */
package com.torvolio.ad.ext

import android.content.Context
import android.content.Intent

fun Context.dp2px(dipValue: Float): Int {
    val scale: Float = resources.displayMetrics.density
    // Adding 0.5 rounds to the nearest pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5 =
    // 28.
    return (dipValue * scale + 0.5f).toInt()
}

/**
 * 简化 starActivity
 */
fun Context.startActivity(intent: Intent) {
    startActivity(intent)
}

/**
 * Builds an explicit Intent for the given class and starts it.
 */
fun Context.startActivity(clazz: Class<*>) {
    val intent = Intent(this, clazz)
    startActivity(intent)
}
