/*
 * Appends the live-tracking page factory and then the GPS page factory to the given list.
 */
package nu.veldezo.event_core.feature.profile.setup

import androidx.fragment.app.Fragment

class GpsTrackingFragmentsAdder(
    private val fragments: MutableList<(Boolean) -> Fragment>,
) : () -> Unit {

    override fun invoke() {
        fragments += LiveTrackingFragmentFactory()
        fragments += GpsFragmentFactory()
    }
}
