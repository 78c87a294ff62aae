package nu.veldezo.event_core.feature.settings.appearance

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nu.veldezo.event_core.data.model.AppAppearance

/** State of Settings › Appearance: the appearance chosen. */
class SettingsAppearanceViewModel : ViewModel() {

    @JvmField
    val appearance = MutableLiveData<AppAppearance>()
}
