// Stand-in for PictureSelector's selection settings (PictureSelector is not served): forResult lets
// the user pick from the device's media store through the system's picker, and hands the picked
// content URIs (at most maxSelectNum) to the listener, or calls onCancel when none is picked.
package com.luck.picture.lib.model;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.luck.picture.lib.config.MediaType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private final MediaType mediaType;
    private int maxSelectNum = 1;
    private ImageEngine imageEngine;

    PictureSelectionModel(Activity activity, MediaType mediaType) {
        this.activity = activity;
        this.mediaType = mediaType;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel setImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public void forResult(OnResultCallbackListener listener) {
        ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("PictureSelector",
                new ActivityResultContracts.GetMultipleContents(), uris -> {
                    launcher[0].unregister();
                    if (uris.isEmpty()) {
                        listener.onCancel();
                        return;
                    }
                    List<LocalMedia> result = new ArrayList<>();
                    // The system's picker takes no limit, so picks past maxSelectNum are dropped
                    // here; PictureSelector's own gallery stops selection at the limit instead.
                    for (Uri uri : uris.subList(0, Math.min(maxSelectNum, uris.size()))) {
                        result.add(new LocalMedia(uri.toString()));
                    }
                    listener.onResult(result);
                });
        launcher[0].launch(mediaType.mimeType);
    }
}
