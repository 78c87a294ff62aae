/*
 * Wraps the activity as a Dismissable whose get() reports the activity as fully drawn and then
 * returns null.
 */
package androidx.activity;

import callbacks.Dismissable;

public final class c_2 implements Dismissable {
    public final ComponentActivity q;

    public c_2(ComponentActivity componentActivity) {
        this.q = componentActivity;
    }

    @Override
    public final Object get() {
        this.q.reportFullyDrawn();
        return null;
    }
}
