package nu.veldezo.event_core.feature.settings.feature

import app.di2.Hilt_EventFragment
import com.mylaps.eventapp.millenniumrunning.R
import navigation.lazyNavController

/** Settings › Features. */
class SettingsFeaturesFragment : Hilt_EventFragment(R.layout.fragment_settings_features) {
    @JvmField
    val navController = lazyNavController()
}
