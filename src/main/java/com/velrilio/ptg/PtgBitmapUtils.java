package com.velrilio.ptg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * The ad logo of the PTG self-render ads, decoded from ptg_logo.png beside this class.
 */
public class PtgBitmapUtils {

    /** The logo, or null when it cannot be read. */
    public static Bitmap loadLogo() {
        // The name is resolved relative to this class's package, so the png must sit in that
        // package on the classpath.
        try (InputStream in = PtgBitmapUtils.class.getResourceAsStream("ptg_logo.png")) {
            // decodeStream also gives null for data that is not an image.
            return in != null ? BitmapFactory.decodeStream(in) : null;
        } catch (Exception e) {
            PtgLogUtils.d("loadLogo error: " + e.getMessage());
            return null;
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Null and already recycled bitmaps are ignored, so calling this twice does no harm.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
