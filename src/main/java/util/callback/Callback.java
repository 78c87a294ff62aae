/*
 * Declares a single action with no arguments and no result, run through call().
 */
package util.callback;

public interface Callback {

    void call();

}
