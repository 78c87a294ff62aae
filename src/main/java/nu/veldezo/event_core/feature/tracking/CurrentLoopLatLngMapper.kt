/*
 * Gives the position of the race's first timing loop, but only while the state is NotStarted and
 * that loop is a start loop. In every other case it gives null.
 */
package nu.veldezo.event_core.feature.tracking

import com.google.android.gms.maps.model.LatLng
import nu.veldezo.event_core.data.model.Race

object CurrentLoopLatLngMapper : (Pair<Race?, GpsTrackingState?>) -> LatLng? {

    override fun invoke(
        pair: Pair<Race?, GpsTrackingState?>,
    ): LatLng? {
        return when {
            pair.second !is GpsTrackingState.NotStarted || pair.first == null -> null
            else -> pair.first?.timingLoops
                ?.firstOrNull()
                ?.takeIf { it.isStart }
        }
            ?.let { LatLng(it.latitude, it.longitude) }
    }

}
