/*
 * Runs one of many small tasks chosen by actionId against target, casting target to the type each
 * case expects, so a mismatched pairing fails with ClassCastException when run. Cases 0 and 10
 * invoke a stored callback and clear its field. Case 14 registers with a service and then attaches
 * an observer. Case 16 registers an observer once, then recomputes and publishes a value while the
 * q flag stays set, letting one thread at a time compute through the r flag. That q flag is the
 * one ActivityTaskRunnable case 15 sets before scheduling t.
 */
package androidx.activity;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.camera2.internal.ProcessingCaptureSession;
import androidx.camera.camera2.internal.a2_2;
import androidx.camera.camera2.internal.f1_2$a;
import androidx.camera.camera2.internal.v1_2;
import androidx.camera.camera2.internal.y1;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.e0_2;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.u_2;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.journeyapps.barcodescanner.d_2$c;

import d2.r_2;
import d2.s_2;

import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

// The library's part of ObjectDispatchRunnable; the app's part is the class of that name in src/main/java.
public final class ObjectDispatchRunnable implements Runnable {
    /**
     * Selects the case in run(); 7 and values outside 0 to 19 have no case, so run() returns
     * without acting.
     */
    public final int actionId;
    /**
     * The object the selected case casts and acts on; its runtime type must match what that case
     * expects.
     */
    public final Object target;

