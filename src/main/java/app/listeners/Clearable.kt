/*
 * The single hook a row offers for dropping its overlay image.
 */
package app.listeners

/** A row that shows an overlay image: [clearOverlayImage] drops it when the row is reused. */
interface Clearable {
    fun clearOverlayImage()
}
