/*
 * Watches capture results and settles a pending future once a result proves its request took
 * effect. Tag 0 handles a torch change, and any other tag handles a Camera2CameraControl options
 * update. Both branches return false, whether or not a future was completed.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

/** Completes pending futures once a matching capture result arrives. */
public final class e2_2 implements r_2.c_2 {

   /**
    * Tag 0 means b is a g2_2; any other value means b is a w.a_2.
    */
   public final int a;
   public final Object b;

   public e2_2(int i, Object obj) {
      a = i;
      b = obj;
   }

   @Override
   public final boolean a(TotalCaptureResult totalCaptureResult) {
      switch (this.a) {
         case 0: {
            g2_2 g2 = (g2_2) this.b;
            if (g2.f != null) {
               Integer flashMode = totalCaptureResult.getRequest().get(CaptureRequest.FLASH_MODE);
               // The pending torch future completes only when the request's flash state matches
               // the target g. A FLASH_MODE of 2 is the framework's TORCH value. For example, with
               // g true, a request with FLASH_MODE 0 leaves the future pending, and the next one
               // with 2 completes it.
               if ((flashMode != null && flashMode.intValue() == 2) == g2.g) {
                  g2.f.a(null);
                  // Clearing the pending future means a later matching result cannot complete it a
                  // second time.
                  g2.f = null;
               }
            }
            return false;
         }
         default: {
            w.a_2 cameraControl = (w.a_2) this.b;
            m0.b_2.a_2<Void> completer = null;
            Object tag = totalCaptureResult.getRequest().getTag();
            if (tag instanceof androidx.camera.core.impl.j1_2) {
               androidx.camera.core.impl.j1_2 tagBundle = (androidx.camera.core.impl.j1_2) tag;
               if (cameraControl.g != null) {
                  Integer num = (Integer) tagBundle.a("Camera2CameraControl");
                  // A request is matched by the hash code of the pending completer, which is
                  // stored in the tag bundle. For example, if the completer's hash is 12345, only
                  // a result tagged 12345 completes it, while results from older requests with
                  // other values leave it pending.
                  if (num != null && num.equals(cameraControl.g.hashCode())) {
                     completer = cameraControl.g;
                     cameraControl.g = null;
                  }
               }
            }
            if (completer != null) {
               // Completion happens after the field is cleared, so the same completer is never
               // completed twice from here.
               completer.a(null);
            }
            return false;
         }
      }
   }
}
