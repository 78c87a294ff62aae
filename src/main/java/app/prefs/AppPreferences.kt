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
}
