/*
 * Feeds planar YUV frames to a GLSurfaceView. A producer thread calls update(width, height) to
 * record the frame size and create the vertex buffers, then update(y, u, v, rgb) for each frame.
 * That call copies each plane into a new VideoBean, puts it on a concurrent queue and requests a
 * render. On the GL thread, onDrawFrame polls one frame, falls back to the last drawn one, clears
 * to black and passes the planes to the program to upload and draw. No frame is accepted until
 * setWidth_Height has given a positive size and buildProgram has linked successfully.
 */
package cn.priratra.rtc.gl;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLFrameRenderer implements GLSurfaceView.Renderer {
    public Context context;
    private GLProgramBase prog;

    /**
     * Shared by the producer, which offers frames, and the GL thread, which polls them; update
     * empties it when it grows past MAX_STORE_FRAMES or when the video size changes.
     */
    private ConcurrentLinkedQueue<VideoBean> byteBuffersQueue; //缓存队列

    private GLSurfaceView mTargetSurface;

    private int mScreenWidth;
    private int mScreenHeight;

    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * The frame most recently polled; onDrawFrame redraws it when the queue is empty, and
     * release() clears it.
     */
    private VideoBean lastVideoFrame; //上一张视频帧

    private int width;
    private int height;

    /**
     * Scratch arrays reused while each plane's remaining length matches the olddatalength fields,
     * so a steady stream allocates them only once.
     */
    private byte[] yBytes;
    private byte[] uBytes;
    private byte[] vBytes;

    private int olddatalengthY = 0;
    private int olddatalengthU = 0;
    private int olddatalengthV = 0;

    /**
     * update clears the whole queue when its size is above this value, so it holds at most 6
     * frames; with 6 queued, the next update clears it and leaves 1.
     */
    private final int MAX_STORE_FRAMES = 5; //byteBuffersQueue允许存放的最大length值

    class VideoBean {
        public int width;
        public int height;
        public ByteBuffer yBuffer;
        public ByteBuffer uBuffer;
        public ByteBuffer vBuffer;
        public ByteBuffer rgbBuffer;
    }

    /**
     * The screen size starts from DisplayMetrics, and onSurfaceChanged replaces it with the real
     * surface size.
     */
    public GLFrameRenderer(GLSurfaceView mTargetSurface, DisplayMetrics dm) {
        this.mTargetSurface = mTargetSurface;
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;

        byteBuffersQueue = new ConcurrentLinkedQueue<>();

        prog = new GLProgram(0);
    }

    /**
     * 渲染上一帧
     * 如果上一帧还没有的话，就黑屏
     */
    private void renderLastFrame(int width, int height) {
        // After onSurfaceCreated has run release(), lastVideoFrame is null, so in that case only
        // the viewport is set.
        if (lastVideoFrame != null) {
            if (mTargetSurface != null) {
                mTargetSurface.onResume();
            }
            VideoBean vb = lastVideoFrame;
            update(vb.yBuffer, vb.uBuffer, vb.vBuffer, vb.rgbBuffer); // 渲染vb
        }
        GLES20.glViewport(0, 0, width, height); // 设置视窗大小
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * 编译（初始化成功？）
     */
    public boolean isInitSuccess() {
        return prog.isInitSuccess();
    }

    /**
     * Consumes at most one queued frame per draw, so a backlog drains one frame per render
     * request.
     */
    public synchronized void onDrawFrame(GL10 unused) {
        VideoBean bean = byteBuffersQueue.poll();
        if (bean != null) {
            lastVideoFrame = bean; // 从队列中取出一帧数据
        } else {
            bean = lastVideoFrame; // 如果队列为空，则直接用上一帧数据
        }

        // 设置清屏颜色为黑色（RGBA）
        GLES20.glClearColor(0, 0, 0, 1);
        // 使用当前的清屏颜色清屏
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // A frame is drawn only after a plane has been supplied; until then the surface just stays
        // black.
        if (bean != null && bean.yBuffer != null && prog != null) {
            // 渲染到纹理
            prog.buildTextures(bean.yBuffer,
                    bean.uBuffer,
                    bean.vBuffer,
                    bean.width, bean.height,
                    mScreenWidth, mScreenHeight);
        }
    }

    /**
     * The new size becomes the world size passed to buildTextures, which recomputes the matrix
     * when it differs from the stored size.
     */
    public void onSurfaceChanged(GL10 unused, int width, int height) { //屏幕横竖屏转换
        this.mScreenWidth = width;
        this.mScreenHeight = height;
        renderLastFrame(width, height);
    }

    /**
     * A new surface has a new GL context, so the old textures and program are released before the
     * shaders are compiled again.
     */
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        release(); //清空缓存及上一帧数据
        prog.release(); //释放gl

        prog.buildProgram(); //重新编译着色器程序
    }

    /**
     * 清空缓存及上一帧数据
     */
    public void release() {
        if (byteBuffersQueue != null) {
            byteBuffersQueue.clear();
        }

        if (lastVideoFrame != null) {
            lastVideoFrame = null;
        }
    }

    /**
     * 当前实例不再使用时进行收尾处理（当前可能无法使用当前renderer对象）
     */
    public void releaseFinal() {
        // Clears only the positions and limits of the planes; the frame is then dropped so it is
        // not drawn again.
        if (lastVideoFrame != null) {
            lastVideoFrame.yBuffer.clear();
            lastVideoFrame.uBuffer.clear();
            lastVideoFrame.vBuffer.clear();
            lastVideoFrame = null;
        }

        if (prog != null) {
            prog.release();
        }

        if (byteBuffersQueue != null) {
            byteBuffersQueue.clear();
        }
    }

    public void setMode(int renderMode, int mirrorMode) {
        if (prog != null) {
            prog.setMode(renderMode, mirrorMode);
        }
    }

    public void setWidth_Height(int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height); // 设置视窗大小
    }

    /**
     * 缓存视频尺寸，创建buffers
     * @param width
     * @param height
     */
    public void update(int width, int height) {
        // Example: the first call with 640x480 finds mVideoWidth 0, so it creates the buffers (if
        // the screen size is known), stores 640x480 and drops frames queued at the old size;
        // calling again with 640x480 does nothing.
        if ((width > 0 && height > 0)
                && (mVideoWidth != width || mVideoHeight != height)) {
            if (mScreenWidth > 0 && mScreenHeight > 0) {
                prog.createBuffers(); //创建buffers
            }
            if (width != mVideoWidth || height != mVideoHeight) {
                mVideoWidth = width;
                mVideoHeight = height;
                byteBuffersQueue.clear();
            }
        }
    }

    /**
     * 拷贝一帧YUV数据放入缓存队列并请求渲染
     */
    public void update(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, ByteBuffer rgbBuffer) {
        // width and height come only from setWidth_Height, so frames are ignored until it has run
        // with positive values.
        if ((this.width < 1) || (this.height < 1)) return;
        if ((!prog.isInitSuccess())) return;

        // The queue is dropped as a whole rather than trimmed, so playback skips ahead to the
        // newest frame.
        if(byteBuffersQueue.size()>MAX_STORE_FRAMES){
            byteBuffersQueue.clear();
        }


        // Reallocates only when the plane length changes, such as after a resolution change.
        if(yBytes == null || olddatalengthY != yBuffer.remaining()){
            olddatalengthY = yBuffer.remaining();
            yBytes = new byte[yBuffer.remaining()];
        }
        if(uBytes == null || olddatalengthU != uBuffer.remaining()){
            olddatalengthU = uBuffer.remaining();
            uBytes = new byte[uBuffer.remaining()];
        }
        if(vBytes == null || olddatalengthV != vBuffer.remaining()){
            olddatalengthV = vBuffer.remaining();
            vBytes = new byte[vBuffer.remaining()];
        }

        // Each get reads exactly remaining() bytes and moves the source buffer's position to its
        // limit.
        yBuffer.get(yBytes);
        uBuffer.get(uBytes);
        vBuffer.get(vBytes);

        VideoBean bean = new VideoBean();

        // The clones give each queued frame its own bytes, because the scratch arrays are
        // overwritten on the next call.
        bean.yBuffer = ByteBuffer.wrap(yBytes.clone());
        bean.uBuffer = ByteBuffer.wrap(uBytes.clone());
        bean.vBuffer = ByteBuffer.wrap(vBytes.clone());

        // The size is the one stored by update(int, int), not one derived from the plane lengths;
        // buildTextures later checks the lengths against it.
        bean.height = this.mVideoHeight;
        bean.width = this.mVideoWidth;

        boolean ret = byteBuffersQueue.offer(bean);
        if (!ret) return;

        //请求系统及时调用onDrawFrame
        mTargetSurface.requestRender();
    }
}
