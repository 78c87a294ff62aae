/*
 * One class serves several unrelated callback interfaces. The tag q chooses the branch each method
 * takes, and r_3 holds the object that branch works on, cast to the type that branch expects.
 * Future-completer branches store the completer on their target under that target's lock, or start
 * work that will complete it, and return a debug label. Other branches run database statements,
 * update a preview stream state, or read a field from a request. Calling a method with a q it was
 * not built for sends it to that method's default branch and casts r_3 to the wrong type.
 */
package androidx.camera.camera2.internal;

import android.database.sqlite.SQLiteDatabase;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.view.PreviewView;

import java.util.Collections;

// The library's part of e0_2; the app's part is FragmentResultMenuRefreshCallbacks in src/main/java.
public final class e0_2 implements m0.b_2.c_2, s0_2.a_2, o.a_2, e4.a_2.a_3,
      d4.i_2.a_2, fb.a_2.b_2 {
   /**
    * Selects the branch in every method, so it must match the type of r_3.
    */
   public final int q;
   public final Object r_3;

   /**
    * Stores the completer under the reader's lock a so code that holds the lock sees it
    * consistently.
    */
   private final void f(m0.b_2.a_2 completer) {
      androidx.camera.core.q0_2 imageReader = (androidx.camera.core.q0_2) this.r_3;
      synchronized (imageReader.a) {
         imageReader.k = completer;
      }
   }

   private final String g(m0.b_2.a_2 completer) {
      DeferrableSurface deferrableSurface = (DeferrableSurface) this.r_3;
      synchronized (deferrableSurface.a) {
         deferrableSurface.d = completer;
      }
      return "DeferrableSurface-termination(" + deferrableSurface + ")";
   }

   @Override
   public final Object a() {
      // Tag 10 delegates to d4.c_2.i(). Any other tag calls target.c.b(item, 1) for each item from
      // target.b.N() and returns null.
      switch (this.q) {
         case 10:
            return ((d4.c_2) this.r_3).i();
         default:
            c4.g_2 target = (c4.g_2) this.r_3;
            for (z3.k_2 create : target.b.N()) {
               target.c.b(create, 1);
            }
            return null;
      }
   }

   @Override
   public final Object apply(Object obj) {
      switch (this.q) {
         case 6: {
            androidx.camera.core.t0 request = (androidx.camera.core.t0) this.r_3;
            Surface surface = (Surface) obj;
            // The surface argument is ignored, and the request's p field is returned.
            return request.p;
         }
         case 8: {
            androidx.camera.view.a_2 streamListener = (androidx.camera.view.a_2) this.r_3;
            Void unused = (Void) obj;
            streamListener.getClass();
            streamListener.a(PreviewView.StreamState.STREAMING);
            return null;
         }
         default: {
            // Runs the SQL text held in r_3, then removes every events row whose num_attempts has
            // reached 16 or more.
            String str = (String) this.r_3;
            SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
            w3.b_2 encoding = d4.i_2.u;
            sQLiteDatabase.compileStatement(str).execute();
            sQLiteDatabase.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
            return null;
         }
      }
   }

   @Override
   public final String e(m0.b_2.a_2 completer) {
      // Tags 0 to 5 take their own branches, except tag 2, which is not listed. Tag 2 and every
      // other tag fall through to the DeferrableSurface branch at the end.
      switch (this.q) {
         case 0: {
            g0_2.a_2 task = (g0_2.a_2) this.r_3;

            n1_2 control = task.a.h;
            // When the control is inactive, the future fails at once and no request is sent.
            if (!control.b) {
               completer.b(new CameraControl.OperationCanceledException("Camera is not active."));
            } else {
               androidx.camera.core.impl.x_2.a_2 aVar = new androidx.camera.core.impl.x_2.a_2();
               // The request reuses the control's template c, and the e flag is set on the
               // builder.
               aVar.c = control.c;
               aVar.e = true;
               androidx.camera.core.impl.t0 B = androidx.camera.core.impl.t0.B();
               // A value of 1 for CONTROL_AE_PRECAPTURE_TRIGGER is the framework's START constant.
               Integer trigger = Integer.valueOf(1);
               B.E(r.a_2.A(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER),
                     trigger);
               aVar.c(new r.a_2(androidx.camera.core.impl.x0_2.A(B)));
               // The completer goes to the m1_2 capture callback, which is responsible for
               // settling it once the request is handled.
               aVar.b(new m1_2(completer));
               control.a.r(Collections.singletonList(aVar.d()));
            }
            // This runs in both branches, so the flag is set even when the request was cancelled.
            task.b.b = true;
            return "AePreCapture";
         }
         case 1:
            ((g0_2.e_2) this.r_3).a = completer;
            return "waitFor3AResult";
         case 3: {
            w.a_2 cameraControl = (w.a_2) this.r_3;
            cameraControl.getClass();
            // Hands the completer to the control's executor d, which completes it later on that
            // thread.
            cameraControl.d.execute(new g.q_2(cameraControl, 9, completer));
            return "addCaptureRequestOptions";
         }
         case 4: {
            androidx.camera.core.x_2 pipeline = (androidx.camera.core.x_2) this.r_3;
            // Stored under the pipeline's lock h. The label is returned while the lock is still
            // held.
            synchronized (pipeline.h) {
               pipeline.k = completer;
               return "CaptureProcessorPipeline-close";
            }
         }
         case 5:
            f(completer);
            return "ProcessingImageReader-close";
      }
      // Every tag without its own case ends here, treating r_3 as a DeferrableSurface.
      return g(completer);
   }
}
