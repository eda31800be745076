// Stands in for PictureMimeType of the picture picker com.luck.picture.lib (its 2.x API), which no
// registry serves: the choose mode of a picker (images only; the app picks nothing else).
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    private PictureMimeType() {
    }
}
