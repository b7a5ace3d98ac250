// Stand-in for com.cxm.picture.lib.widget.longimage.SubsamplingScaleImageView of the PictureSelector fork
// (not served by any registry): shows a very large or long image, decoded at a sample size that keeps it
// under the largest texture a view can draw, zoomable like PhotoView.
package com.cxm.picture.lib.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.cxm.picture.lib.photoview.PhotoView;

import java.io.InputStream;

public class SubsamplingScaleImageView extends PhotoView {
    public static final int ORIENTATION_0 = 0;
    public static final int SCALE_TYPE_CENTER_INSIDE = 1;
    public static final int SCALE_TYPE_CENTER_CROP = 2;
    private static final int MAX_SIDE = 4096;

    private int minimumScaleType = SCALE_TYPE_CENTER_INSIDE;
    /**
     * Both are stored, never read; in the library view they enable double-tap-and-drag zoom and
     * pick centre-inside or centre-crop as the smallest scale.
     */
    private boolean quickScaleEnabled = true;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setQuickScaleEnabled(boolean quickScaleEnabled) {
        this.quickScaleEnabled = quickScaleEnabled;
    }

    public void setMinimumScaleType(int scaleType) {
        this.minimumScaleType = scaleType;
    }

    public void setImage(ImageSource source, ImageViewState state) {
        Bitmap bitmap = decode(source);
        setImageBitmap(bitmap);
        if (state != null && state.getScale() > 0f && state.getScale() != 1f) {
            final float scale = state.getScale();
            post(new Runnable() {
                @Override
                public void run() {
                    setScale(scale);
                }
            });
        }
    }

    private Bitmap decode(ImageSource source) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(source.getUri())) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // One whole-image decode, on the calling thread; the library decodes tiles in the
            // background, sharper as it zooms.
            while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            try (InputStream in = getContext().getContentResolver().openInputStream(source.getUri())) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
