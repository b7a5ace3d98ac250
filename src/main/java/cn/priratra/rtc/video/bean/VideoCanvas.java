/*
 * Holds a SurfaceView together with render and mirror modes and user and stream names. The
 * constructor sets only the view and the two modes, so userId and streamName stay null until a
 * caller assigns the public fields.
 */
package cn.priratra.rtc.video.bean;

import android.view.SurfaceView;

import cn.priratra.rtc.annotation.CalledByNative;

public class VideoCanvas {
    public SurfaceView view;
    public int renderMode;
    public String userId;
    public String streamName;
    public int mirrorMode;

    public VideoCanvas(SurfaceView view, int renderMode, int mirrorMode) {
        this.view = view;
        this.renderMode = renderMode;
        this.mirrorMode = mirrorMode;
    }

    /**
     * Each getter returns its public field unchanged, so a direct field write shows up on the next
     * getter call.
     */
    @CalledByNative
    public int getMirrorMode() {
        return mirrorMode;
    }

    @CalledByNative
    public int getRenderMode() {
        return renderMode;
    }

    @CalledByNative
    public String getStreamName() {
        return streamName;
    }

    @CalledByNative
    public String getUserId() {
        return userId;
    }

    @CalledByNative
    public SurfaceView getView() {
        return view;
    }

    /**
     * userId and streamName are wrapped in single quotes, so a null userId prints as
     * userId='null'.
     */
    @Override
    public String toString() {
        return "VideoCanvas{" +
                "view=" + view +
                ", renderMode=" + renderMode +
                ", userId='" + userId + '\'' +
                ", streamName='" + streamName + '\'' +
                ", mirrorMode=" + mirrorMode +
                '}';
    }
}
