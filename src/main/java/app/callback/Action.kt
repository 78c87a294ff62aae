/*
 * Kotlin lambdas convert to this fun interface wherever an Action is expected.
 */
package app.callback

/** A click action with no arguments. */
fun interface Action {
    fun invoke()
}
