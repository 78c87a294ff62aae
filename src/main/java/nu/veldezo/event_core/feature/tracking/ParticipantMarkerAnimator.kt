/*
 * Moves participant markers along the course and draws each one's trail. animationJobs holds a
 * move's Job under its participant id. animate steps the marker every FRAME_MILLIS until its
 * segment ends, then drops that entry and calls onAnimationFinished. The markers and trails live
 * in markerManager's maps, which clear empties along with the jobs. nextTimingLoop picks the loop
 * a move heads towards.
 */
package nu.veldezo.event_core.feature.tracking

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import markers.MarkerManager
import nu.veldezo.event_core.data.model.TimingLoop
import tracking.LivePassing

/**
 * Moves the participant markers of the live map along the course. The markers and trails are the
 * ones [markerManager] raises and highlights.
 */
class ParticipantMarkerAnimator(private val markerManager: MarkerManager) {

    /** The next timing loop ahead of a passing; an active loop may not be passed before its passing. */
    data class NextTimingLoop(val loop: TimingLoop, val pathIndex: Int?, val isActive: Boolean)

    var map: GoogleMap? = null
    val path: MutableList<LatLng> = ArrayList()
    val timingLoops: MutableList<TimingLoop> = ArrayList()
    var onAnimationFinished: () -> Unit = {}

    /** Told of each step of a marker (participant id, position). */
    var onMarkerMoved: (Long, LatLng) -> Unit = { _, _ -> }
    /**
     * Keyed by participant id. animate removes its own entry when the move ends, and clear cancels
     * and drops all of them.
     */
    val animationJobs: MutableMap<Long, Job> = LinkedHashMap()
    /**
     * These are views onto markerManager's maps, not copies, so clear removes the entries there
     * too.
     */
    val markers: MutableMap<Long, Marker> get() = markerManager.markers
    val polylines: MutableMap<Long, Polyline> get() = markerManager.trails

    /**
     * Moves the marker from start to end in steps, and draws the trail from the segment start to
     * the marker. A move held at a loop stays at its start.
     */
    suspend fun animate(animation: MarkerAnimation) {
        val duration = animation.durationMs
        if (!animation.heldAtLoop && duration > 0.0) {
            while (true) {
                val elapsed = System.currentTimeMillis() - animation.startMillis
                // Clamped so that a late frame lands exactly on end. With durationMs 2000 and 500
                // ms elapsed, the marker is a quarter of the way along; after 2500 ms it sits at
                // end.
                val fraction = (elapsed / duration).coerceIn(0.0, 1.0)
                // Straight-line interpolation in latitude and longitude, not along a great circle.
                val position = LatLng(
                    animation.start.latitude + (animation.end.latitude - animation.start.latitude) * fraction,
                    animation.start.longitude + (animation.end.longitude - animation.start.longitude) * fraction,
                )
                animation.marker?.position = position
                onMarkerMoved(animation.passing.participant.id, position)
                // The trail is just the segment start and the marker's current point.
                animation.polyline?.points = listOf(animation.start, position)
                // Checked after drawing, so the final frame at end is always drawn before the loop
                // exits.
                if (fraction >= 1.0) break
                // delay is where cancellation lands: a cancelled move throws here and skips the
                // job removal and onAnimationFinished below.
                delay(FRAME_MILLIS)
            }
        } else if (!animation.heldAtLoop) {
            animation.marker?.position = animation.end
        }
        // Reached for held moves too, so the finished callback fires even when nothing moved.
        animationJobs.remove(animation.passing.participant.id)
        onAnimationFinished()
    }

    /** Removes every marker and trail and stops their moves. */
    fun clear() {
        // Jobs are cancelled before their markers and trails are removed.
        animationJobs.values.forEach { it.cancel() }
        animationJobs.clear()
        markers.values.forEach { it.remove() }
        markers.clear()
        polylines.values.forEach { it.remove() }
        polylines.clear()
    }

    companion object {
        private const val FRAME_MILLIS = 100L

        /**
         * The first loop beyond the passing's loop, by distance. Hidden loops are not active: a
         * marker may run past them.
         */
        @JvmStatic
        fun nextTimingLoop(timingLoops: List<TimingLoop>, passing: LivePassing): NextTimingLoop? {
            val current = passing.timingLoop
            // Loops at exactly the passing's distance are skipped. With loops at 0, 5000 and 10000
            // and a passing at 5000, the result is the 10000 loop; past the last loop the result
            // is null. Ties keep the first loop in list order.
            return timingLoops
                .filter { it.distance > current.distance }
                .minByOrNull { it.distance }
                ?.let { NextTimingLoop(it, it.pathIndex, !it.isHidden) }
        }
    }
}
