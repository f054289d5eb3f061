/*
 * Holds activity_draw's root FrameLayout and its tvInfo text view. Both are found once at inflate
 * time, so callers reach them without findViewById.
 */
package com.torvolio.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.torvolio.ad.R;

/**
 * View binding for res/layout/activity_draw.xml, as Android's view binding generates it.
 */
public final class ActivityDrawBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView tvInfo;

    private ActivityDrawBinding(FrameLayout rootView, TextView tvInfo) {
        this.rootView = rootView;
        this.tvInfo = tvInfo;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityDrawBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the caller must set the root as the content view or attach
        // it.
        View root = inflater.inflate(R.layout.activity_draw, null, false);
        // Throws ClassCastException if the layout root is not a FrameLayout; tvInfo is null if the
        // id is missing.
        return new ActivityDrawBinding((FrameLayout) root, root.findViewById(R.id.tvInfo));
    }
}
