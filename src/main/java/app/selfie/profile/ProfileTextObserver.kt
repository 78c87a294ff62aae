package app.selfie.profile

import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.selfie_create_profile.SelfieCreateProfileBottomSheetFragment

/**
 * Used by the [SelfieCreateProfileBottomSheetFragment] to update the text of the bottom sheet
 */
class ProfileTextObserver(val fragment: SelfieCreateProfileBottomSheetFragment) : Function1<Profile?, Unit> {

    override fun invoke(profile: Profile?) {
        // With no profile the button offers profile creation; otherwise it offers connecting a
        // start number.
        fragment.binding.actionButton.setText(if (profile == null) R.string.general_create_profile else R.string.profile_setup_start_number_connect)
    }

}
