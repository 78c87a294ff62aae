package app.dialogs

class DateRangeClickListener(
    private val adapter: DateRangeAdapter
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        val selectedRange = adapter.ranges[position]

        // Deselect if the same range is selected again
        val newSelection = if (selectedRange == adapter.selectedRange) null else selectedRange
        // Only reports the new choice; selectedRange is not changed here.
        adapter.onRangeSelected(newSelection)
    }
}
