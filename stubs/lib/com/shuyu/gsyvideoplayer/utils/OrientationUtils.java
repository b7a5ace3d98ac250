// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry: turns the
// screen to landscape for full-screen playback and back to portrait (no sensor listening).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final GSYBaseVideoPlayer player;
    private boolean enable = true;
    private boolean pause;
    /** 0 portrait, 1 landscape. */
    private int isLand;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIsPause(boolean pause) {
        this.pause = pause;
    }

    public int getIsLand() {
        return isLand;
    }

    /** The full-screen button: to landscape when portrait, else back to portrait. */
    public void resolveByClick() {
        if (isLand == 0) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isLand = 1;
        } else {
            backToProtVideo();
        }
    }

    /** Back to portrait; returns the delay (ms) before the player may be resized. */
    public int backToProtVideo() {
        if (isLand > 0) {
            isLand = 0;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return 500;
        }
        return 0;
    }

    public void releaseListener() {
        pause = true;
    }
}
