/*
 * Provider that returns the LibraryVersion passed at construction, whatever container it is given.
 */
package app.inject;

import app.libversion.LibraryVersion;

public final class InstanceProvider implements Provider {
   public final Object value;

   public InstanceProvider(LibraryVersion value) {
      this.value = value;
   }

   @Override
   public final Object provide(ComponentContainer container) {
      return this.value;
   }
}
