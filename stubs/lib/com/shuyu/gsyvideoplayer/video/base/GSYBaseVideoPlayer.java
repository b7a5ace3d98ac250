// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry. A player is a
// renderer: this plain stand-in keeps the player's state (url, prepared, paused, full screen) and
// reports its events, without decoding or drawing video; it is prepared only for a url that gives an MP4 file.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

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

    /** Starts playing the url given to setUp; the listener hears onPrepared once it has opened it. */
    public void startPlayLogic() {
        if (mUrl == null || mUrl.isEmpty()) return;
        String url = mUrl;
        new Thread(() -> {
            if (!opens(url)) return;
            post(() -> {
                if (!url.equals(mUrl)) return;
                mPrepared = true;
                mPaused = false;
                if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
            });
        }).start();
    }

    /** Whether the url gives an MP4 file: a run of boxes that starts with ftyp and holds the movie (moov). */
    static boolean opens(String url) {
        try (InputStream in = new URL(url).openStream()) {
            byte[] data = in.readAllBytes();
            boolean movie = false;
            for (int at = 0; at < data.length; ) {
                if (data.length - at < 8) return false;
                long size = ByteBuffer.wrap(data, at, 4).getInt() & 0xffffffffL;
                String type = new String(data, at + 4, 4, StandardCharsets.ISO_8859_1);
                if (size < 8 || size > data.length - at || (at == 0 && !type.equals("ftyp"))) return false;
                movie |= type.equals("moov");
                at += (int) size;
            }
            return movie;
        } catch (Exception e) {
            return false;
        }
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
