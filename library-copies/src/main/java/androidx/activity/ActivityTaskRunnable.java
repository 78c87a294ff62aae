/*
 * Runs one of many small deferred tasks, chosen by actionId, against the single object held in
 * target, so one Runnable class can be posted for unrelated work. Each case casts target to the
 * type it expects, so an actionId paired with an object of another type fails with
 * ClassCastException only when the task runs. Most cases make one call and return. Case 10
 * recreates an activity with version-dependent fallbacks, case 11 hands a fragment field on and
 * clears it, and case 15 schedules a task on an executor at most once while its q flag stays set.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.core.VideoCapture;
import androidx.camera.core.e0_2;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.fragment.app.Fragment;

import d2.s_2;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import s.y_2;

import z8.a_2$b;

// The library's part of ActivityTaskRunnable; the app's part is the class of that name in src/main/java.
public final class ActivityTaskRunnable implements Runnable {
    /**
     * Selects the branch of run(); it is final, so a given instance performs the same action every
     * time it runs.
     */
    public final int actionId;
    /**
     * The object the selected branch casts and acts on; its runtime type must match what that
     * branch expects.
     */
    public final Object target;

    @Override
    public final void run() {
        int action = this.actionId;
        Object obj = this.target;
        // The switch has no default, so actionId 9, 16, 17 and any value outside 0 to 21 make
        // run() return without touching target.
        switch (action) {
            case 0:
                k_2.a((k_2) obj);
                return;
            case 1:
                Camera2CameraImpl.e_2.b_2.a((Camera2CameraImpl.e_2.b_2) obj);
                return;
            case 2:
                s.e_2.a(((y_2.a_2) obj).b);
                return;
            case 3:
                ((m0.b_2.a_2) obj).a(null);
                return;
            case 4:
                // Assigning to Future shows the e7.a_2 object is a Future, so cancel follows that
                // contract: it returns false, ignored here, when the task has already completed or
                // been cancelled.
                Future future = (e7.a_2) obj;
                e0_2.f imageDefaults = e0_2.F;
                // true allows the task to be interrupted if it is already running.
                future.cancel(true);
                return;
            case 5:
                VideoCapture capture = (VideoCapture) obj;
                VideoCapture.c_2 videoDefaults = VideoCapture.t;
                capture.A();
                return;
            case 6:
                ((Surface) obj).release();
                return;
            case 7:
                x.i_2 handle = (x.i_2) obj;
                // getClass() acts as an explicit null check, so a null target throws
                // NullPointerException here.
                handle.getClass();
                handle.b();
                return;
            case 8:
                DeferrableSurface surface = (DeferrableSurface) obj;
                int surfaceConstant = f0.b_2.o;
                surface.b();
                surface.a();
                return;
            case 10:
                Activity activity = (Activity) obj;
                int recreatorConstant = u0.a_2.c;
                // An activity that is already finishing is not recreated.
                if (!activity.isFinishing()) {
                    // For example, on API 29 recreate() runs at once. On API 27 with f_3 and e or
                    // d present and a readable token and thread, the reflected call relaunches. On
                    // API 25 with the same fields, recreate() runs while the callbacks are
                    // registered.
                    int sdk = Build.VERSION.SDK_INT;
                    // Set only when one path below finished its relaunch without throwing, so the
                    // closing recreate() runs only for paths that did not.
                    boolean recreated = false;
                    // From API 28 the platform recreate() is used directly, with no reflection.
                    if (sdk >= 28) {
                        Class recreatorClass = u0.f.a;
                        activity.recreate();
                        recreated = true;
                    } else {
                        // Below API 28 the relaunch goes through the recreator hooks; a plain recreate() is the fallback.
                        boolean isApi26Or27 = false;
                        Class recreatorClass = u0.f.a;
                        if (sdk == 26 || sdk == 27) {
                            isApi26Or27 = true;
                        }
                        Method method = u0.f.f_3;
                        // On API 26 and 27 the reflected method f_3 is required. If it is null,
                        // the code skips to the plain recreate() fallback.
                        if (!isApi26Or27 || method != null) {
                            // At least one of e or d must be non-null, otherwise the fallback
                            // runs.
                            if (!(u0.f.e == null && u0.f.d == null)) {
                                try {
                                    // A failure reading the token or activity thread by reflection
                                    // is caught below and ends in plain recreate().
                                    Object activityToken = u0.f.c.get(activity);
                                    // A null token or activity thread skips the relaunch and
                                    // leaves recreated false, so the plain recreate() below still
                                    // runs.
                                    if (activityToken != null) {
                                        Object activityThread = u0.f.b.get(activity);
                                        if (activityThread != null) {
                                            // The same Application instance is used to register
                                            // the callbacks and is handed to u0.d_2 for the
                                            // unregister.
                                            Application application = activity.getApplication();
                                            u0.f.a_2 lifecycleCallbacks = new u0.f.a_2(activity);
                                            // The lifecycle callbacks are registered before the
                                            // relaunch. A posted u0.d_2 unregisters them on both
                                            // the success and the failure path.
                                            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                                            // Both the u0.c_2 task and the u0.d_2 task are posted
                                            // to this one handler, so they run in posting order on
                                            // its thread, u0.c_2 first.
                                            Handler handler = u0.f.g;
                                            try {
                                                handler.post(new u0.c_2(lifecycleCallbacks, activityToken));
                                                boolean relaunchDirectly = sdk == 26 || sdk == 27;
                                                try {
                                                    // API 26 and 27 invoke the reflected method on the
                                                    // activity thread. Other levels below 28 call
                                                    // recreate() while the callbacks are registered.
                                                    if (relaunchDirectly) {
                                                        // The array holds the token, then nulls, the int 0
                                                        // and three Boolean.FALSE values; if it does not
                                                        // match the reflected method's parameters, invoke
                                                        // throws and the fallback recreate() runs.
                                                        method.invoke(activityThread, new Object[]{activityToken, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                                    } else {
                                                        activity.recreate();
                                                    }
                                                } catch (Throwable error) {
                                                    handler.post(new u0.d_2(application, lifecycleCallbacks));
                                                    // The rethrow is caught by the surrounding catch, so
                                                    // recreated stays false and plain recreate() runs
                                                    // below.
                                                    throw error;
                                                }
                                                handler.post(new u0.d_2(application, lifecycleCallbacks));
                                                // Reached only after the relaunch call returned and
                                                // the unregister was posted.
                                                recreated = true;
                                            } catch (Throwable ignored) {
                                            }
                                        }
                                    }
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                    }
                    // Fallback for every path that did not reach recreated = true.
                    if (!recreated) {
                        activity.recreate();
                        return;
                    }
                    return;
                }
                return;
            case 11:
                Fragment fragment = (Fragment) obj;
                // A null f0 or v throws NullPointerException before t is cleared, so t stays set
                // for a later run.
                fragment.f0.v.b(fragment.t);
                // t is cleared after being handed to b, so a repeat run passes null.
                fragment.t = null;
                return;
            case 12:
                d2.l_2 client = (d2.l_2) obj;
                ma.i_2.f(client, "this$0");
                d2.j_2.c_2 observer = client.e;
                // With the observer present it goes to b.d; a null observer ends the case in a
                // throw, so run() does not return normally for that state.
                if (observer != null) {
                    client.b.d(observer);
                    return;
                } else {
                    ma.i_2.m("observer");
                    throw null;
                }
            case 13:
                ma.i_2.f((d2.m_2) obj, "this$0");
                throw null;
            case 14:
                ma.i_2.f((d2.o_2) obj, "this$0");
                throw null;
            case 15:
                s_2 liveData = (s_2) obj;
                int liveDataConstant = s_2.v;
                ma.i_2.f(liveData, "this$0");
                // For example, c of 2 makes the case schedule t if q was false, while c of 0 only
                // sets q.
                boolean active = liveData.c > 0;
                // The compareAndSet runs before the active check, so q becomes true even when c is
                // 0. The pending invalidation stays recorded, and nothing is scheduled until q is
                // cleared. If q was already true, no second task is queued.
                if (liveData.q.compareAndSet(false, true) && active) {
                    // When n is true, t runs on the transaction executor; otherwise it runs on the
                    // query executor. A missing executor throws via m.
                    if (liveData.n) {
                        Executor transactionExecutor = liveData.l.c;
                        if (transactionExecutor == null) {
                            ma.i_2.m("internalTransactionExecutor");
                            throw null;
                        }
                        transactionExecutor.execute(liveData.t);
                        return;
                    }
                    Executor queryExecutor = liveData.l.b;
                    if (queryExecutor != null) {
                        queryExecutor.execute(liveData.t);
                        return;
                    } else {
                        ma.i_2.m("internalQueryExecutor");
                        throw null;
                    }
                } else {
                    return;
                }
            case 18:
                z6.m_2 menuDelegate = (z6.m_2) obj;
                // The popup state is read once, so t() and m receive the same value even if t()
                // changes the popup.
                boolean isPopupShowing = menuDelegate.h.isPopupShowing();
                menuDelegate.t(isPopupShowing);
                // m keeps the popup state that was read before t() was called.
                menuDelegate.m = isPopupShowing;
                return;
            case 19:
                ((com.google.android.material.timepicker.c_2) obj).i();
                return;
            case 20:
                com.google.firebase.installations.a_2 installations = (com.google.firebase.installations.a_2) obj;
                Object lock = com.google.firebase.installations.a_2.m;
                installations.c(false);
                return;
            case 21:
                z8.a_2 owner = ((a_2$b) obj).this$0;
                // b is cleared before a() runs, so a() sees it as false.
                owner.b = false;
                owner.a();
                return;
        }
    }
}
