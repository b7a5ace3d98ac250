// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry:
// a VideoAllCallBack whose methods do nothing, for listeners that override a few.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {
    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
