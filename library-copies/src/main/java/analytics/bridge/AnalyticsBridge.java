/*
 * Puts the n5_2 interface on top of one m1_2 measurement object. Each method wraps its arguments
 * in a task object and hands it to measurement.b. Queries also pass an h0_2 receiver and then
 * block on it with a wait limit: 50 for e, 500 for a, f, i and p, 5000 for d and g, 10000 for j.
 * When no usable reply arrives in time, each query has its own fallback: a random id, an empty
 * list, an empty map, or the count 25. Setters and logging post their task and return at once.
 */
package analytics.bridge;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.a1_2;
import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.m1_2;
import com.google.android.gms.internal.measurement.v0_2;
import com.google.android.gms.internal.measurement.w0_2;
import com.google.android.gms.internal.measurement.x0_2;
import com.google.android.gms.internal.measurement.z0_2;

import events.EventLogger;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import l5.n5_2;

public final class AnalyticsBridge implements n5_2 {

    public final m1_2 measurement;

    public AnalyticsBridge(m1_2 measurement) {
        this.measurement = measurement;
    }

    @Override // l5.n5_2
    public final long a() {
        m1_2 measurement = this.measurement;
        h0_2 receiver = new h0_2();
        measurement.b(new z0_2(measurement, receiver, 1));
        // k1 returns null when the reply is missing or is not a Long, which leads to the local
        // fallback below.
        Long eventId = h0_2.k1(receiver.y(500L), Long.class);
        if (eventId != null) {
            return eventId.longValue();
        }
        // The fallback id adds a random long to the measurement's counter c after incrementing it,
        // so c changes on every fallback. Overflow in the sum wraps silently.
        long seed = System.nanoTime() ^ System.currentTimeMillis();
        return new Random(seed).nextLong() + ++measurement.c;
    }

    @Override // l5.n5_2
    public final void b(String name) {
        m1_2 measurement = this.measurement;
        measurement.b(new x0_2(measurement, name, 1));
    }

    @Override // l5.n5_2
    public final void c(String origin, String name, Bundle bundle) {
        m1_2 measurement = this.measurement;
        measurement.b(new v0_2(measurement, origin, name, bundle));
    }

    @Override // l5.n5_2
    public final List<Bundle> d(String origin, String name) {
        m1_2 measurement = this.measurement;
        h0_2 receiver = new h0_2();
        measurement.b(new w0_2(measurement, origin, name, receiver));
        // An absent or non-List reply after 5000 gives an empty list instead of null, so callers
        // can iterate the result straight away.
        List list = h0_2.k1(receiver.y(5000L), List.class);
        if (list != null) {
            return list;
        }
        return Collections.emptyList();
    }

    @Override // l5.n5_2
    public final String e() {
        m1_2 measurement = this.measurement;
        h0_2 receiver = new h0_2();
        measurement.b(new b1_2(measurement, receiver, 0));
        // e has the shortest wait and returns whatever G yields, with no default of its own.
        return receiver.G(50L);
    }

    @Override // l5.n5_2
    public final String f() {
        m1_2 measurement = this.measurement;
        h0_2 receiver = new h0_2();
        measurement.b(new b1_2(measurement, receiver, 1));
        return receiver.G(500L);
    }

    @Override // l5.n5_2
    public final Map<String, Object> g(String origin, String name, boolean includeInternal) {
        m1_2 measurement = this.measurement;
        h0_2 receiver = new h0_2();
        measurement.b(new c1_2(measurement, origin, name, includeInternal, receiver));
        Bundle bundle = receiver.y(5000L);
        // A null bundle (no reply in time) and an empty bundle both give an empty map.
        if (bundle == null || bundle.size() == 0) {
            return Collections.emptyMap();
        }
        HashMap map = new HashMap(bundle.size());
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Only Double, Long and String values are copied. For example, {a: 1.0, b: true, c:
            // "x"} becomes {a: 1.0, c: "x"}, because the Boolean is dropped.
            if ((value instanceof Double) || (value instanceof Long) || (value instanceof String)) {
                map.put(key, value);
            }
        }
        return map;
    }

    @Override // l5.n5_2
    public final void h(String name) {
        m1_2 measurement = this.measurement;
        measurement.b(new z0_2(measurement, name, 0));
    }

    @Override // l5.n5_2
    public final String i() {
        m1_2 measurement = this.measurement;
        h0_2 receiver = new h0_2();
        measurement.b(new a1_2(measurement, receiver, 1));
        return receiver.G(500L);
    }

    @Override // l5.n5_2
    public final int j(String origin) {
        m1_2 measurement = this.measurement;
        h0_2 receiver = new h0_2();
        measurement.b(new f1_2(measurement, origin, receiver));
        // If nothing usable arrives within 10000, the maximum count is 25.
        Integer maxCount = h0_2.k1(receiver.y(10000L), Integer.class);
        if (maxCount == null) {
            return 25;
        }
        return maxCount.intValue();
    }

    @Override // l5.n5_2
    public final void k(Bundle bundle) {
        m1_2 measurement = this.measurement;
        measurement.b(new x0_2(measurement, bundle, 2));
    }

    @Override // l5.n5_2
    public final void l(String origin, String name, Bundle bundle) {
        m1_2 measurement = this.measurement;
        // Unlike the other methods, l goes through EventLogger.log with the flag true and builds
        // no task here.
        EventLogger.log(measurement, origin, name, bundle, true);
    }

    @Override // l5.n5_2
    public final String p() {
        m1_2 measurement = this.measurement;
        h0_2 receiver = new h0_2();
        measurement.b(new a1_2(measurement, receiver, 0));
        return receiver.G(500L);
    }
}
