/*
 * Provider that hands back the object it was built with and ignores the container.
 */
package app.inject;

public final class ValueProvider implements Provider {
   public final Object value;

   public ValueProvider(Object value) {
      this.value = value;
   }

   @Override
   public final Object provide(ComponentContainer container) {
      return this.value;
   }
}
