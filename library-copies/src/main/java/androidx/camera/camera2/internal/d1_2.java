/*
 * After each completed capture, this callback builds a request from the capture config of the
 * session's current SessionConfig and submits it through the session's c method. Reading that
 * config and submitting happen under the session's lock a, so the config cannot change between the
 * two steps.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.core.impl.SessionConfig;

import java.util.Collections;

/**
 * A callback that, once a capture completes, submits a {@link CaptureRequest#FLASH_MODE_OFF}
 * request built from the capture config of the current session config.
 * */
public final class d1_2 extends CameraCaptureSession.CaptureCallback {

   public final CaptureSession a;

   public d1_2(CaptureSession androidx2CaptureSession) {
      this.a = androidx2CaptureSession;
   }

   @Override
   public final void onCaptureCompleted(CameraCaptureSession cameraCaptureSession,
         CaptureRequest captureRequest,
         TotalCaptureResult totalCaptureResult) {
      // Locks the same object the session uses, so this runs in step with other session updates
      // that hold it.
      synchronized (this.a.a) {
         SessionConfig sessionConfig = this.a.g;
         // Once the session has no config, completions submit nothing.
         if (sessionConfig == null) {
            return;
         }
         androidx.camera.core.impl.x_2 captureConfig = sessionConfig.f;

         androidx.camera.core.l0_2.a("CaptureSession", "Submit FLASH_MODE_OFF request");

         CaptureSession androidx2 = this.a;
         // Throws NullPointerException if p is null, before anything is submitted.
         androidx2.p.getClass();
         // Submits exactly one config, derived from the current one by v.o_2.a.
         androidx2.c(Collections.singletonList(v.o_2.a(captureConfig)));
      }
   }
}
