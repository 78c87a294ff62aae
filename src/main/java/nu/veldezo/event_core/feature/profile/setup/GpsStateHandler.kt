/*
 * Draws a GPS view-model state onto the fragment's binding. Each call sets every text, both tints
 * and the connect action again, so no value is left over from the previous state.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat

class GpsStateHandler(
    private val fragment: ProfileSetupGpsFragment,
) : (ProfileSetupGpsViewModel.State) -> Unit {

    override fun invoke(state: ProfileSetupGpsViewModel.State) {
        fragment.binding.apply {
            title.text = state.title
            image.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), state.color))
            // The indicator takes the image's tint, so both always share the state's colour.
            indicator.imageTintList = image.imageTintList
            subtitle.text = state.subtitle
            connectButton.text = state.buttonText
            connectButton.setOnClickListener { state.action() }
            // Only the Unavailable state hides the skip button; every other state shows it.
            skipButton.visibility = if (state is ProfileSetupGpsViewModel.State.Unavailable) View.GONE else View.VISIBLE
        }
    }
}
