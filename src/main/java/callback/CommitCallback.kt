/*
 * Declares a single method, so a Kotlin lambda can stand in for it.
 */
package callback

/** Called once a submitted list has been applied to the adapter. */
fun interface CommitCallback {
    fun onCommitted()
}
