/*
 * Runs one of many small jobs, chosen by the integer tag q, on the payload r. Each job casts r to
 * the type it expects, or passes it on unchecked. Most cases are one-line calls that cancel,
 * close, shut down or invalidate the payload. The longer jobs live in helper methods. a() releases
 * a pipeline once under its lock. b() loads a font, builds emoji metadata and reports the result
 * to a callback. c() deactivates and closes a resource under its lock. The tag and payload must be
 * paired correctly, because a mismatched payload fails its cast with ClassCastException.
 */
package androidx.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.HandlerThread;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.camera2.internal.ProcessingCaptureSession;
import androidx.camera.camera2.internal.g0_2;
import androidx.camera.core.e0_2;
import androidx.camera.core.e1_2;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.t0;
import androidx.camera.core.w0_2;
import androidx.fragment.app.h0_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.n0_2;

import java.io.Closeable;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import runtime.KotlinIntrinsics;

// The library's part of b_2; the app's part is FlowPanelRelayout in src/main/java.
public final class b_2 implements Runnable {

    /**
     * Selects the job that run() performs. It is final, so a given instance always runs the same
     * job.
     */
    public final int q;
    /**
     * Holds the object the selected job works on. Its runtime type must match what the case for q
     * casts it to.
     */
    public final Object r;

    /**
     * Releases the pipeline's parts at most once. The flag n is read and set under lock m, so
     * repeated or concurrent runs after the first do nothing.
     */
    private final void a() {
        t0 pipeline = (t0) this.r;
        synchronized (pipeline.m) {
            if (!pipeline.n) {
                pipeline.o.e();
                pipeline.o.close();
                pipeline.p.release();
                pipeline.t.a();
                pipeline.n = true;
            }
        }
    }

    /**
     * Fetches a font through the loader and builds a metadata repository from it. A success is
     * sent to callback h via b(repo), and any failure is sent via a(throwable). loader.b() runs
     * after either outcome.
     */
    private final void b() {
        androidx.emoji2.text.k_2.b_2 loader = (androidx.emoji2.text.k_2.b_2) this.r;
        synchronized (loader.d) {
            // With no callback registered there is no one to report to, so the work is skipped.
            // The check is made under lock d, the same lock used for every later read of h.
            if (loader.h == null) {
                return;
            }
        }
        try {
            fonts.FontEntry font = loader.d();
            int resultCode = font.resultCode;
            if (resultCode == 2) {
                synchronized (loader.d) {
                }
            }
            // Any result code other than 0 counts as a failure. For example, code 1 throws
            // "fetchFonts result is not OK. (1)", which the outer catch passes to the callback's
            // error path.
            if (resultCode != 0) {
                StringBuilder sb = new StringBuilder("fetchFonts result is not OK. (");
                sb.append(resultCode);
                sb.append(")");
                throw new RuntimeException(sb.toString());
            }
            androidx.emoji2.text.m_2 repo;
            try {
                int level = tracing.Tracer.level;
                tracing.Tracer.Section.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                androidx.emoji2.text.k_2.a_2 fontProvider = loader.c;
                Context context = loader.a;
                fontProvider.getClass();
                fonts.FontEntry[] fontEntries = {font};
                Typeface typeface = fontload.TypefaceFactory.impl.createFromFonts(context, fontEntries, 0);
                MappedByteBuffer buffer = fontload.FontFiles.mapToBuffer(loader.a, font.uri);
                // Building the repository needs both the typeface and the mapped file, so either
                // one being null is reported as a failure.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                // Each trace section begun here is ended on both the normal path and the
                // exceptional path, so sections stay balanced when metadata parsing throws.
                try {
                    tracing.Tracer.Section.begin("EmojiCompat.MetadataRepo.create");
                    repo = new androidx.emoji2.text.m_2(typeface, androidx.emoji2.text.l_2.a(buffer));
                } catch (Throwable th) {
                    int nestedLevel = tracing.Tracer.level;
                    tracing.Tracer.Section.end();
                    throw th;
                }
                tracing.Tracer.Section.end();
            } catch (Throwable th) {
                int level = tracing.Tracer.level;
                tracing.Tracer.Section.end();
                throw th;
            }
            tracing.Tracer.Section.end();
            // The callback is read again under lock d rather than reused from the first check, and
            // it is null-checked again before use.
            synchronized (loader.d) {
                androidx.emoji2.text.f.h_2 callback = loader.h;
                if (callback != null) {
                    callback.b(repo);
                }
            }
            loader.b();
        } catch (Throwable th2) {
            // Any throwable from fetching, parsing or the success callback itself ends up here and
            // is handed to the callback's error method.
            synchronized (loader.d) {
                androidx.emoji2.text.f.h_2 callback = loader.h;
                if (callback != null) {
                    callback.a(th2);
                }
            }
            loader.b();
        }
    }

