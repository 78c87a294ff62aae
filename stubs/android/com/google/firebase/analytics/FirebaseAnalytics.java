/*
 * Stand-in for Firebase Analytics (an outside analytics service): one instance per app that writes
 * each logged event to the Android log instead of sending it. Only the members the app calls.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // The event is only written to the Android log; Firebase Analytics would send it.
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}
