/*
 * Opens the private "sport_id_user_preferences" file through the application context, so no
 * Activity context is kept.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

/** The Sport-ID user's preferences, kept in SharedPreferences. */
class UserPreferences(context: Context) {
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("sport_id_user_preferences", Context.MODE_PRIVATE)
}
