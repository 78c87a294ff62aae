/*
 * Logs AnalyticsEvent objects to Firebase Analytics, building the parameter Bundle with toBundle
 * at the moment each event is sent.
 */
package analytics

import com.google.firebase.analytics.FirebaseAnalytics

/** The app's analytics, on Firebase Analytics. */
class AnalyticsTracker(private val firebaseAnalytics: FirebaseAnalytics) {

    /** Sends [event] with its parameters. */
    fun track(event: AnalyticsEvent) {
        firebaseAnalytics.logEvent(event.name, event.params.toBundle())
    }
}
