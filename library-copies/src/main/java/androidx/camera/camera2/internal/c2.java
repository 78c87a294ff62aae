/*
 * Fans each capture-session state event out to every callback in a list, in list order. Each
 * overridden method walks the list and calls the same method with the same arguments. The nested
 * class a_2 is the leaf: it turns the same events into calls on one framework
 * CameraCaptureSession.StateCallback, passing the session reached through g().a.a. One event, r,
 * is dropped there.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A helper to fan out session state callbacks to a list of provided callbacks.
 *
 * @implNote Pattern Used: Composite Pattern
 * */
public final class c2 extends v1_2.a_2 {

   /**
    * Holds the callbacks in the order they were given. A callback that appears twice receives
    * every event twice.
    */
   public final ArrayList a = new ArrayList();

   public c2(List<v1_2.a_2> list) {
      // Copies the entries, so later changes to the caller's list do not change who receives
      // events. A null list throws NullPointerException here.
      this.a.addAll(list);
   }

   @Override
   public final void l(y1 synchronizedCaptureSession) {
      // Callbacks run one after another on the calling thread. If one throws, the callbacks after
      // it in the list never see the event.
      Iterator it = this.a.iterator();
      while (it.hasNext()) {
         ((v1_2.a_2) it.next()).l(
               synchronizedCaptureSession);
      }
   }

   @Override
   public final void m(y1 synchronizedCaptureSession) {
      Iterator it = this.a.iterator();
      while (it.hasNext()) {
         ((v1_2.a_2) it.next()).m(
               synchronizedCaptureSession);
      }
   }

   @Override
   public final void n(v1_2 androidx2CaptureSession) {
      Iterator it = this.a.iterator();
      while (it.hasNext()) {
         ((v1_2.a_2) it.next()).n(androidx2CaptureSession);
      }
   }

   @Override
   public final void o(v1_2 androidx2CaptureSession) {
      Iterator it = this.a.iterator();
      while (it.hasNext()) {
         ((v1_2.a_2) it.next()).o(androidx2CaptureSession);
      }
   }

   @Override
   public final void p(y1 synchronizedCaptureSession) {
      Iterator it = this.a.iterator();
      while (it.hasNext()) {
         ((v1_2.a_2) it.next()).p(
               synchronizedCaptureSession);
      }
   }

   @Override
   public final void q(y1 synchronizedCaptureSession) {
      Iterator it = this.a.iterator();
      while (it.hasNext()) {
         ((v1_2.a_2) it.next()).q(
               synchronizedCaptureSession);
      }
   }

   @Override
   public final void r(v1_2 androidx2CaptureSession) {
      Iterator it = this.a.iterator();
      while (it.hasNext()) {
         ((v1_2.a_2) it.next()).r(androidx2CaptureSession);
      }
   }

   @Override
   public final void s(y1 synchronizedCaptureSession, Surface surface) {
      // The surface is passed unchanged to every callback along with the session.
      Iterator it = this.a.iterator();
      while (it.hasNext()) {
         ((v1_2.a_2) it.next()).s(synchronizedCaptureSession,
               surface);
      }
   }

   /** Forwards state changes to {@link CameraCaptureSession.StateCallback}s. */
   public static final class a_2 extends v1_2.a_2 {

      /**
       * The single delegate that receives every forwarded event.
       */
      public final CameraCaptureSession.StateCallback a;

      public a_2(List<CameraCaptureSession.StateCallback> list) {
         // Zero callbacks give a u0_2 and exactly one is used directly without a wrapper. Two or
         // more are combined into a t0, so every event method calls a single object.
         this.a = list.isEmpty() ? new u0_2() :
               list.size() == 1 ? (CameraCaptureSession.StateCallback) list.get(0) :
                     new t0(
                           list);
      }

      @Override
      public final void l(y1 synchronizedCaptureSession) {
         this.a.onActive(synchronizedCaptureSession.g().a.a);
      }

      @Override
      public final void m(y1 synchronizedCaptureSession) {
         // This event goes through the helper s.d_2.b rather than a direct StateCallback method
         // call.
         s.d_2.b(this.a, synchronizedCaptureSession.g().a.a);
      }

      @Override
      public final void n(v1_2 androidx2CaptureSession) {
         this.a.onClosed(androidx2CaptureSession.g().a.a);
      }

      @Override
      public final void o(v1_2 androidx2CaptureSession) {
         this.a.onConfigureFailed(androidx2CaptureSession.g().a.a);
      }

      @Override
      public final void p(y1 synchronizedCaptureSession) {
         this.a.onConfigured(synchronizedCaptureSession.g().a.a);
      }

      @Override
      public final void q(y1 synchronizedCaptureSession) {
         this.a.onReady(synchronizedCaptureSession.g().a.a);
      }

      /**
       * Intentionally empty, so this event never reaches the framework callback.
       */
      @Override
      public final void r(v1_2 androidx2CaptureSession) {
      }

      @Override
      public final void s(y1 synchronizedCaptureSession, Surface surface) {
         // Forwarded through s.b_2.a together with the surface.
         s.b_2.a(this.a, synchronizedCaptureSession.g().a.a, surface);
      }
   }
}
