/*
 * Reports a failed IntentSender launch by calling the registry's a() with the request code, result
 * code 0 and an intent that carries the exception as an extra.
 */
package androidx.activity;

import android.content.Intent;
import android.content.IntentSender;

public final class IntentSenderExceptionDispatch implements Runnable {
    public final IntentSender.SendIntentException exception;
    public final ComponentActivity$b registry;
    public final int requestCode;

    public IntentSenderExceptionDispatch(ComponentActivity$b registry, int requestCode, IntentSender.SendIntentException exception) {
        this.registry = registry;
        this.requestCode = requestCode;
        this.exception = exception;
    }

    @Override
    public final void run() {
        // Result code 0 matches Activity.RESULT_CANCELED, and the exception travels in the
        // SEND_INTENT_EXCEPTION extra.
        registry.a(requestCode, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", this.exception));
    }
}
