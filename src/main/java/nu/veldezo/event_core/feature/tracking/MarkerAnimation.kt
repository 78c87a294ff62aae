package nu.veldezo.event_core.feature.tracking

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import tracking.LivePassing

/**
 * One participant's move along the course segment [start]..[end] (path indexes [startIndex] and
 * [endIndex]), begun at [startMillis] and lasting [durationMs]. A move [heldAtLoop] keeps the
 * marker at the next timing loop until a new passing arrives.
 */
data class MarkerAnimation(
    val marker: Marker?,
    val polyline: Polyline?,
    val passing: LivePassing,
    val startIndex: Int,
    val endIndex: Int,
    val nextLoop: ParticipantMarkerAnimator.NextTimingLoop?,
    val start: LatLng,
    val end: LatLng,
    val startMillis: Long,
    val durationMs: Double,
    val heldAtLoop: Boolean,
)
