package nu.veldezo.event_core.feature.settings.editprofile.email

import androidx.fragment.app.activityViewModels
import app.di2.Hilt_EventFragment
import com.mylaps.eventapp.millenniumrunning.R
import navigation.lazyNavController
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

/** Edit profile › Email. */
class SettingsEditProfileEmailFragment : Hilt_EventFragment(R.layout.fragment_settings_edit_profile_email) {
    val viewModel: SettingsEditProfileViewModel by activityViewModels()

    @JvmField
    val navigator = lazyNavController()
}
