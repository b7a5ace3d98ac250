// Stand-in for androidx.camera.core.MeteringPointFactory of CameraX (not served by any registry; the camera is a device):
// turns a point of a view into a normalized MeteringPoint.
package androidx.camera.core;

public abstract class MeteringPointFactory {
    /** Default size of a point, as a fraction of the view. */
    private static final float DEFAULT_POINT_SIZE = 0.15f;

    /** The point (x, y) of the view, normalized to 0..1 of each side. */
    protected abstract float[] convertPoint(float x, float y);

    public final MeteringPoint createPoint(float x, float y) {
        float[] p = convertPoint(x, y);
        return new MeteringPoint(p[0], p[1], DEFAULT_POINT_SIZE);
    }
}
