package nu.veldezo.event_core.feature.profile.setup

import androidx.fragment.app.viewModels

/** The profile setup page that asks for the location permission used by GPS tracking. */
class ProfileSetupGpsFragment : Hilt_ProfileSetupGpsFragment() {

    val viewModel: ProfileSetupGpsViewModel by viewModels()

    companion object
}
