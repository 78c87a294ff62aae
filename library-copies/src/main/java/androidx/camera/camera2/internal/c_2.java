/*
 * Keeps a zoom ratio in b and writes it into each capture request it builds, using
 * CONTROL_ZOOM_RATIO. The limits come from the camera's CONTROL_ZOOM_RATIO_RANGE, which is read
 * once at construction. Capture results are ignored, and reset returns the ratio to 1.0.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Range;

/** Zoom handling through {@link CaptureRequest#CONTROL_ZOOM_RATIO}. */
public final class c_2 implements h2_2.b_2 {

   /**
    * This range is fixed after construction, and c and d report its upper and lower ends.
    */
   public final Range<Float> a;
   /**
    * The ratio sent with each request. It starts at 1.0, meaning no zoom.
    */
   public float b = 1.0f;

   public c_2(s.r_2 characteristics) {
      this.a = characteristics.a(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
   }

   @Override
   public final void a(TotalCaptureResult totalCaptureResult) {
   }

   @Override
   public final void b(r.a_2.a_3 builder) {
      // Puts the current ratio on the request builder.
      builder.d(CaptureRequest.CONTROL_ZOOM_RATIO, Float.valueOf(this.b));
   }

   @Override
   public final float c() {
      return ((Float) this.a.getUpper()).floatValue();
   }

   @Override
   public final float d() {
      return ((Float) this.a.getLower()).floatValue();
   }

   @Override
   public final void e() {
      // Resets to no zoom. The next request built by b sends 1.0.
      this.b = 1.0f;
   }
}
