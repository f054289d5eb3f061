/*
 * Base class for activities that use view binding: onCreate gets the binding from the subclass,
 * turns on edge-to-edge display, shows the binding root, and only then calls initData.
 */
package com.torvolio.ad.base

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<VB : ViewBinding>() : AppCompatActivity() {
    protected lateinit var binding: VB
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewBinding()
        enableEdgeToEdge()
        setContentView(binding.root)
        // initData runs after setContentView, so subclasses can use binding views right away.
        initData(savedInstanceState)
    }

    abstract fun getViewBinding(): VB

    abstract fun initData(savedInstanceState: Bundle?)
}
