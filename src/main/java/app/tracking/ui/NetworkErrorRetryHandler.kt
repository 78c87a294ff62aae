/*
 * Answers any network error by asking the fragment to show its general error, whatever kind the
 * error is.
 */
package app.tracking.ui

import nu.veldezo.event_core.feature.tracking.TrackingMapFragment
import nu.veldezo.shared.data.model.NetworkError

class NetworkErrorRetryHandler(
    private val fragment: TrackingMapFragment,
) : Function1<NetworkError, Unit> {

    override fun invoke(it: NetworkError) {
        fragment.showGeneralError()
    }
}
