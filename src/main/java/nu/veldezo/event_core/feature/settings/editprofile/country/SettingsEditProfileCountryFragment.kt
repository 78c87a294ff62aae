package nu.veldezo.event_core.feature.settings.editprofile.country

import app.di2.Hilt_EventFragment
import androidx.fragment.app.activityViewModels
import com.mylaps.eventapp.millenniumrunning.R
import kotlin.reflect.KProperty
import navigation.lazyNavController
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
import options.PaceOption

/** Edit profile › the option picked from a popup menu. */
class SettingsEditProfileCountryFragment : Hilt_EventFragment(R.layout.fragment_settings_edit_profile_country) {

    val viewModel: SettingsEditProfileViewModel by activityViewModels()

    /** The choices, in menu order: a menu item's id is its index here. */
    @JvmField
    val options: List<PaceOption> = emptyList()

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(SettingsEditProfileCountryFragment::viewModel)
    }

    /** The same choices, under the name the menu builder uses. */
    @JvmField
    val paces: List<PaceOption> = options

    @JvmField
    val navigator = lazyNavController()
}
