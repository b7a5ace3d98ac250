// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry:
// knows which player is shown full screen, so Back can leave full screen first.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {
    private static GSYBaseVideoPlayer fullScreenPlayer;

    public static void setFullScreenPlayer(GSYBaseVideoPlayer player) {
        fullScreenPlayer = player;
    }

    /** true when a player of this context was full screen and has now left it. */
    public static boolean backFromWindowFull(Context context) {
        GSYBaseVideoPlayer player = fullScreenPlayer;
        if (player != null && player.getContext() == context) {
            fullScreenPlayer = null;
            player.quitWindowFullscreen();
            return true;
        }
        return false;
    }
}
