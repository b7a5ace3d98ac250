// Stand-in for androidx.camera.core.MeteringPoint of CameraX (not served by any registry; the camera is a device):
// a point to focus/meter on, normalized to 0..1 of the sensor, and its size.
package androidx.camera.core;

public class MeteringPoint {
    private final float x;
    private final float y;
    private final float size;

    MeteringPoint(float x, float y, float size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }
}
