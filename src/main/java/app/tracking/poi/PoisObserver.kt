/*
 * Flattens the published group list into the adapter's list by placing each selected group's POIs
 * right after its group row, then submits the result.
 */
package app.tracking.poi

import app.race.SelectableItem
import nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailBottomSheetFragment

class PoisObserver(
    private val fragment: RaceDetailBottomSheetFragment
) : (List<SelectableItem<*>>) -> Unit {
    public override fun invoke(pois: List<SelectableItem<*>>) {
        val newPois = buildList<SelectableItem<*>> {
            // Build mixed list of groups and pois
            pois.forEach {
                add(it)

                // Every incoming entry is cast as a group. For example, [A selected, B] becomes
                // [A, A's POIs..., B].
                if ((it as SelectableItem<PoiGroup>).isSelected) {
                    addAll(it.item.pois)
                }
            }
        }

        fragment.poiAdapter.submitList(newPois)
    }
}
