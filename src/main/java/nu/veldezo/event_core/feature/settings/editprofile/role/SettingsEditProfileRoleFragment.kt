package nu.veldezo.event_core.feature.settings.editprofile.role

import androidx.fragment.app.activityViewModels
import app.di2.Hilt_EventFragment
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

/** Edit profile › Role. */
class SettingsEditProfileRoleFragment : Hilt_EventFragment(R.layout.fragment_settings_edit_profile_role) {
    val viewModel: SettingsEditProfileViewModel by activityViewModels()

}
