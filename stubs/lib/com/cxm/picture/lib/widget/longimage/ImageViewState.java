// Stand-in for com.cxm.picture.lib.widget.longimage.ImageViewState of the PictureSelector fork (not served by
// any registry): the scale, centre and orientation a long image starts with.
package com.cxm.picture.lib.widget.longimage;

import android.graphics.PointF;

public class ImageViewState {
    private final float scale;
    private final PointF center;
    private final int orientation;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        this.center = center;
        this.orientation = orientation;
    }

    public float getScale() {
        return scale;
    }

    public PointF getCenter() {
        return center;
    }

    public int getOrientation() {
        return orientation;
    }
}
