// Stand-in for PictureSelector (not served): opens the gallery for the activity.
package com.luck.picture.lib.model;

import android.app.Activity;

import com.luck.picture.lib.config.MediaType;

public class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(MediaType mediaType) {
        return new PictureSelectionModel(activity, mediaType);
    }
}
