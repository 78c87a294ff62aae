/*
 * Builds the selectable group list from raw POIs. Each POI is wrapped as unselected, and the POIs
 * are bucketed by icon, turned into PoiGroup entries and sorted by group name.
 */
package app.tracking.poi

import app.race.SelectableItem
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.data.model.Poi

class TransformPoisCoroutine(
    private val pois: List<Poi>,
    private val groups: List<PoiGroup>
) : suspend CoroutineScope.() -> List<SelectableItem<PoiGroup>> {
    override suspend fun invoke(scope: CoroutineScope) = run()

    public fun run(): List<SelectableItem<PoiGroup>> {
        return pois
            .map {
                SelectableItem(it, false)
            }
            .groupBy {
                // POIs without an icon share the UNKNOWN bucket. Each group is named after its
                // first POI's category, or "" if that is null, and lists its POIs by sortOrder. A
                // group is selected when any given group has the same icon, so an earlier
                // selection carries over.
                it.item.icon ?: Icon.UNKNOWN
            }
            .map { entry ->
                SelectableItem(
                    PoiGroup(
                        entry.key,
                        entry.value.firstOrNull()?.item?.categoryName ?: "",
                        entry.value.sortedBy { it.item.sortOrder }
                    ),
                    groups.map { it.icon }.contains(entry.key)
                )
            }
            .sortedBy {
                it.item.name
            }
    }

}
