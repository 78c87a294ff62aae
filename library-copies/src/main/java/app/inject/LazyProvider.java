/*
 * Supplier whose get forwards to a volatile delegate, which starts as the shared UNINITIALIZED
 * stub, while factory starts as ABSENT_PROVIDER. Because the field is volatile, a delegate
 * assigned on one thread is seen by get on another.
 */
package app.inject;

import androidx.camera.camera2.internal.f0_2;

import app.supply.Supplier;

public final class LazyProvider<T> implements Supplier<T> {
   public static final f0_2 ABSENT_PROVIDER = new f0_2(11);
   public static final StubSupplier UNINITIALIZED = new StubSupplier(1);
   public volatile Supplier<T> delegate;
   public f0_2 factory;

   public LazyProvider() {
      f0_2 absent = ABSENT_PROVIDER;
      StubSupplier uninitialized = UNINITIALIZED;
      this.factory = absent;
      this.delegate = uninitialized;
   }

   @Override
   public final T get() {
      return delegate.get();
   }
}
