package nu.veldezo.event_core.feature.settings.units

import app.di2.Hilt_EventFragment
import com.mylaps.eventapp.millenniumrunning.R
import navigation.lazyNavController

/** Settings › Units. */
class SettingsUnitsFragment : Hilt_EventFragment(R.layout.fragment_settings_units) {
    @JvmField
    val navigator = lazyNavController()
}
