/*
 * Wraps the video layout's root FrameLayout: inflate builds the view tree once, and getRoot
 * returns that same view.
 */
package com.torvolio.ad.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.torvolio.ad.R;

/**
 * View binding for res/layout/activity_video.xml, as Android's view binding generates it.
 */
public final class ActivityVideoBinding implements ViewBinding {
    private final FrameLayout rootView;

    private ActivityVideoBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityVideoBinding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the caller adds the root; the cast needs the layout's root
        // to be a FrameLayout.
        return new ActivityVideoBinding((FrameLayout) inflater.inflate(R.layout.activity_video, null, false));
    }
}
