/*
 * Packs the race's routes, its timing loops and the second list into TrackingMapData, using an
 * empty list wherever the race or list is null.
 */
package nu.veldezo.event_core.feature.tracking

import nu.veldezo.event_core.data.model.Race
import tracking.TrackingMapData

object RaceListsMapper : (Pair<Race?, List<*>?>) -> TrackingMapData {

    override fun invoke(
        pair: Pair<Race?, List<*>?>,
    ): TrackingMapData {
        val race = pair.first
        return TrackingMapData(
            race?.routes().orEmpty(),
            race?.timingLoops.orEmpty(),
            (pair.second).orEmpty(),
        )
    }
}
