// Stand-in for PictureSelector's media type (PictureSelector is not served): what the gallery shows.
package com.luck.picture.lib.config;

public enum MediaType {
    IMAGE("image/*");

    public final String mimeType;

    MediaType(String mimeType) {
        this.mimeType = mimeType;
    }
}
