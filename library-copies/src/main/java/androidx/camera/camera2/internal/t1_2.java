/*
 * Reacts to a future's outcome for a ProcessingCaptureSession: success is ignored, while failure
 * logs the throwable as an open-session failure and closes the session.
 */
package androidx.camera.camera2.internal;

public final class t1_2 implements futures.FutureListener {

    public final ProcessingCaptureSession session;

    public t1_2(ProcessingCaptureSession session) {
        this.session = session;
    }

    @Override
    public final void onSuccess(Object obj) {
        Void v = (Void) obj;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        androidx.camera.core.l0_2.c("ProcessingCaptureSession", "open session failed ", throwable);
        session.close();
    }
}
