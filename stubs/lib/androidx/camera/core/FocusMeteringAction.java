// Stand-in for androidx.camera.core.FocusMeteringAction of CameraX (not served by any registry; the camera is a device):
// a tap-to-focus request: the points to focus and meter on.
package androidx.camera.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FocusMeteringAction {
    private final List<MeteringPoint> points;

    private FocusMeteringAction(List<MeteringPoint> points) {
        this.points = Collections.unmodifiableList(points);
    }

    public static final class Builder {
        private final List<MeteringPoint> points = new ArrayList<>();

        public Builder(MeteringPoint point) {
            points.add(point);
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(new ArrayList<>(points));
        }
    }
}
