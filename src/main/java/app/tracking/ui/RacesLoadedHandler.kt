/*
 * Hands each loaded race list to the tracking view model. onRacesLoaded runs in viewModelScope, so
 * it is cancelled when the view model is cleared, not when the fragment goes away.
 */
package app.tracking.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

class RacesLoadedHandler(
    private val fragment: TrackingMapFragment,
) : Function1<List<Race>, Unit> {

    override fun invoke(it: List<Race>) {
        val model = fragment.trackingViewModel

        model.viewModelScope.launch {
            model.onRacesLoaded(it)
        }
    }
}
