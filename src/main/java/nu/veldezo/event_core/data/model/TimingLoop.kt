package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/**
 * A timing point on a race course. [distance] is in metres from the start; [pathIndex] is the
 * index of the course point it lies on, when known.
 */
@JsonClass(generateAdapter = true)
data class TimingLoop(
    val id: Long,
    val type: TimingLoopType = TimingLoopType.SPLIT,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val distance: Double = 0.0,
    val isHidden: Boolean = false,
    val isStart: Boolean = false,
    val pathIndex: Int? = null,
)