    @Override
    public final void run() {
        int action = this.actionId;
        Object obj = this.target;
        switch (action) {
            case 0:
                ComponentActivity.e_2 runnableHolder = (ComponentActivity.e_2) obj;
                // r is read into a local once, so the null check and the call act on the same
                // runnable.
                Runnable runnable = runnableHolder.r;
                if (runnable != null) {
                    runnable.run();
                    // The runnable is cleared only after it returns normally, so a repeat dispatch
                    // does nothing. If run() throws, r stays set.
                    runnableHolder.r = null;
                    return;
                }
                return;
            case 1:
                ((androidx.camera.core.impl.j_2) obj).a();
                return;
            case 2:
                int sessionConstant = f1_2$a.b;
                // Each session is passed to n on the object its own a() returns; an empty set does
                // nothing. The set must not change during the loop, or the LinkedHashSet iterator
                // throws ConcurrentModificationException.
                for (v1_2 session : (LinkedHashSet<v1_2>) obj) {
                    session.a().n(session);
                }
                return;
            case 3:
                // o is reached through the class, so the removal applies to the collection every
                // ProcessingCaptureSession shares; a surface not in it leaves it unchanged.
                ProcessingCaptureSession.o.remove((DeferrableSurface) obj);
                return;
            case 4:
                y1 synchronizedCaptureSession = (y1) obj;
                synchronizedCaptureSession.r(synchronizedCaptureSession);
                return;
            case 5:
                a2_2.x((a2_2) obj);
                return;
            case 6:
                e0_2.i_2 request = (e0_2.i_2) obj;
                e0_2.f imageDefaults = e0_2.F;
                // Fails the request with error code 0 and a cancellation message.
                request.b(new ImageCaptureException(0, "Request is canceled", null));
                return;
            case 8:
                ((x.i_2) obj).b();
                return;
            case 9:
                ((Camera2CameraImpl.c_2) (u_2.b_2) obj).a();
                return;
            case 10:
                androidx.camera.view.d_2 implementation = (androidx.camera.view.d_2) obj;
                androidx.camera.view.c_2.a_2 listener = implementation.g;
                // The listener must be a g0.g_2, or the cast throws ClassCastException; g is
                // cleared only after b() returns, so a throwing b() leaves it set for another run.
                if (listener != null) {
                    ((g0.g_2) listener).b();
                    implementation.g = null;
                    return;
                }
                return;
            case 11:
                ((androidx.emoji2.text.k_2.b_2) obj).c();
                return;
            case 12:
                androidx.profileinstaller.d_2.b((Context) obj, new m.b_2(2), androidx.profileinstaller.d_2.a, false);
                return;
            case 13:
                f.f(obj);
                ma.i_2.f(null, "this$0");
                throw null;
            case 14:
                d2.l_2 client = (d2.l_2) obj;
                ma.i_2.f(client, "this$0");
                try {
                    // A null service ends the case without calling f1 or attaching the observer.
                    d2.i_2 service = client.f;
                    if (service != null) {
                        // The registration result is stored in d before the observer is attached.
                        // A RemoteException skips attaching the observer and is only logged.
                        client.d = service.f1(client.g, client.a);
                        d2.j_2 tracker = client.b;
                        // The observer is read after the result is stored in d, so a null observer
                        // throws with d already set.
                        d2.j_2.c_2 observer = client.e;
                        if (observer == null) {
                            ma.i_2.m("observer");
                            throw null;
                        }
                        tracker.a(observer);
                        return;
                    }
                    return;
                } catch (RemoteException e) {
                    // Only RemoteException is caught and logged; any other failure, including the
                    // throw for a null observer, leaves run().
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e);
                    return;
                }
            case 15:
                ma.i_2.f((d2.o_2) obj, "this$0");
                throw null;
            case 16:
                s_2 liveData = (s_2) obj;
                int liveDataConstant = s_2.v;
                ma.i_2.f(liveData, "this$0");
                // The observer is registered only on the run that flips s from false to true.
                if (liveData.s.compareAndSet(false, true)) {
                    // Because s stays true afterwards, later runs skip this registration and go
                    // straight to the compute loop.
                    d2.j_2 invalidationTracker = liveData.l.e;
                    r_2 trackedObserver = liveData.p;
                    invalidationTracker.getClass();
                    ma.i_2.f(trackedObserver, "observer");
                    invalidationTracker.a(new d2.j_2.e_2(invalidationTracker, trackedObserver));
                }
                // Recompute while invalidations keep arriving and no other thread is computing.
                boolean again = true;
                // r allows one computing thread at a time. A thread that loses the compareAndSet
                // returns at once and leaves the work to the one holding r.
                while (again) {
                    AtomicBoolean computing = liveData.r;
                    if (!computing.compareAndSet(false, true)) {
                        return;
                    }
                    try {
                        boolean computed = false;
                        Object value = null;
                        // Each pass consumes the q flag. If q is set again during call(), another
                        // pass runs, so only the last computed value is published.
                        while (liveData.q.compareAndSet(true, false)) {
                            try {
                                // A null result still counts as computed and is published through
                                // i.
                                value = liveData.o.call();
                                computed = true;
                            } catch (Exception e) {
                                // Checked exceptions are wrapped, and the outer catch clears r on
                                // every failing path. A failed computation therefore never leaves
                                // later ones locked out.
                                throw new RuntimeException("Exception while computing database live data.", e);
                            } catch (Throwable error) {
                                // Throwables that are not Exceptions release r here and again in
                                // the outer catch before leaving run().
                                computing.set(false);
                                throw error;
                            }
                        }
                        // If q was already false on entry, nothing is computed, i is not called
                        // and the outer loop stops.
                        if (computed) {
                            liveData.i(value);
                        }
                        // On success r is released here, before q is re-checked, rather than by
                        // the catch.
                        computing.set(false);
                        // q is re-checked after r is released. An invalidation that arrived during
                        // the computation may have lost the compareAndSet on r, and without this
                        // loop it would go unprocessed.
                        if (!computed || !liveData.q.get()) {
                            again = false;
                        }
                    } catch (Throwable failure) {
                        computing.set(false);
                        throw failure;
                    }
                }
                return;
            case 17:
                SideSheetBehavior.c_2 settleRunnable = (SideSheetBehavior.c_2) obj;
                // b is cleared before any branch, so it is false on every exit from this case.
                settleRunnable.b = false;
                SideSheetBehavior sideSheetBehavior = settleRunnable.this$0;
                // i may be null; a null helper takes the same branch as a g() that returns false.
                n1.c_2 dragHelper = sideSheetBehavior.i;
                // When g() is true, a(a) is called with the same target. Otherwise s(a) is called,
                // and only when h is 2.
                if (dragHelper == null || !dragHelper.g()) {
                    // Any h other than 2 ends the case with no further call, with b already false.
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.s(settleRunnable.a);
                        return;
                    }
                    return;
                }
                settleRunnable.a(settleRunnable.a);
                return;
            case 18:
                ((z6.f) obj).t(true);
                return;
            case 19:
                com.journeyapps.barcodescanner.d_2.a(((d_2$c) obj).this$0);
                return;
        }
    }
}
