/*
 * Pairs each appearance choice with its title string and the AppCompatDelegate night-mode constant
 * that setDefaultNightMode takes.
 */
package nu.veldezo.event_core.data.model

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import com.mylaps.eventapp.millenniumrunning.R

/** Light, dark or the system's choice: its name ([text]) and the night-mode [setting] it stands for. */
enum class AppAppearance(@StringRes val text: Int, val setting: Int) {
    /**
     * SYSTEM defers to the device's own dark-theme setting.
     */
    SYSTEM(R.string.appearance_system, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
    LIGHT(R.string.appearance_light, AppCompatDelegate.MODE_NIGHT_NO),
    DARK(R.string.appearance_dark, AppCompatDelegate.MODE_NIGHT_YES),
}
