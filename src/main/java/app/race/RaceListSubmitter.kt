package app.race

import nu.veldezo.event_core.feature.race_list.RaceListBottomSheetFragment

/**
 * Flattens the race dates into adapter items and submits them to the adapter
 */
class RaceListSubmitter(private val fragment: RaceListBottomSheetFragment) :
    (List<SelectableItem<RaceDate>>) -> Unit {
    /**
     * Each date header is followed by its races only when it is selected. For example, Sat
     * selected and Sun not gives Sat, its races, then Sun. A null date adds no header, so its
     * races stand alone.
     */
    override fun invoke(dates: List<SelectableItem<RaceDate>>) {
        val items = buildList<SelectableItem<*>> {
            dates.forEach {
                val item = it.item
                val date = item.date
                val isSelected = it.isSelected

                // Add dates to list
                if (date != null) {
                    add(SelectableItem(date, isSelected))
                }

                // Add races to list if date is selected
                if (isSelected) {
                    addAll(item.races)
                }
            }
        }

        // ListAdapter diffs this against the current list before the display updates.
        fragment.adapter.submitList(items)
    }
}
