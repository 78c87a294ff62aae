/*
 * Sorts the race's POIs by sortOrder. sortedBy is stable, so equal orders keep their list order,
 * and a null list gives an empty one.
 */
package nu.veldezo.event_core.feature.tracking

import nu.veldezo.event_core.data.model.Poi

/** The race's points of interest in their sort order; none while not loaded. */
object PoiMapper : (List<Poi>?) -> List<Poi> {
    override fun invoke(pois: List<Poi>?): List<Poi> = pois.orEmpty().sortedBy { it.sortOrder }
}
