/*
 * Adapts the platform OnBackInvokedCallback to a stored function, whose c() is called each time
 * the system reports a back invocation.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

public final class BackInvokedCallbackWrapper implements OnBackInvokedCallback {
    public final la.a_2 onBackInvoked;

    public BackInvokedCallbackWrapper(la.a_2 onBackInvoked) {
        this.onBackInvoked = onBackInvoked;
    }

    @Override
    public final void onBackInvoked() {
        la.a_2 callback = this.onBackInvoked;
        ma.i_2.f(callback, "$onBackInvoked");
        callback.c();
    }
}
