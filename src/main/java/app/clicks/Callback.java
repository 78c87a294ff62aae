/*
 * Declares a single action with no arguments and no result, run through execute.
 */
package app.clicks;

public interface Callback {
    public void execute();
}
