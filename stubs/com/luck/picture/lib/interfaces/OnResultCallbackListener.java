// Stand-in for PictureSelector's result listener (PictureSelector is not served).
package com.luck.picture.lib.interfaces;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface OnResultCallbackListener {
    void onResult(List<LocalMedia> result);

    void onCancel();
}
