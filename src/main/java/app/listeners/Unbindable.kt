/*
 * The single hook for releasing what a row holds before reuse.
 */
package app.listeners

/** A row that holds on to something (an image load) that must be let go before the row is reused. */
interface Unbindable {
    fun unbind()
}
