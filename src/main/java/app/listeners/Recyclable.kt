/*
 * The single hook a row offers for releasing content on recycle.
 */
package app.listeners

/** A list row that lets go of its content when it goes back to the pool. */
interface Recyclable {
    fun onRecycled()
}
