// Stand-in for androidx.camera.view.PreviewView of CameraX (not served by any registry; the camera is a
// device): the view a Preview draws into. No frames arrive, so it shows a plain dark surface while streaming.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;

public class PreviewView extends FrameLayout {
    private SurfaceRequest request;

    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
        @Override
        public void onSurfaceRequested(SurfaceRequest surfaceRequest) {
            request = surfaceRequest;
            post(new Runnable() {
                @Override
                public void run() {
                    setBackgroundColor(Color.BLACK);
                }
            });
        }
    };

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Normalizes a point of this view (0..1 of each side) for a focus request. */
    public MeteringPointFactory getMeteringPointFactory() {
        return new MeteringPointFactory() {
            @Override
            protected float[] convertPoint(float x, float y) {
                float w = Math.max(getWidth(), 1);
                float h = Math.max(getHeight(), 1);
                return new float[]{x / w, y / h};
            }
        };
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /** True while a bound preview is drawing here. */
    public boolean isStreaming() {
        return request != null && !request.isCancelled();
    }
}
