package nu.veldezo.event_core.feature.tracking

import nu.veldezo.event_core.data.model.Poi

/**
 * A null list from either source counts as empty, so one side still shows while the other has no
 * value.
 */
object MergeListsFunction : (Pair<List<Poi>?, List<Poi>?>) -> List<Poi> {
    override fun invoke(
        pair: Pair<List<Poi>?, List<Poi>?>,
    ): List<Poi> {
        val (pois, loopPois) = pair
        // Loop points come before the other points of interest
        return buildList {
            addAll(loopPois.orEmpty())
            addAll(pois.orEmpty())
        }
    }
}
