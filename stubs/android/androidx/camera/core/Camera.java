/*
 * Stand-in for CameraX (the camera is a device; CameraX cannot open one here): only the members the
 * selfie camera calls. A bound camera.
 */
package androidx.camera.core;

public interface Camera {
}
