/*
 * Sets up a GLSurfaceView that draws through its own GLFrameRenderer, with an OpenGL ES 2.0
 * context kept across pause and a redraw only on request, and exposes that renderer so callers can
 * feed it frames.
 */
package cn.priratra.rtc.video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import cn.priratra.rtc.gl.GLFrameRenderer;

public class GLFrameSurfaceView extends GLSurfaceView {
    private GLFrameRenderer mRender = null;

    private void init() {
        // The client version has to be set before setRenderer, as GLSurfaceView requires.
        this.setEGLContextClientVersion(2);
        setPreserveEGLContextOnPause(true);
        mRender = new GLFrameRenderer(this, getResources().getDisplayMetrics());
        setRenderer(mRender);
        // Frames are drawn only when a render is requested, not in a continuous loop.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public GLFrameSurfaceView(Context context) {
        this(context, null);
    }

    public GLFrameSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GLFrameRenderer getRender() {
        return mRender;
    }
}
