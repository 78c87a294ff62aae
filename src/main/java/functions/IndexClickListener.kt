/*
 * A single-method interface, so Kotlin or Java lambdas can take the position.
 */
package functions

/** A click on the list item at a position. */
fun interface IndexClickListener {
    fun invoke(position: Int)
}
