/*
 * Declares one callback, dismiss(), taking no arguments and returning nothing.
 */
package app.participants;

public interface Dismissable {
    void dismiss();
}
