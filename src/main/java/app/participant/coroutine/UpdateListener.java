/*
 * Callback interface whose one method takes no arguments and returns nothing.
 */
package app.participant.coroutine;

public interface UpdateListener {
    void onChanged();
}
