package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/** The app's default preferences, opened once by the application. */
object AppPreferences {
    lateinit var defaultPreferences: SharedPreferences

    fun init(context: Context) {
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    /** The distance unit chosen in Settings › Units, stored under "unit" by name; metric until one is chosen. */
    @JvmStatic
    fun getUnit(): DistanceUnit {
        val name = defaultPreferences.getString("unit", null)
        return DistanceUnit.entries.firstOrNull { it.name == name } ?: DistanceUnit.METRIC
    }
}