    /**
     * Clears the active flag, stops the tracker and closes the resource, all under the handle's
     * lock. Any failure, including one from close(), is rethrown unchecked.
     */
    private final void c() {
        try {
            db.AutoCloseHandle handle = (db.AutoCloseHandle) this.r;
            synchronized (handle.lock) {
                handle.active = false;
                handle.tracker.stop();
                Closeable closeable = handle.resource;
                // When no resource is held, only the flag and the tracker are updated.
                if (closeable != null) {
                    closeable.close();
                    lang.UnitValue unit = lang.UnitValue.INSTANCE;
                }
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public final void run() {
        // Every case ends in break or a throw, so the order of the cases has no effect.
        switch (this.q) {
            case 12:
                b();
                break;
            case 16:
                c();
                break;
            case 17:
                KotlinIntrinsics.checkParameterNotNull((db.ClosingTask) this.r, "this$0");
                throw null;
            case 18:
                scheduling.Scheduler scheduler = (scheduling.Scheduler) this.r;
                scheduler.getClass();
                // Queues the scheduler's work on its executor instead of running it on the calling
                // thread.
                scheduler.executor.execute(new androidx.camera.camera2.internal.e0_2(11, scheduler));
                break;
            case 0:
                ((ComponentActivity) this.r).invalidateOptionsMenu();
                break;
            case 2:
                ((Toolbar) this.r).invalidateMenu();
                break;
            case 3:
                ((g0_2.d_2) this.r).c();
                break;
            case 4:
                for (DeferrableSurface deferrableSurface : ((ProcessingCaptureSession) this.r).e) {
                    deferrableSurface.b();
                }
                break;
            case 5:
                ((w0_2) this.r).a();
                break;
            case 6:
                ((ExecutorService) this.r).shutdown();
                break;
            case 7:
                ((e0_2.h_2) this.r).c();
                break;
            case 8:
                ((HandlerThread) this.r).quitSafely();
                break;
            case 9:
                a();
                break;
            case 10:
                ((e1_2) this.r).e.cancel(true);
                break;
            case 11:
                ((futures.PendingResult) this.r).cancel(true);
                break;
            case 13:
                ArrayList transitioningViews = (ArrayList) this.r;
                KotlinIntrinsics.checkParameterNotNull(transitioningViews, "$transitioningViews");
                h0_2.b(transitioningViews, 4);
                break;
            case 14:
                n0_2 owner = (n0_2) this.r;
                n0_2 instance = n0_2.y;
                KotlinIntrinsics.checkParameterNotNull(owner, "this$0");
                // ON_PAUSE is dispatched only when owner.r is 0, and s records that it was.
                // ON_STOP follows only when owner.q is also 0 and s is set, so a stop never comes
                // before a pause. t then records the stop.
                if (owner.r == 0) {
                    owner.s = true;
                    owner.v.f(Lifecycle.Event.ON_PAUSE);
                }
                if (owner.q == 0 && owner.s) {
                    owner.v.f(Lifecycle.Event.ON_STOP);
                    owner.t = true;
                    break;
                }
                break;
            case 15:
                f.f(this.r);
                KotlinIntrinsics.checkParameterNotNull(null, "this$0");
                throw null;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
