/*
 * Connects native video output to a GLFrameRenderer. Native code supplies a GLFrameSurfaceView, a
 * native sink handle and the render and mirror modes, then pushes Y, U and V plane buffers for
 * each frame. The renderer is resized whenever the frame dimensions change. The first frame after
 * a new sink handle triggers a one-time native callback with its size. destroy clears the handle
 * and the first-frame flag and releases the renderer.
 */
package cn.priratra.rtc.video;

import cn.priratra.rtc.annotation.CalledByNative;
import cn.priratra.rtc.gl.GLFrameRenderer;

import java.nio.ByteBuffer;

/**
 * Video Display
 */

public class VideoPlayer {
    /**
     * Defaults to render mode 2; setVideoRenderMode falls back to this value for any non-positive
     * mode.
     */
    protected int renderMode = 2;
    protected int mirrorMode = 0;
    private GLFrameRenderer renderer;
    private GLFrameSurfaceView surfaceView;
    private boolean isFirstFrameRender;
    /**
     * Zero means there is no sink, and the first-frame callback is skipped while it is zero.
     */
    private volatile long nativeVideoSink;

    @CalledByNative
    public VideoPlayer() {
    }

    @CalledByNative
    private void destroy() {
        nativeVideoSink = 0;
        isFirstFrameRender = false;
        if (renderer != null) {
            renderer.releaseFinal();
        }
        if (surfaceView != null) {
            surfaceView = null;
        }
    }

    @CalledByNative
    private void playVideoData(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, int width, int height) {
        // Frames that arrive before setSurfaceView, or before the renderer finishes its GL setup,
        // are dropped.
        if (renderer == null || !renderer.isInitSuccess()) {
            return;
        }

        if (renderer.getWidth() != width || renderer.getHeight() != height) {
            renderer.setWidth_Height(width, height);
            renderer.update(width, height);
        }

        // Fires once per sink because setNativeVideoSink and destroy reset the flag; a 640x480
        // stream after a new sink reports 640x480 on its first frame.
        if (!isFirstFrameRender) {
            isFirstFrameRender = true;
            if (nativeVideoSink != 0) {
                nativeOnFirstFrame(nativeVideoSink, width, height);
            }
        }

        renderer.update(yBuffer, uBuffer, vBuffer, null);
    }


    @CalledByNative
    private void setMirrorMode(int mode) {
        if (mode < 0) {
            mirrorMode = 0;
        } else {
            this.mirrorMode = mode;
            if (renderer != null)
                renderer.setMode(renderMode, mode);
        }
    }

    @CalledByNative
    private void setNativeVideoSink(long nativePtr) {
        isFirstFrameRender = false;
        nativeVideoSink = nativePtr;
    }

    /**
     * Modes set before a view arrives are applied here, since setMirrorMode and setVideoRenderMode
     * reach the renderer only when one exists.
     */
    @CalledByNative
    private void setSurfaceView(GLFrameSurfaceView view) {
        if (view == null) {
            return;
        }
        surfaceView = view;

        renderer = surfaceView.getRender();
        if (renderer != null) {
            renderer.setMode(renderMode, mirrorMode);
        }
    }

    @CalledByNative
    private void setVideoRenderMode(int mode) {
        if (mode <= 0) {
            renderMode = 2;
        } else {
            this.renderMode = mode;
            this.mirrorMode = this.mirrorMode;
        }
        if (renderer != null)
            renderer.setMode(renderMode, mirrorMode);
    }

    private native void nativeOnFirstFrame(long nativePlayer, int width, int height);
}
