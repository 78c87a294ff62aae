/*
 * Holds the app's default SharedPreferences in one object. init must run before any getter is
 * called. Roles and units are stored as enum names and matched back by name.
 */
package app.prefs

import nu.veldezo.event_core.data.model.ProfileRole
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/** The app's default preferences, opened once by the application. */
object AppPreferences {
    /**
     * As with any unset lateinit, reading this before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultPreferences: SharedPreferences

    fun init(context: Context) {
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    /** The distance unit chosen in Settings › Units, stored under "unit" by name; metric until one is chosen. */
    @JvmStatic
    fun getUnit(): DistanceUnit {
        val name = defaultPreferences.getString("unit", null)
        // A stored name that matches no entry falls back to METRIC, the same as a missing key.
        return DistanceUnit.entries.firstOrNull { it.name == name } ?: DistanceUnit.METRIC
    }

    /** The role the user chose in the profile setup, stored under "role" by name; null until one is chosen. */
    @JvmStatic
    fun getRole(): ProfileRole? {
        val name = defaultPreferences.getString("role", null)
        return ProfileRole.entries.firstOrNull { it.name == name }
    }

    /** Stores the role read by [getRole]. */
    @JvmStatic
    fun setRole(role: ProfileRole) {
        // apply writes to disk in the background but updates memory at once, so getRole sees the
        // new role straight away.
        defaultPreferences.edit().putString("role", role.name).apply()
    }
}
