package nu.veldezo.event_core.feature.settings.editprofile.gender

import app.di2.Hilt_EventFragment
import androidx.fragment.app.activityViewModels
import com.mylaps.eventapp.millenniumrunning.R
import kotlin.reflect.KProperty
import navigation.lazyNavController
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
import nu.veldezo.shared.data.model.Gender

/** Edit profile › Gender, picked from a popup menu. */
class SettingsEditProfileGenderFragment : Hilt_EventFragment(R.layout.fragment_settings_edit_profile_gender) {

    val viewModel: SettingsEditProfileViewModel by activityViewModels()

    /** The choices, in menu order: a menu item's id is its index here. */
    @JvmField
    val genders: List<Gender> = Gender.entries

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(SettingsEditProfileGenderFragment::viewModel)
    }

    @JvmField
    val navController = lazyNavController()
}
