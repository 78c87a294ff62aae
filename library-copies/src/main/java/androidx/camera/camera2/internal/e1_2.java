package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraDevice;

import androidx.camera.core.impl.SessionConfig;

import java.util.List;

/** Operations on a capture session that is built from a {@link SessionConfig}. */
public interface e1_2 {

   void e();

   /** Closes the current capture session when it is no longer in use. */
   void close();

   /**
    * @return the {@link androidx.camera.core.impl.x_2} capture configs of this session.
    */
   List<androidx.camera.core.impl.x_2> b();

   /**
    * @return the {@link SessionConfig} of this session.
    */
   SessionConfig d();

   e7.a_2 a();

   /**
    * Issues the given capture configs to the session.
    *
    * @param captureConfigs the capture configs to issue.
    */
   void c(List<androidx.camera.core.impl.x_2> captureConfigs);

   /**
    * Opens a session for the session config on the given camera device.
    *
    * @param sessionConfig     the configuration of the capture session.
    * @param cameraDevice      the {@link CameraDevice} used to create the capture session.
    * @param sessionOpenHelper a helper used while opening the session.
    * @return a {@link e7.a_2} for the opening of the session.
    */
   e7.a_2<Void> g(SessionConfig sessionConfig, CameraDevice cameraDevice, b2 sessionOpenHelper);

   /**
    * Sets the {@link SessionConfig} of this session.
    *
    * @param sessionConfig the {@link SessionConfig} to apply.
    */
   void f(SessionConfig sessionConfig);
}
