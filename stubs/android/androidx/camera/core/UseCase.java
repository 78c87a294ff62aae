/*
 * Stand-in for CameraX (the camera is a device; CameraX cannot open one here): only the members the
 * selfie camera calls. What a camera is bound for: a preview or a still capture.
 */
package androidx.camera.core;

public abstract class UseCase {
}
