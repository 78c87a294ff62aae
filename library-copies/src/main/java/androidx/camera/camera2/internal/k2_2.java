/*
 * Runnable that calls a() on the w0_2 it holds; both branches of the switch make that same call,
 * so q does not change what runs.
 */
package androidx.camera.camera2.internal;

public final class k2_2 implements Runnable {
    public final int q;
    public final androidx.camera.core.w0_2 r;

    public k2_2(androidx.camera.core.w0_2 target, int kind) {
        q = kind;
        r = target;
    }

    @Override
    public final void run() {
        switch (q) {
            case 0:
                r.a();
                return;
            default:
                r.a();
                return;
        }
    }
}
