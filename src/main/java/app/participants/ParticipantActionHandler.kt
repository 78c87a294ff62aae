/*
 * Forwards an action click to the adapter's onEmptyButtonClicked.
 */
package app.participants

class ParticipantActionHandler(
    private val viewModel: ParticipantListAdapter,
) : () -> Unit {

    override fun invoke() {
        viewModel.onEmptyButtonClicked()
    }
}
