/*
 * Declares one callback, reset(), taking no arguments and returning nothing.
 */
package app.settings.gender;

public interface Resettable {
    void reset();
}
