/*
 * Enables or disables the fragment's start button from a Boolean and swaps the button's background
 * tint to match.
 */
package app.tracking.ui

import androidx.core.content.ContextCompat
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

class GpsEnableHandler(
    private val fragment: TrackingMapFragment,
) : Function1<Boolean, Unit> {

    override fun invoke(it: Boolean) {
        with(fragment.binding.start) {
            // Acts only when the value actually changes, so a repeated value neither reassigns the
            // state nor reloads a colour list.
            if (it != isEnabled) {
                isEnabled = it

                // The tint is picked from the isEnabled value that was just set above.
                backgroundTintList =
                    if (isEnabled) {
                        ContextCompat.getColorStateList(fragment.requireContext(), R.color.gps_disabled)
                    } else {
                        ContextCompat.getColorStateList(fragment.requireContext(), R.color.color_on_background_24)
                    }
            }
        }
    }
}
