/*
 * Stand-in for CameraX (the camera is a device; CameraX cannot open one here): only the members the
 * selfie camera calls. The preview shows the picture the lens holds on the preview view.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.util.Size;

public final class Preview extends UseCase {
    /** Where preview frames go: the preview view. */
    public interface SurfaceProvider {
        void onFrame(Bitmap frame);
    }

    private SurfaceProvider surfaceProvider;

    Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    /** Shows the lens's picture; called by ProcessCameraProvider when the camera is bound. */
    public void bind(Bitmap frame) {
        if (surfaceProvider != null && frame != null) surfaceProvider.onFrame(frame);
    }

    public static final class Builder {
        /**
         * The size is ignored here, unlike CameraX, which uses it to choose the preview
         * resolution.
         */
        public Builder setTargetResolution(Size size) {
            return this;
        }

        public Preview build() {
            return new Preview();
        }
    }
}
