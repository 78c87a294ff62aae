/*
 * Carries what the live map draws: the course, the timing loops and the passings. The passings are
 * filtered once, when the object is built, while path simply returns routes.
 */
package tracking

import com.google.android.gms.maps.model.LatLng
import nu.veldezo.event_core.data.model.TimingLoop

/**
 * What the live map animates: the course ([routes], as [path] on the map), the timing loops and
 * the latest passing of each participant. Items of [passingItems] that are not passings are left
 * out.
 */
class TrackingMapData(
    val routes: List<LatLng>,
    val timingLoops: List<TimingLoop>,
    passingItems: List<*>,
) {
    /**
     * filterIsInstance builds a new list, so later changes to a mutable passingItems list are not
     * seen here.
     */
    val passings: List<LivePassing> = passingItems.filterIsInstance<LivePassing>()

    val path: List<LatLng> get() = routes
}
