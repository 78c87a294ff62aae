/*
 * Wraps the tracker in a nested Logger exposed as a Java field. Its log forwards each event to
 * track.
 */
package tracking

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker

/** Analytics of the QR screens. */
class QrTracker(tracker: AnalyticsTracker) {
    @JvmField
    val logger = Logger(tracker)

    class Logger(private val tracker: AnalyticsTracker) {
        fun log(event: AnalyticsEvent) = tracker.track(event)
    }
}
