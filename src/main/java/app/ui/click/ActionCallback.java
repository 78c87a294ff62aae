/*
 * Declares one callback, onAction, which takes no arguments and returns nothing.
 */
package app.ui.click;

public interface ActionCallback {
    void onAction();
}
