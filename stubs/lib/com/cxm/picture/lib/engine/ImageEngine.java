// Stand-in for com.cxm.picture.lib.engine.ImageEngine of the PictureSelector fork (not served by any
// registry): how the gallery loads a picture into a view; the app gives one built on its image loader.
package com.cxm.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
