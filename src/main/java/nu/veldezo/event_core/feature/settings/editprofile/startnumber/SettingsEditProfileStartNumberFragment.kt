package nu.veldezo.event_core.feature.settings.editprofile.startnumber

import androidx.fragment.app.viewModels
import app.di2.Hilt_EventFragment
import com.mylaps.eventapp.millenniumrunning.R
import extensions.viewBinding
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileStartNumberBinding

/** Edit profile › Start number. */
class SettingsEditProfileStartNumberFragment : Hilt_EventFragment(R.layout.fragment_settings_edit_profile_start_number) {

    val viewModel: SettingsEditProfileStartNumberViewModel by viewModels()

    val binding by viewBinding(FragmentSettingsEditProfileStartNumberBinding::bind)

    @JvmField
    val navController = lazyNavController()

    /** The same NavController, under the name the back button uses. */
    @JvmField
    val moveBack = navController
}
