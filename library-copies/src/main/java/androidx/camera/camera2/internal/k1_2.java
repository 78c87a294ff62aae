/*
 * Checks each capture result for focus completion. When the result's AF mode equals b and r_2.p
 * accepts the result for id c, the focus control's pending completer, if any, is completed with
 * null and cleared, and the check reports true.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public final class k1_2 implements r_2.c_2 {
    public final n1_2 a;
    public final int b;
    public final long c;

    public k1_2(n1_2 focusControl, int afMode, long sessionUpdateId) {
        a = focusControl;
        b = afMode;
        c = sessionUpdateId;
    }

    @Override
    public final boolean a(TotalCaptureResult result) {
        boolean matched = false;
        if (result.get(CaptureResult.CONTROL_AF_MODE).intValue() == b && r_2.p(result, c)) {
            n1_2 focusControl = a;
            m0.b_2.a_2<Void> completer = focusControl.h;
            if (completer != null) {
                completer.a(null);
                // Clearing h means a later match completes nothing but still returns true.
                focusControl.h = null;
            }
            matched = true;
        }
        return matched;
    }
}
