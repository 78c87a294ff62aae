/*
 * Forwards every chosen position to onItemSelected. Only when that position differs from
 * selectedPosition does it store the new value and rebind both the old and new rows.
 */
package app.selfie

internal class SelectionChangedAction(
    private val adapter: OverlayAdapter,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        adapter.onItemSelected(value)

        if (value != adapter.selectedPosition) {
            val oldPosition = adapter.selectedPosition
            adapter.selectedPosition = value
            adapter.notifyItemChanged(oldPosition)
            adapter.notifyItemChanged(value)
        }
    }
}
