package com.solvinor.xylite.api;

/**
 * Lets the host decide whether the SDK may read the device's android id, and hand one in itself.
 */
public abstract class XYCustomControl {

    public boolean isCanUseAndroidId() {
        // The default allows reading; override it to return false to stop the SDK reading the id.
        return true;
    }

    /**
     * The host's own android id; null when it gives none.
     */
    public String getAndroidId() {
        return null;
    }
}
