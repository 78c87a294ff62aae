/*
 * Supplier that, on every get, wraps its component and key in a new ComponentContainer and returns
 * what the component's factory provides from it.
 */
package app.inject;

import app.supply.Supplier;

public final class DependencyProvider implements Supplier {
   public final MultiCallback key;
   public final Component component;

   public DependencyProvider(MultiCallback key, Component component) {
      this.key = key;
      this.component = component;
   }

   @Override
   public final Object get() {
      MultiCallback key = this.key;
      Component component = this.component;
      return component.factory.provide(new ComponentContainer(component, key));
   }
}
