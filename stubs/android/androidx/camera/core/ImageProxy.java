/*
 * Stand-in for CameraX (the camera is a device; CameraX cannot open one here): only the members the
 * selfie camera calls. A captured image: one plane with the JPEG bytes, and its rotation.
 */
package androidx.camera.core;

import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {
    interface PlaneProxy {
        ByteBuffer getBuffer();
    }

    interface ImageInfo {
        int getRotationDegrees();
    }

    PlaneProxy[] getPlanes();

    ImageInfo getImageInfo();

    @Override
    void close();
}
