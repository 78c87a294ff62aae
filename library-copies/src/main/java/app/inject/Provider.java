/*
 * Single-method source of an object, given a ComponentContainer to draw from.
 */
package app.inject;

public interface Provider<T> {
    Object provide(ComponentContainer componentContainer);
}
