/*
 * A one-method contract for rows that clear their image when they are recycled.
 */
package app.recycler

/** A row that shows an image: [onViewRecycled] clears it when the row goes back to the pool. */
interface ImageClearable {
    fun onViewRecycled()
}
