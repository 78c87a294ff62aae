package nu.veldezo.event_core.data.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

/** One race of an event. [distance] is in metres; [timingLoops] are in course order. */
@JsonClass(generateAdapter = true)
data class Race(
    @JvmField val id: Long,
    val name: String = "",
    val start: ZonedDateTime,
    val distance: Double = 0.0,
    val state: RaceState = RaceState.BEFORE,
    val sport: Sport = Sport.UNKNOWN,
    val startType: RaceStartType = RaceStartType.GUNTIME,
    val stats: RaceStats = RaceStats(),
    val timingLoops: List<TimingLoop> = emptyList(),
    val route: List<RoutePoint> = emptyList(),
    val allowsGpsTracking: Boolean = false,
) {
    /** The course as map coordinates, start to finish. */
    fun routes(): List<LatLng> = route.map { LatLng(it.latitude, it.longitude) }

    /** One point of the course. */
    @JsonClass(generateAdapter = true)
    data class RoutePoint(val latitude: Double, val longitude: Double)
}
