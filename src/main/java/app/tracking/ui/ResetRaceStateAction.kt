package app.tracking.ui

import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

class ResetRaceStateAction(
    private val fragment: TrackingMapFragment,
) : Function0<Unit> {

    override fun invoke() {
         with(fragment.trackingViewModel) {
             // A stored id of -1 falls back to the view model's selected race
             val followedRace =
                 fragment.selectedRaceId?.takeIf { it != -1L }

             // A null stored id also falls back. Clearing it afterwards makes the next reset use
             // the view model's race.
             selectRaceIfPresent(followedRace ?: selectedRaceId.value)
             fragment.selectedRaceId = null
         }
    }
}
