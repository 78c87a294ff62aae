/*
 * Forwards analytics from the "fcm" origin to a measurement object, subject to the block lists in
 * AnalyticsFilter. logEvent drops an event when the "fcm" origin is blocked, when its name is
 * blocked, or when its params hold any blocked key. Surviving "_cmp" events are checked against
 * the origin and key lists a second time and then tagged before forwarding. setUserLanguage posts
 * the language as "_ln" under the same origin check. Both paths read the measurement object from
 * the MultiCallback's value field, so that field must hold an m1_2.
 */
package analytics.fcm;

import analytics.AnalyticsFilter;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.internal.measurement.m1_2;

import common.MultiCallback;

import events.EventLogger;

import java.util.concurrent.ConcurrentHashMap;

import p4.m_2;

public final class FcmAnalyticsListener implements AnalyticsListener {
    public static volatile FcmAnalyticsListener instance;
    public final MultiCallback appMeasurement;

    public FcmAnalyticsListener(MultiCallback multiCallback) {
        m_2.h(multiCallback);
        this.appMeasurement = multiCallback;
        new ConcurrentHashMap<>();
    }

    @Override
    public final void logEvent(String name, Bundle params) {
        if (!AnalyticsFilter.blockedOrigins.contains("fcm")) {
            boolean allowed = !AnalyticsFilter.blockedEvents.contains(name);
            if (allowed) {
                // The loop stops at the first blocked key found, and one match is enough to drop
                // the whole event.
                for (String key : AnalyticsFilter.blockedParams) {
                    if (params.containsKey(key)) {
                        allowed = false;
                        break;
                    }
                }
            }
            if (allowed) {
                boolean forward = true;
                if ("_cmp".equals(name)) {
                    // Campaign events are tagged as coming from the FCM integration
                    boolean tag = !AnalyticsFilter.blockedOrigins.contains("fcm");
                    if (tag) {
                        for (String key : AnalyticsFilter.blockedParams) {
                            if (params.containsKey(key)) {
                                tag = false;
                                break;
                            }
                        }
                    }
                    if (tag) {
                        // The tag is written into the caller's own params bundle, so the caller
                        // sees the added "_cis" key after this returns.
                        params.putString("_cis", "fcm_integration");
                    } else {
                        forward = false;
                    }
                }
                if (forward) {
                    m1_2 measurement = (m1_2) this.appMeasurement.value;
                    // The event is logged with origin "fcm" and the flag true, the same call
                    // AnalyticsBridge.l makes.
                    EventLogger.log(measurement, "fcm", name, params, true);
                }
            }
        }
    }

    @Override
    public final void setUserLanguage(String language) {
        if (AnalyticsFilter.blockedOrigins.contains("fcm")) {
            return;
        }
        m1_2 measurement = (m1_2) this.appMeasurement.value;
        // The c1_2 task gets "fcm" as origin, "_ln" as name, the language as value and the flag
        // true.
        measurement.b(new c1_2(measurement, "fcm", "_ln", language, true));
    }
}
