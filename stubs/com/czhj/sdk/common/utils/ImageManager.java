/*
 * Stand-in for the image loader of another ad SDK's common library (not served here), which the PTG
 * self-render ad uses to show its images: it hands the load on to Glide, whose request takes the
 * same placeholder(), error() and into() calls.
 */
package com.czhj.sdk.common.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class ImageManager {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
