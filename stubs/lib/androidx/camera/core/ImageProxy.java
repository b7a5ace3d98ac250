// Stand-in for androidx.camera.core.ImageProxy of CameraX (not served by any registry; the camera is a device):
// one camera frame handed to an ImageAnalysis.Analyzer; the analyzer closes it when done.
package androidx.camera.core;

import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    int getFormat();

    int getWidth();

    int getHeight();

    PlaneProxy[] getPlanes();

    interface PlaneProxy {
        ByteBuffer getBuffer();
    }
}
