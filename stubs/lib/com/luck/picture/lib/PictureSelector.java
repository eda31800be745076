// Stands in for PictureSelector of the picture picker com.luck.picture.lib (its 2.x API), which no
// registry serves. The gallery and the camera are the device's, so the picker here is plain: it answers
// from the folder the system property ooq.pictures names (see PictureSelectionModel.forResult).
package com.luck.picture.lib;

import android.app.Activity;

public final class PictureSelector {

    public static PictureSelector create(Activity activity) {
        return new PictureSelector();
    }

    private PictureSelector() {
    }

    /** chooseMode: PictureMimeType.ofImage(). */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(false);
    }

    /** chooseMode: PictureMimeType.ofImage(). The "photo taken" is one picture from the folder. */
    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(true);
    }
}
