package com.torvolio.ad.util;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * The image engine handed to the gallery picker, one shared instance.
 */
public class GlideEngine implements ImageEngine {
    /**
     * Created once when the class loads; create() never builds another instance.
     */
    private static final GlideEngine INSTANCE = new GlideEngine();

    private GlideEngine() {
    }

    public static GlideEngine create() {
        return INSTANCE;
    }
}
