// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry. A player is a
// renderer: this plain stand-in keeps the player's state (url, prepared, paused, full screen) and
// reports its events, without decoding or drawing video.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public abstract class GSYBaseVideoPlayer extends FrameLayout {
    protected String mUrl;
    protected String mTitle;
    protected boolean mPrepared;
    protected boolean mPaused;
    protected boolean mFullScreen;
    protected boolean mShowFullAnimation = true;
    protected VideoAllCallBack mVideoAllCallBack;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        mPrepared = false;
        return url != null && !url.isEmpty();
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    /** Starts playing the url given to setUp; the listener hears onPrepared once it is ready. */
    public void startPlayLogic() {
        if (mUrl == null || mUrl.isEmpty()) return;
        post(() -> {
            mPrepared = true;
            mPaused = false;
            if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        });
    }

    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        mFullScreen = true;
        GSYVideoManager.setFullScreenPlayer(this);
        return this;
    }

    public void quitWindowFullscreen() {
        if (!mFullScreen) return;
        mFullScreen = false;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
    }

    public boolean isIfCurrentIsFullscreen() {
        return mFullScreen;
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    public void onVideoPause() {
        mPaused = true;
    }

    public void onVideoResume() {
        mPaused = false;
    }

    public void release() {
        mPrepared = false;
        mPaused = false;
    }
}
