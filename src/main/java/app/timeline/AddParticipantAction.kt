/*
 * A function object invoked by the "add participant" tile. It calls the timeline adapter's
 * onFindClick.
 */
package app.timeline

/** The "add participant" tile: goes to finding participants to follow. */
internal class AddParticipantAction(
    private val adapter: TimelineAdapter,
) : () -> Unit {
    override fun invoke() {
        adapter.onFindClick()
    }
}
