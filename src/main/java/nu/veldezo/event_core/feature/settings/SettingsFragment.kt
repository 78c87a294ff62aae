package nu.veldezo.event_core.feature.settings

import app.di2.Hilt_EventFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.mylaps.eventapp.millenniumrunning.R
import kotlin.reflect.KProperty

/** The settings screen: a list of account and app settings. */
class SettingsFragment : Hilt_EventFragment(R.layout.fragment_settings) {

    val viewModel: SettingsViewModel by viewModels()

    val navController: NavController
        get() = findNavController()

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(SettingsFragment::viewModel)
    }
}
