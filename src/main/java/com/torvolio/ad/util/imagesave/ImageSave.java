/*
 * Decodes a page's base64 image into a bitmap and writes it as a PNG in the app's external
 * pictures folder. The listener gets the saved file's path on success, or a failure text for bad
 * image data or a write error.
 */
package com.torvolio.ad.util.imagesave;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves an image the page hands over as base64 (with or without a data: URL prefix) as a PNG in the
 * app's pictures folder.
 */
public class ImageSave {
    public interface OnImageLoadListener {
        void onSuccess(String msg);

        void onFail(String msg);
    }

    public void imageBase64DownLoad(Context context, String base64, OnImageLoadListener listener) {
        Bitmap bitmap;
        try {
            // Everything after the first comma is decoded, so "data:image/png;base64,AAAA" decodes
            // "AAAA"; with no comma indexOf gives -1 and the whole string is decoded.
            byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            bitmap = null;
        }
        // decodeByteArray gives null for bytes that are no image, so bad base64 and non-image data
        // both end here.
        if (bitmap == null) {
            listener.onFail("图片数据无效");
            return;
        }
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            listener.onSuccess(file.getAbsolutePath());
        } catch (IOException e) {
            listener.onFail("保存失败: " + e.getMessage());
        }
    }
}
