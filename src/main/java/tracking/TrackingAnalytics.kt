/*
 * Takes two trackers. The first is wrapped in a nested Logger whose log forwards each event to
 * track, and the second is exposed unchanged as analytics. Both are exposed for Java callers as
 * fields.
 */
package tracking

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import javax.inject.Inject

/**
 * The analytics of the live-tracking screens: [logger] logs the app's own events, [analytics] is
 * the event library's tracker.
 */
class TrackingAnalytics @Inject constructor(
    tracker: AnalyticsTracker,
    val analytics: AnalyticsTracker,
) {
    @JvmField
    val logger = Logger(tracker)

    class Logger(private val tracker: AnalyticsTracker) {
        fun log(event: AnalyticsEvent) = tracker.track(event)
    }
}
