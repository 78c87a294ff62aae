/*
 * Writes each non-null observed value as the title of the race-select menu item. A null value
 * leaves the title unchanged.
 */
package app.tracking.ui

import androidx.lifecycle.Observer
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

class RaceTitleObserver<T>(
    private val fragment: TrackingMapFragment,
) : Observer<T> {

    override fun onChanged(
        value: T,
    ) {
        if (value != null) {
            // Non-null values must be Strings at runtime, or this cast throws.
            fragment.binding.trackingNav.menu.findItem(R.id.race_select).title = value as String
        }
    }
}
