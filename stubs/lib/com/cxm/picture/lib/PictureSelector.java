// Stand-in for com.cxm.picture.lib.PictureSelector of the PictureSelector fork (not served by any registry):
// the entry point of the gallery. The system's document picker stands in for the gallery screen.
package com.cxm.picture.lib;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.requireActivity());
    }

    /** chooseMode: PictureMimeType.ofAll(), ofImage(), ofVideo() or ofAudio(). */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode);
    }
}
