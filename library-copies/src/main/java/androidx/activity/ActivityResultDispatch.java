/*
 * Delivers a pending activity result when run. The request code is looked up in the registry's map
 * b to find a key, and map f gives the callback holder for that key.
 */
package androidx.activity;

public final class ActivityResultDispatch implements Runnable {
    public final ComponentActivity$b registry;
    public final int requestCode;
    public final e.a_2.a_3 result;

    public ActivityResultDispatch(ComponentActivity$b registry, int requestCode, e.a_2.a_3 result) {
        this.registry = registry;
        this.requestCode = requestCode;
        this.result = result;
    }

    @Override
    public final void run() {
        Object value = this.result.a;
        androidx.activity.result.f resultRegistry = this.registry;
        // An unmapped request code yields a null key, and the result is then silently ignored.
        String key = (String) resultRegistry.b.get(requestCode);
        if (key != null) {
            androidx.activity.result.f.a_2 callbackHolder = (androidx.activity.result.f.a_2) resultRegistry.f.get(key);
            if (!(callbackHolder == null || callbackHolder.a == null)) {
                // The callback runs only if the key is still in set e; a holder with a callback
                // but no entry in e drops the result.
                if (resultRegistry.e.remove(key)) {
                    callbackHolder.a.c(value);
                    return;
                }
                return;
            }
            // No callback registered yet: keep the result until one is.
            resultRegistry.h.remove(key);
            resultRegistry.g.put(key, value);
        }
    }
}
