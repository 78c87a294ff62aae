/*
 * Maps each tracking state onto the fragment's controls and starts or stops location updates to
 * match. Only a Running state keeps location updates flowing, and every other state removes them.
 */
package app.tracking.ui

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment
import nu.veldezo.event_core.feature.tracking.TrackingState

class TrackingStateHandler(
    private val fragment: TrackingMapFragment,
) : Function1<TrackingState, Unit> {

    override fun invoke(it: TrackingState) {
        // isInvisible keeps the layout space of hidden views, so the remaining controls do not
        // shift as the state changes.
        fragment.binding.start.isInvisible = !it.isIdle
        // With GPS enabled, exactly one of the enabled and disabled groups is shown, chosen by
        // isGpsActive. With GPS not enabled, both stay hidden.
        fragment.binding.gpsEnabledGroup.isInvisible =
            !(it.isGpsEnabled && it.isGpsActive)
        fragment.binding.gpsDisabledGroup.isInvisible = !(it.isGpsEnabled && !it.isGpsActive)
        fragment.binding.pauseGroup.isInvisible = !it.isPaused
        fragment.binding.resumeGroup.isInvisible = !it.isResumed
        fragment.binding.stopGroup.isInvisible = !it.isStopped
        fragment.binding.trackingLoader.isVisible = it.isLoading
        // Unlike the groups above, this content is collapsed with isGone once the state is
        // Stopped.
        fragment.binding.gpsTrackingContent.isGone = (it is TrackingState.Stopped)

        if (it is TrackingState.Running) fragment.requestLocationUpdates() else fragment.removeLocationUpdates()
    }
}
