/*
 * Wraps one AnalyticsTracker for the participant detail screens, and Logger passes each logged
 * event to that same tracker's track call.
 */
package app.participant.coroutine

import analytics.AnalyticsTracker

/** The participant detail screens' analytics. */
class ParticipantAnalytics(@JvmField val tracker: AnalyticsTracker) {

    /** The same tracker, under the name the share click logs with. */
    @JvmField
    val logger = Logger(tracker)

    class Logger(private val tracker: AnalyticsTracker) {
        fun log(event: analytics.AnalyticsEvent) = tracker.track(event)
    }
}
