// Stand-in for androidx.camera.core.ImageAnalysis of CameraX (not served by any registry; the camera is a device):
// the use case that hands camera frames to an analyzer on its executor. The stand-in camera
// delivers no frames, so the analyzer is kept and never called (a scan finds nothing).
package androidx.camera.core;

import android.util.Size;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    /** Only the newest frame is kept while the analyzer is busy. */
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        private int backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST;
        private int aspectRatio = -1;
        private Size resolution;

        public Builder setBackpressureStrategy(int strategy) {
            this.backpressureStrategy = strategy;
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setTargetResolution(Size resolution) {
            this.resolution = resolution;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(backpressureStrategy, aspectRatio, resolution);
        }
    }

    private final int backpressureStrategy;
    private final int aspectRatio;
    private final Size resolution;
    private Executor executor;
    private Analyzer analyzer;

    private ImageAnalysis(int backpressureStrategy, int aspectRatio, Size resolution) {
        this.backpressureStrategy = backpressureStrategy;
        this.aspectRatio = aspectRatio;
        this.resolution = resolution;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }
}
