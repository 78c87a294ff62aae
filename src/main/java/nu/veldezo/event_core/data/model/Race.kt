package nu.veldezo.event_core.data.model

import com.google.android.gms.maps.model.LatLng
import app.checkpoints.RaceCheckpoints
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
    /**
     * The form the find-participants screen builds its "All" chip with: [title] is the name,
     * [startTime] the start, [eventState] the state and [checkpoints] the timing loops.
     */
    constructor(
        id: Long,
        title: String,
        startTime: ZonedDateTime,
        distance: Double,
        eventState: RaceState,
        sport: Sport,
        startType: RaceStartType,
        stats: RaceStats,
        checkpoints: RaceCheckpoints,
    ) : this(id, title, startTime, distance, eventState, sport, startType, stats, checkpoints.timingLoops)

    /** When the race starts, under the name the start-number screen reads it by. */
    val startDate: ZonedDateTime
        get() = start

    /** The race's state, under the name the participant-detail sheet reads. */
    val raceState: RaceState
        get() = state

    /** The course as map coordinates, start to finish. */
    fun routes(): List<LatLng> = route.map { LatLng(it.latitude, it.longitude) }

    /** One point of the course. */
    @JsonClass(generateAdapter = true)
    data class RoutePoint(val latitude: Double, val longitude: Double)
}
