/*
 * Holds the Firebase Analytics instance for Sport-ID. The companion's PROVIDERS list names
 * Firebase as its only provider.
 */
package app.sportid.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import nu.veldezo.shared.analytics.Analytics

/** Sport-ID's analytics: the providers it logs to and the Firebase instance. */
class SportIdAnalytics(@JvmField val firebaseAnalytics: FirebaseAnalytics) {
    companion object {
        @JvmField
        val PROVIDERS: List<Analytics.Provider> = listOf(Analytics.Provider.FIREBASE)
    }
}
