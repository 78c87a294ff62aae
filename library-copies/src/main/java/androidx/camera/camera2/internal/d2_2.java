package androidx.camera.camera2.internal;

/** Enables or disables the torch on the executor of its {@link g2_2}. */
public final class d2_2 implements m0.b_2.c_2 {

   public final g2_2 q;
   public final boolean r;

   public d2_2(g2_2 torchControl, boolean enable) {
      this.q = torchControl;
      this.r = enable;
   }

   /**
    * Returns at once. The torch change runs on the control's executor d, which resolves the
    * completer through g2_2.a.
    */
   @Override
   public final String e(m0.b_2.a_2 completer) {
      g2_2 torchControl = this.q;
      boolean enable = this.r;
      torchControl.getClass();
      torchControl.d.execute(() -> torchControl.a(completer, enable));
      return "enableTorch: " + enable;
   }
}
