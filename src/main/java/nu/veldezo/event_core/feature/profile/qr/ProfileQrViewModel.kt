/*
 * Holds the QR sheet's two analytics helpers, both built from one injected tracker; it keeps no
 * other state.
 */
package nu.veldezo.event_core.feature.profile.qr

import profileqr.ProfileQrAnalytics
import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import tracking.QrTracker

/** State of the profile QR sheet. */
class ProfileQrViewModel(analyticsTracker: AnalyticsTracker) : ViewModel() {

    @JvmField
    val tracker = QrTracker(analyticsTracker)

    @JvmField
    val analytics = ProfileQrAnalytics(analyticsTracker)
}
