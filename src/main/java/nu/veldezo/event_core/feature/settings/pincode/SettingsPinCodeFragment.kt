package nu.veldezo.event_core.feature.settings.pincode

import androidx.fragment.app.viewModels
import app.di2.Hilt_EventFragment
import com.mylaps.eventapp.millenniumrunning.R
import navigation.lazyNavController

/** Settings › Pin code. */
class SettingsPinCodeFragment : Hilt_EventFragment(R.layout.fragment_settings_pin_code) {

    val viewModel: SettingsPinCodeViewModel by viewModels()

    @JvmField
    val navController = lazyNavController()
}
