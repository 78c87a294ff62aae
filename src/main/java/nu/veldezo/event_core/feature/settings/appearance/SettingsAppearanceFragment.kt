package nu.veldezo.event_core.feature.settings.appearance

import navigation.lazyNavController
import androidx.navigation.NavController
import app.di2.Hilt_EventFragment
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.millenniumrunning.R
import kotlin.reflect.KProperty
import nu.veldezo.event_core.data.model.AppAppearance

/** Settings › Appearance: light, dark or the system's choice, picked from a popup menu.
 *
 * Minimal form that the merged callback classes need; the first commit's full screen waits in pending/ at this
 * path and replaces this file when its area is joined.
 */
class SettingsAppearanceFragment : Hilt_EventFragment(R.layout.fragment_settings_appearance) {

    val viewModel: SettingsAppearanceViewModel by viewModels()

    /** The choices, in menu order: a menu item's id is its index here. */
    @JvmField
    val appearances: Array<AppAppearance> = AppAppearance.values()

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(SettingsAppearanceFragment::viewModel)
    }

    /** The screen's NavController, under the name the back button uses. */
    @JvmField
    val fragmentExtras: Lazy<NavController> = lazyNavController()
}
