package nu.veldezo.event_core.feature.settings.editprofile.name

import androidx.fragment.app.activityViewModels
import app.di2.Hilt_EventFragment
import com.mylaps.eventapp.millenniumrunning.R
import navigation.lazyNavController
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

/** Edit profile › Name. */
class SettingsEditProfileNameFragment : Hilt_EventFragment(R.layout.fragment_settings_edit_profile_name) {
    val viewModel: SettingsEditProfileViewModel by activityViewModels()

    @JvmField
    val navigator = lazyNavController()
}
