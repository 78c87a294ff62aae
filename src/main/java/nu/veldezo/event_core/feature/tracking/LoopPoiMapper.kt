/*
 * Turns a race's visible timing loops into points of interest, each with the loop's id, type icon,
 * position and distance and two empty strings. Hidden loops are dropped, and a null race gives an
 * empty list.
 */
package nu.veldezo.event_core.feature.tracking

import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.data.model.Race

object LoopPoiMapper : (Race?) -> List<Poi> {
    override fun invoke(
        race: Race?,
    ): List<Poi> {
        return race?.timingLoops.orEmpty()
            .filter {
                !it.isHidden
            }
            .map {
                Poi(
                    it.id,
                    it.type.icon,
                    "",
                    "",
                    it.latitude,
                    it.longitude,
                    it.distance,
                )
            }
    }

}
