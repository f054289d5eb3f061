package com.fn.sdk.library;

import android.view.View;

/**
 * One ad of a list load (AdLoadListener.onAdListLoaded, draw ads): the view the app shows it in.
 */
public class AdItem {
    /**
     * The ad's express view, which the app adds to its own layout.
     */
    public final View view;

    public AdItem(View view) {
        this.view = view;
    }
}
