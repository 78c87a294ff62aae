/*
 * Serves two callback roles set by the constructor arguments. apply checks a database for events
 * belonging to one transport context, and e hands a completer to a capture builder or an
 * AtomicReference and returns a label. r and s carry the two objects each branch casts, and q
 * chooses the branch of e only.
 */
package androidx.camera.camera2.internal;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicReference;

public final class k0_2 implements m0.b_2.c_2, d4.i_2.a_2 {
    public final int q;
    public final Object r;
    public final Object s;

    public k0_2(Object target, int kind, Object extra) {
        q = kind;
        r = target;
        s = extra;
    }

    @Override
    public final Object apply(Object o) {
        d4.i_2 store = (d4.i_2) r;
        z3.k_2 transportContext = (z3.k_2) s;
        SQLiteDatabase database = (SQLiteDatabase) o;
        w3.b_2 encoding = d4.i_2.u;
        store.getClass();
        Long contextId = d4.i_2.f(database, transportContext);
        // A context with no id has no events, so FALSE is returned without running the query.
        if (contextId == null) {
            return Boolean.FALSE;
        }
        // LIMIT 1 stops at the first match, and f0_2(8) turns the cursor into the Boolean that is
        // returned.
        return (Boolean) d4.i_2.z(store.e().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), new f0_2(8));
    }

    @Override
    public final String e(m0.b_2.a_2 completer) {
        switch (q) {
            case 0: {
                g0_2.c_2 capture = (g0_2.c_2) r;
                androidx.camera.core.impl.x_2.a_2 builder = (androidx.camera.core.impl.x_2.a_2) s;
                capture.getClass();
                builder.b(new m0_2(completer));
                return "submitStillCapture";
            }
            default: {
                AtomicReference reference = (AtomicReference) r;
                String tag = (String) s;
                // Example: a tag of "preview" yields the label "preview-status".
                reference.set(completer);
                return tag + "-status";
            }
        }
    }
}
