/*
 * Holds one POI group: its icon, its display name and its POIs, each wrapped with a selection
 * flag.
 */
package app.tracking.poi

import app.race.SelectableItem
import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.data.model.Poi

data class PoiGroup(
    val icon: Icon,
    val name: String,
    val pois: List<SelectableItem<Poi>>
)
