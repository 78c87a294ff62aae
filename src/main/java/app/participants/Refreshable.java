/*
 * Declares one callback, refresh(), taking no arguments and returning nothing.
 */
package app.participants;

public interface Refreshable {
    void refresh();
}
