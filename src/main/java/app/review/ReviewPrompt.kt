/*
 * A single-method contract for showing a review prompt when one is due.
 */
package app.review

/** Asks the user for a store review when one is due. */
interface ReviewPrompt {
    fun promptIfDue()
}
