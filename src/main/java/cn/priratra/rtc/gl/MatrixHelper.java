/*
 * Helpers that change the given 4x4 matrix in place and return it: rotate turns it about Z, and
 * flip negates the chosen axes.
 */
package cn.priratra.rtc.gl;

import android.opengl.Matrix;

public class MatrixHelper {

    public static float[] rotate(float[] m, float angle) {
        Matrix.rotateM(m, 0, angle, 0, 0, 1);
        return m;
    }

    public static float[] flip(float[] m, boolean x, boolean y) {
        if (x || y) {
            Matrix.scaleM(m, 0, x ? -1 : 1f, y ? -1f : 1f, 1f);
        }
        return m;
    }
}
