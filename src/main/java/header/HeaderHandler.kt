/*
 * A fun interface, so a header's click handler can be given as a lambda.
 */
package header

/** A list header's click handler. */
fun interface HeaderHandler {
    fun handleClick()
}
