// Stand-in for PictureSelector's LocalMedia (PictureSelector is not served): one picked item, its
// path the content URI the media store gave.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
