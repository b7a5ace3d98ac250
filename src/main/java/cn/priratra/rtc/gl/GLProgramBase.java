/*
 * Holds the GL program, shader objects, quad buffers and model matrix, and leaves the shader
 * sources, handle lookup and texture bookkeeping to a subclass. buildProgram compiles and links
 * the two sources, calls initShaderField and records whether linking produced a program.
 * createBuffers fills the quad and texture-coordinate buffers. initDefMatrix turns the video size,
 * surface size, renderMode and mirrorMode into mMatrix. release deletes GL objects only when the
 * subclass's isNeedRelease reports that textures exist.
 */
package cn.priratra.rtc.gl;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class GLProgramBase {
    private int vertexShader;

    private int pixelShader;

    // 存放着色器程序标志的变量
    protected int _program;
    // 获取视频顶点着色器的vPosition成员句柄
    protected int _positionHandle = -1;
    // 获取顶点着色器的a_texCoord成员的句柄
    protected int _coordHandle = -1;

    // 视频或屏幕宽高变化的时候重新设置矩阵
    protected int _video_width = -1;
    protected int _video_height = -1;
    protected int mWorldWidth = -1;
    protected int mWorldHeight = -1;

    // 模型矩阵
    protected float[] mMatrix;
    // 矩阵句柄
    protected int mVertexMatrixHandler = -1;

    private boolean isProgBuilt = false; //是否已经初始化标志

    /**
     * volatile, so a read by a thread other than the GL thread sees the latest value.
     */
    private volatile boolean isInitSuccess = false; //是否初始化成功标志

    /**
     * The default draws nothing; a subclass overrides it to upload and render a frame.
     */
    void buildTextures(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int worldWidth, int worldHeight) {
    }

    /**
     * 子类实现
     */
    protected abstract void initShaderField();

    // 顶点坐标
    private float[] squareVertices = new float[]{
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    // 纹理坐标
    private float[] coordVertices = new float[]{
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    // OpenGL的顶点坐标缓冲
    protected ByteBuffer _vertice_buffer;
    //OpenGL的纹理坐标缓冲
    protected ByteBuffer _coord_buffer;

    /**
     * 释放着色器，纹理资源
     */
    public void release() {
        // Because the default isNeedRelease returns false, nothing is deleted unless a subclass
        // tracks textures.
        if (isNeedRelease()) {
            GLES20.glDeleteTextures(getTextures().length, getTextures(), 0);
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(pixelShader);
            GLES20.glDeleteProgram(_program);
        }
    }

    /**
     * Load a shader, check for errors.
     *
     * @param shaderType
     * @param pSource
     * @return
     */
    private int loadShader(int shaderType, String pSource) {
        // Returns 0 if the shader could not be created or failed to compile.
        int shader = 0;
        shader = GLES20.glCreateShader(shaderType); //Create a OpenGL ES shader.

        if (shader != 0) {
            GLES20.glShaderSource(shader, pSource); //Load the shader.
            GLES20.glCompileShader(shader); //Compile the shader source code.

            int[] compiled = new int[1];

            //Get shader compile status.
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            // A failed compile is deleted at once, and the returned 0 makes the later link fail.
            if (compiled[0] == 0) {
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }

        return shader;
    }

    /**
     * Build a program by processing the Vertex/Fragment shaders.
     */
    public void buildProgram() {
        // A program of 0 here marks the build as failed below, but initShaderField still runs
        // against it.
        _program = createProgram(getVertexShader(), getFragmentShader()); // 创建OpenGL程序，链接顶点着色器和片段着色器
        //Call an abstract method.
        initShaderField(); //子类实现；获取着色器中的句柄
        // Set even when linking failed; isInitSuccess carries the outcome.
        isProgBuilt = true; //是否已经执行过编译
        // This is false if the program failed to link; checkGlError also clears it.
        isInitSuccess = _program != 0;
    }

    protected void checkGlError(String op) {
        int error = GLES20.glGetError();

        if (error != GLES20.GL_NO_ERROR) {
            // Any pending GL error marks the program as unusable until buildProgram runs again.
            isInitSuccess = false;
        }
    }


    /**
     * Create a program. Link a vertex and fragment shader together.
     *
     * @param pVertexSource
     * @param pFragmentSource
     * @return The program to be used for GL rendering.
     */
    public int createProgram(String pVertexSource, String pFragmentSource) {
        vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, pVertexSource); // 创建一个顶点着色器
        pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, pFragmentSource);
        int program = 0;  // 程序段

        program = GLES20.glCreateProgram();
        if (program != 0) {
            GLES20.glAttachShader(program, vertexShader); // 连接
            GLES20.glAttachShader(program, pixelShader);
            GLES20.glLinkProgram(program); //链接

            int[] linkStatus = new int[1];

            //Get the link status.
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            // A program that fails to link is deleted and reported as 0.
            if (linkStatus[0] != GLES20.GL_TRUE) {
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }

        return program;
    }

    /**
     * 为顶点坐标和纹理坐标分配内存
     */
    public void createBuffers() {
        // 初始化存放显示坐标系顶点Buffer
        _vertice_buffer = ByteBuffer.allocateDirect(squareVertices.length * 4);
        // GL reads the floats in native byte order, so the order is set before the values are
        // written.
        _vertice_buffer.order(ByteOrder.nativeOrder());

        // 把顶点坐标值赋给顶点Buffer
        _vertice_buffer.asFloatBuffer().put(squareVertices);
        // 0：即将读或写的第一符号索引
        _vertice_buffer.position(0);

        // 初始化存放视频坐标系顶点Buffer
        if (_coord_buffer == null) {
            // The coordinates never change, so the buffer is filled only once, while the vertex
            // buffer is rebuilt on every call.
            _coord_buffer = ByteBuffer.allocateDirect(coordVertices.length * 4);
            _coord_buffer.order(ByteOrder.nativeOrder());
            // 把纹理坐标值赋给纹理Buffer
            _coord_buffer.asFloatBuffer().put(coordVertices);
            _coord_buffer.position(0);
        }
    }

    /**
     * 根据视频和屏幕宽高比计算变换矩阵
     */
    protected void initDefMatrix() {
        // Until both the video size and the surface size are known, mMatrix is left unchanged.
        if (_video_width != -1 && _video_height != -1 && mWorldWidth != -1 && mWorldHeight != -1) {
            mMatrix = new float[16];

            float[] projectionMatrix = new float[16];
            // 屏幕比例
            float sWH = mWorldWidth * 1.0f / mWorldHeight;
            // 视频宽高比例
            float sWidthHeight = _video_width * 1.0f / _video_height;

            //适配横竖屏
            float[] mViewMatrix = new float[16];
            float mModelScaleX = 1.0f;
            float mModelScaleY = 1.0f;

            // 模式3：拉伸充满，不做比例调整
            if (renderMode != 3) {
                // Example: a 1080x1920 surface (0.5625) and 640x480 video (1.333) take this
                // branch. Mode 2 sets the Y range to about 2.37, so the quad covers 1080x810
                // pixels with 4:3 kept. Other modes set the X range to about 0.42, so the quad
                // spans about 2560x1920 and its sides extend past the screen.
                if (sWidthHeight > sWH) {//宽的比例大于屏幕比例
                    if (renderMode == 2) {
                        mModelScaleY = (sWidthHeight / sWH); //充满屏幕，有可能会裁去一部分
                    } else {
                        mModelScaleX = (sWH / sWidthHeight); //保持视频显示完整
                    }
                } else {
                    if (renderMode == 2) {
                        mModelScaleX = (sWH / sWidthHeight); //充满屏幕，有可能会裁去一部分
                    } else {
                        mModelScaleY = (sWidthHeight / sWH); //保持视频显示完整
                    }
                }
            }
            // A scale of 1 maps the quad exactly onto the viewport, and mode 3 uses that,
            // stretching the video to fill.
            Matrix.orthoM(projectionMatrix, 0, -mModelScaleX, mModelScaleX, -mModelScaleY, mModelScaleY, 3, 5);
            // The eye sits at z=5 looking at the origin, which puts the quad at z=0 five units
            // away, at the far edge of the 3..5 depth range.
            Matrix.setLookAtM(mViewMatrix, 0, 0, 0, 5, 0f, 0f, 0f, 0f, 1.0f, 0.0f);

            //模型左右镜像
            if (mirrorMode == 1) {
                // Negating the projection's X axis mirrors the image left to right.
                projectionMatrix = MatrixHelper.flip(projectionMatrix, true, false);
            }

            // mMatrix = projection × view, applied to each vertex in the vertex shader.
            Matrix.multiplyMM(mMatrix, 0, projectionMatrix, 0, mViewMatrix, 0);
        }
    }

    /**
     * Read by initDefMatrix: 2 and 3 have their own branches, and any other value takes the
     * remaining branch.
     */
    protected int renderMode = 2;
    protected int mirrorMode = 0;

    /**
     * 重新设置（镜像）模式
     *
     * @param renderMode
     * @param mirrorMode
     */
    public void setMode(int renderMode, int mirrorMode) {
        this.renderMode = renderMode;
        this.mirrorMode = mirrorMode;
    }

    /**
     * Last modes used for mMatrix; buildTextures compares them with renderMode and mirrorMode to
     * decide whether to recompute.
     */
    protected int oldRenderMode = -1;
    protected int oldMirrorMode = -1;

    abstract protected String getVertexShader();

    abstract protected String getFragmentShader();

    protected int[] getTextures() {
        return null;
    }

    /**
     * Subclasses that own textures return true here, so release deletes their GL objects.
     */
    protected boolean isNeedRelease() {
        return false;
    }

    public boolean isInitSuccess() {
        return isInitSuccess;
    }

    public boolean isProgramBuilt() {
        return isProgBuilt;
    }
}
