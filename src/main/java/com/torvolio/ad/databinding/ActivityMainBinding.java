/*
 * Holds activity_main's root FrameLayout, its container FrameLayout and its DWebView. All three
 * are looked up once in inflate and exposed as final fields.
 */
package com.torvolio.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.torvolio.ad.R;

import wendu.dsbridge.DWebView;

/**
 * View binding for res/layout/activity_main.xml, as Android's view binding generates it.
 */
public final class ActivityMainBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout container;
    public final DWebView webView;

    private ActivityMainBinding(FrameLayout rootView, FrameLayout container, DWebView webView) {
        this.rootView = rootView;
        this.container = container;
        this.webView = webView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflated detached, so the caller must attach the root, for example with setContentView.
        View root = inflater.inflate(R.layout.activity_main, null, false);
        // Both lookups return null if the ids are missing, and the cast fails if the root is not a
        // FrameLayout.
        return new ActivityMainBinding((FrameLayout) root, root.findViewById(R.id.container), root.findViewById(R.id.webView));
    }
}
