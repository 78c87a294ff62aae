/*
 * Adapts one object to several single-method callback interfaces: kind picks the branch in apply
 * and attachCompleter, and target is the object the callback acts on. apply either finishes
 * opening a ProcessingCaptureSession (kind 0) or stores a CameraX in a shared provider and returns
 * that provider. attachCompleter gives a close completer to a JPEG processor (kind 3) or to a
 * surface output handle. onItemSelected and onCancel ignore kind and cast target directly, so
 * target's type must match the interface the instance is called through.
 */
package androidx.camera.camera2.internal;

import android.content.Context;
import android.view.MenuItem;

import androidx.camera.core.CameraX;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.SessionProcessorSurface;
import androidx.fragment.app.SpecialEffectsController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import concurrent.FutureAdapter;
import jpeg.JpegProcessor;
import kotlin.jvm.internal.Intrinsics;
import navigation.NavigationController;
import navigationui.MenuNavigation;
import surfaceoutput.SurfaceOutputHandle;

// The library's part of s1; the app's part is MenuRefreshResultCallbacks in src/main/java.
public final class s1
        implements function.ValueFunction, navigationbar.NavigationBarMenu.ItemSelectedListener,
                   androidx.camera.core.e0_2.h_2.b_2, concurrent.FutureAdapter.CompleterResolver,
                   cancellation.CancelSignal.CancelListener,
                   bottomnavigation.BottomNavigationMenu.ItemSelectedListener {

    /**
     * Chooses the branch: any value other than 0 takes apply's default branch, and any value other
     * than 3 takes attachCompleter's default branch.
     */
    public final int kind;
    public final Object target;

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0: {
                ProcessingCaptureSession session = (ProcessingCaptureSession) target;
                Void v = (Void) obj;

                CaptureSession captureSession = session.d;
                // The session must still be in SESSION_INITIALIZED when this runs; the current
                // state is put into the message passed with the condition.
                androidx.activity.q_2.j("Invalid state state:" + session.i,
                        session.i == ProcessingCaptureSession.ProcessorState.SESSION_INITIALIZED);

                List<DeferrableSurface> list = session.h.b();
                ArrayList arrayList = new ArrayList();
                Iterator<DeferrableSurface> iterator = list.iterator();
                while (iterator.hasNext()) {
                    DeferrableSurface deferrableSurface = iterator.next();
                    // Each configured surface is expected to be a SessionProcessorSurface; the
                    // cast below throws ClassCastException for any other type.
                    androidx.activity.q_2.j("Surface must be SessionProcessorSurface",
                            deferrableSurface instanceof SessionProcessorSurface);
                    arrayList.add((SessionProcessorSurface) deferrableSurface);
                }

                session.g = new p0_2(captureSession, arrayList);
                session.a.e();
                // The state changes only after g is built, and before the stored config and the
                // pending captures are passed to f and c.
                session.i = ProcessingCaptureSession.ProcessorState.ON_CAPTURE_SESSION_STARTED;
                SessionConfig sessionConfig = session.f_3;
                if (sessionConfig != null) {
                    session.f(sessionConfig);
                }

                if (session.j != null) {
                    List<androidx.camera.core.impl.x_2> captures =
                            Arrays.asList(session.j);
                    // The pending captures are cleared before c is called, so they are handed over
                    // only once.
                    session.j = null;
                    session.c(captures);
                }

                return null;
            }
            default: {
                Context context = (Context) target;
                CameraX cameraX = (CameraX) obj;
                // Writes into the single instance held in f_3, so the returned provider is that
                // shared object, now holding this CameraX.
                androidx.camera.lifecycle.c_2 provider = androidx.camera.lifecycle.c_2.f_3;
                provider.e = cameraX;
                // The returned application context is not used here.
                contextutil.ContextHelper.getApplicationContext(context);
                return provider;
            }
        }
    }

    @Override
    public final boolean onItemSelected(MenuItem menuItem) {
        NavigationController navController = (NavigationController) target;
        Intrinsics.checkNotNullParameter(navController, "$navController");
        Intrinsics.checkNotNullParameter(menuItem, "item");
        return MenuNavigation.onDestinationSelected(menuItem, navController);
    }

    @Override
    public final String attachCompleter(FutureAdapter.ResultCompleter completer) {
        switch (kind) {
            case 3: {
                JpegProcessor yuvToJpegProcessor = (JpegProcessor) target;
                // The completer is stored while holding the processor's lock; the returned string
                // labels the close future.
                synchronized (yuvToJpegProcessor.lock) {
                    yuvToJpegProcessor.closeCompleter = completer;
                    return "YuvToJpegProcessor-close";
                }
            }

            default: {
                ((SurfaceOutputHandle) target).closeCompleter = completer;
                return "SurfaceOutputImpl close future complete";
            }
        }
    }

    @Override
    public final void onCancel() {
        SpecialEffectsController.Operation operation = (SpecialEffectsController.Operation) target;
        Intrinsics.checkNotNullParameter(operation, "this$0");
        operation.a();
    }
}
