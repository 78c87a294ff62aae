/*
 * Maps a clicked adapter position to its participant and hands it to the adapter's click callback.
 */
package app.tracking.ui

class ParticipantClickHandler(
    private val adapter: ParticipantAdapter,
) : Function1<Int, Unit> {

    override fun invoke(it: Int) {
        val participant = adapter.currentList[it]
        adapter.onParticipantClick(participant)
    }
}
