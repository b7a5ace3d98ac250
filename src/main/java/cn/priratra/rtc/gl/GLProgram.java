/*
 * Draws one planar YUV frame whose U and V planes are a quarter of the Y size, using three
 * single-channel luminance textures and a fragment shader that converts to RGB. buildTextures runs
 * once per frame. It recomputes the matrix when the video size, surface size or mode has changed,
 * creates the three texture names on first use or after a video size change, and binds the quad
 * and texture-coordinate buffers from the base class. It then uploads each plane whose length
 * matches and draws a four-vertex strip. buildProgram and createBuffers must both have run before
 * the first draw.
 */
package cn.priratra.rtc.gl;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class GLProgram extends GLProgramBase {
    public void setup() {
    }

    /**
     * -1 means no texture names exist yet; buildTextures and isNeedRelease test only textureY for
     * this.
     */
    private int textureY = -1, textureU = -1, textureV = -1;
    private int textureShaderY = -1, textureShaderU = -1, textureShaderV = -1;


    public GLProgram(int id) {

        // Only the range of id is checked; the value is not stored.
        if (id < 0 || id > 4) {
            throw new RuntimeException("Index can only be 0 to 4");
        }

        setup();
    }

    protected int[] getTextures() {
        return (new int[]{textureY, textureU, textureV});
    }

    /**
     * Returns true once for each generated set and resets textureY, so the base release deletes
     * the textures once and the next buildTextures generates new names.
     */
    protected boolean isNeedRelease() {
        boolean need = (textureY != -1);
        if (need) {
            textureY = -1;
        }
        return need;
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * 绑定纹理
     * 设置纹理参数
     *
     * @param id     纹理索引
     * @param buffer
     * @param width
     * @param height
     */
    private void bindTexture(int id, Buffer buffer, int width, int height) {
        // Rows of a luminance plane are packed width bytes apart, so the unpack alignment must
        // divide the width: 640 gives 8, 180 gives 4, and 90 gives 1.
        if (width % 8 == 0) {
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 8);
        } else if (width % 4 == 0) {
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
        } else {
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        }
        // 绑定纹理
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
        // 上传纹理数据
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D,
                0,
                GLES20.GL_LUMINANCE, //格式
                width,
                height, 0,
                GLES20.GL_LUMINANCE, //格式
                GLES20.GL_UNSIGNED_BYTE, //type
                buffer); //texture pixels
        // Linear filtering smooths the scaling between the video size and the on-screen quad.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        //GL_TEXTURE_WRAP_S：表示纹理坐标s
        //GL_TEXTURE_WRAP_T：表示纹理坐标t
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        //GL_CLAMP_TO_EDGE：在纹理之外的像素，直接用最边上的像素填充
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    @Override
    public void buildTextures(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int mWorldWidth, int mWorldHeight) {
        // A frame with a zero or negative size is skipped before any GL state changes.
        if ((width <= 0 || height <= 0)) return;

        boolean videoSizeChanged = (width != _video_width || height != _video_height);
        boolean worldSizeChanged = (mWorldWidth != this.mWorldWidth || mWorldHeight != this.mWorldHeight);
        // The old modes start at -1, so the first call always computes mMatrix.
        boolean modeChanged = (mirrorMode != oldMirrorMode || renderMode != oldRenderMode);

        GLES20.glUseProgram(_program); // 使用着色器程序（此状态在重新设置之前一直有效）

        // mMatrix stays null until initDefMatrix sees all four sizes set, and it is then passed to
        // glUniformMatrix4fv below.
        if (videoSizeChanged || worldSizeChanged || modeChanged) {
            // 保存视频大小和屏幕大小
            _video_width = width;
            _video_height = height;
            this.mWorldWidth = mWorldWidth;
            this.mWorldHeight = mWorldHeight;
            // 渲染和镜像状态
            oldRenderMode = renderMode;
            oldMirrorMode = mirrorMode;
            // 初始化模型矩阵
            initDefMatrix(); //有变化时重新计算矩阵
        }

        // 第一次初始化，或者视频尺寸变化时候更新纹理
        if ((textureY < 0) || videoSizeChanged) {
            // 如果textureID不为-1时，要先删除纹理内存
            if (textureY >= 0) {
                // The old names are deleted before generating new ones, so a size change does not
                // accumulate textures.
                GLES20.glDeleteTextures(3, new int[]{textureY, textureU, textureV}, 0);
            }
            int[] textures = new int[3];
            // 生成新的纹理ID，用于后面渲染上色使用
            GLES20.glGenTextures(3, textures, 0);
            textureY = textures[0];
            textureU = textures[1];
            textureV = textures[2];
        }

        // 设置显示顶点缓冲区
        GLES20.glVertexAttribPointer(_positionHandle, 2, GLES20.GL_FLOAT, false, 8, _vertice_buffer);
        // The pointer above reads two 4-byte floats per vertex, hence the stride of 8, from
        // _vertice_buffer, which createBuffers must have filled first.
        GLES20.glEnableVertexAttribArray(_positionHandle);
        // 设置模型矩阵
        GLES20.glUniformMatrix4fv(mVertexMatrixHandler, 1, false, mMatrix, 0);
        // 设置着色器中坐标的顶点缓冲区
        GLES20.glVertexAttribPointer(_coordHandle, 2, GLES20.GL_FLOAT, false, 8, _coord_buffer);
        GLES20.glEnableVertexAttribArray(_coordHandle);

        /** 给纹理单元赋值 */
        // 激活纹理单元0
        // 通过glActiveTexture指定当前操作哪个纹理单元，之后的纹理操作针对该单元进行
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // 绑定Y分量
        int sizeY = y.limit();
        // Example: 640x480 expects a Y plane of 307200 bytes and U and V planes of 76800 bytes
        // each, uploaded as 320x240 textures.
        int sizeYExp = width * height;
        // A plane of any other length is not uploaded, and the texture keeps its previous
        // contents.
        if ((sizeY == sizeYExp)) {
            // 绑定纹理，配置纹理
            bindTexture(textureY, y, width, height);
        }
        // 设置textureShaderY被赋值为纹理单元0，即对应GL_TEXTURE0
        GLES20.glUniform1i(textureShaderY, 0);

        // 激活纹理单元1
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        // 绑定U分量
        int sizeU = u.limit();
        // Integer division: an odd width or height makes the expected size and the half-size
        // texture round down.
        int sizeUExp = sizeYExp / 4;
        if (sizeU == sizeUExp) {
            // 绑定纹理，配置纹理
            bindTexture(textureU, u, width / 2, height / 2);
        }
        // 设置textureShaderU被赋值为纹理单元1，即对应GL_TEXTURE1
        GLES20.glUniform1i(textureShaderU, 1);

        // 激活纹理单元2
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        // 绑定V分量
        int sizeV = v.limit();
        int sizeVExp = sizeYExp / 4;
        if (sizeV == sizeVExp) {
            // 绑定纹理，配置纹理
            bindTexture(textureV, v, width / 2, height / 2);
        }
        // 设置textureShaderV被赋值为纹理单元2，即对应GL_TEXTURE2
        GLES20.glUniform1i(textureShaderV, 2);

        // A strip of four vertices draws the two triangles of the full quad; the attributes are
        // disabled afterwards so later draws start from a clean state.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(_positionHandle);
        GLES20.glDisableVertexAttribArray(_coordHandle);
    }

    @Override
    public void initShaderField() {
        // initShaderField needs _program to be linked, because locations are looked up by the
        // names used in the shader sources.
        _positionHandle = GLES20.glGetAttribLocation(_program, "vPosition");
        mVertexMatrixHandler = GLES20.glGetUniformLocation(_program, "uMatrix");
        // Only a missing vPosition throws; the other handles may stay -1, and glUniform calls
        // ignore location -1.
        if (_positionHandle == -1) {
            throw new RuntimeException("Could not get attribute location for vPosition");
        }
        _coordHandle = GLES20.glGetAttribLocation(_program, "a_texCoord");
        textureShaderY = GLES20.glGetUniformLocation(_program, "y_texture");
        textureShaderU = GLES20.glGetUniformLocation(_program, "u_texture");
        textureShaderV = GLES20.glGetUniformLocation(_program, "v_texture");
    }

    /**
     * Transforms the quad by uMatrix and passes the texture coordinate through unchanged.
     */
    private String VERTEX_SHADER = "attribute vec4 vPosition;\n" +
            "attribute vec2 a_texCoord;                         \n" +
            "uniform mat4 uMatrix;                              \n" +
            "varying vec2 v_texCoord;                           \n" +
            "void main(){                                       \n" +
            "   gl_Position = uMatrix*vPosition;                       \n" +
            "   v_texCoord = a_texCoord;                        \n" +
            "}                                                  \n";

    /**
     * Each texture's red channel holds the plane value. U and V are centred by subtracting 0.5,
     * and the column-major mat3 gives R = Y + 1.13983V, G = Y - 0.39465U - 0.58060V and B = Y +
     * 2.03211U.
     */
    private String FRAGMENT_SHADER = "#ifdef GL_ES                                       \n" +
            "precision lowp float;                             \n" +
            "#endif                                             \n" +
            "varying lowp vec2 v_texCoord;                           \n" +
            "uniform sampler2D y_texture;                       \n" +
            "uniform sampler2D u_texture;                      \n" +
            "uniform sampler2D v_texture;                      \n" +
            "void main (void){                                  \n" +
            "mediump vec3 yuv;" +
            "lowp vec3 rgb;" +
            "yuv.x = texture2D(y_texture,v_texCoord).r;\n" +
            "yuv.y = texture2D(u_texture,v_texCoord).r - 0.5;" +
            "yuv.z = texture2D(v_texture,v_texCoord).r - 0.5;" +
            " rgb = mat3(1.0,     1.0,    1.0," +
            " 0.0,-0.39465,2.03211," +
            " 1.13983,-0.58060,0.0)*yuv;" +
            "gl_FragColor = vec4(rgb, 1.0);" +
            "}                                                  \n";

    protected String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    protected String getVertexShader() {
        return VERTEX_SHADER;
    }
}
