/*
 * Stand-in for CameraX (the camera is a device; CameraX cannot open one here): only the members the
 * selfie camera calls. Takes the still: the JPEG the bound lens holds (ProcessCameraProvider.setLensPicture), handed to the callback on its executor.
 */
package androidx.camera.core;

import android.util.Size;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    /** The JPEG of the lens this use case is bound to; null while unbound. */
    byte[] lensPicture;

    ImageCapture() {
    }

    /** Binds this use case to the lens that sees [jpeg]; called by ProcessCameraProvider. */
    public void bind(byte[] jpeg) {
        lensPicture = jpeg;
    }

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        byte[] jpeg = lensPicture;
        executor.execute(() -> {
            if (jpeg == null) {
                callback.onError(new ImageCaptureException("Not bound to a camera"));
                return;
            }
            ByteBuffer buffer = ByteBuffer.wrap(jpeg.clone());
            ImageProxy.PlaneProxy plane = () -> buffer;
            callback.onCaptureSuccess(new ImageProxy() {
                @Override
                public PlaneProxy[] getPlanes() {
                    return new PlaneProxy[] {plane};
                }

                @Override
                public ImageInfo getImageInfo() {
                    // The rotation is always 0 in this stub, whereas CameraX reports how far the
                    // image must turn to stand upright.
                    return () -> 0;
                }

                @Override
                public void close() {
                }
            });
        });
    }

    public static final class Builder {
        /**
         * The size is ignored here, unlike CameraX, which uses it to choose the capture
         * resolution.
         */
        public Builder setTargetResolution(Size size) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
