/*
 * Stand-in for CameraX (the camera is a device; CameraX cannot open one here): only the members the
 * selfie camera calls. A capture that failed.
 */
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    public ImageCaptureException(String message) {
        super(message);
    }
}
