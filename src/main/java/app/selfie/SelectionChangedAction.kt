package app.selfie

internal class SelectionChangedAction(
    private val holder: OverlayAdapter,
) : (Int) -> Unit {
    /**
     * onItemSelected fires on every tap, even when the same item is tapped again.
     */
    override fun invoke(value: Int) {
        holder.onItemSelected(value)

        // Only the old and new rows are redrawn, and only when the selection changes.
        if (value != holder.selectedPosition) {
            val oldPosition = holder.selectedPosition
            holder.selectedPosition = value
            holder.notifyItemChanged(oldPosition)
            holder.notifyItemChanged(value)
        }
    }
}
