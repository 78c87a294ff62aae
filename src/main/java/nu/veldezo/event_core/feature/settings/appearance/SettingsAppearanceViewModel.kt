/*
 * Reads the stored night-mode int once, when the view model is created, maps it to an
 * AppAppearance through fromSetting, and exposes it as appearance. setAppearance writes the new
 * int, applies it to the whole app and then updates the LiveData.
 */
package nu.veldezo.event_core.feature.settings.appearance

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.prefs.AppPreferences
import nu.veldezo.event_core.data.model.AppAppearance

/**
 * State of Settings › Appearance: the appearance chosen, kept as its night mode under
 * "dark_mode_setting" and applied to the whole app.
 */
class SettingsAppearanceViewModel : ViewModel() {

    /**
     * With nothing stored, the default is MODE_NIGHT_FOLLOW_SYSTEM, which fromSetting maps to the
     * entry holding that value, or to SYSTEM.
     */
    @JvmField
    val appearance = MutableLiveData(fromSetting(AppPreferences.defaultPreferences.getInt(KEY, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)))

    fun setAppearance(appearance: AppAppearance) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        AppPreferences.defaultPreferences.edit().putInt(KEY, appearance.setting).apply()
        // AppCompat may recreate the started activities to apply the new mode.
        AppCompatDelegate.setDefaultNightMode(appearance.setting)
        this.appearance.value = appearance
    }

    companion object {
        const val KEY = "dark_mode_setting"

        /** The appearance of a stored night mode; an unknown one follows the system. */
        @JvmStatic
        fun fromSetting(setting: Int): AppAppearance =
            AppAppearance.entries.firstOrNull { it.setting == setting } ?: AppAppearance.SYSTEM
    }
}
