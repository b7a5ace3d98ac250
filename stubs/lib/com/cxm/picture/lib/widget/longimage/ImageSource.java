// Stand-in for com.cxm.picture.lib.widget.longimage.ImageSource of the PictureSelector fork (not served by any
// registry): where a long image is read from.
package com.cxm.picture.lib.widget.longimage;

import android.net.Uri;

public final class ImageSource {
    private final Uri uri;

    private ImageSource(Uri uri) {
        this.uri = uri;
    }

    public static ImageSource uri(Uri uri) {
        if (uri == null) {
            throw new NullPointerException("Uri must not be null");
        }
        return new ImageSource(uri);
    }

    public Uri getUri() {
        return uri;
    }
}
