/*
 * Opens the private "sport_id_session" preferences file through the application context, so no
 * Activity reference is kept.
 */
package app.session

import android.content.Context
import android.content.SharedPreferences

/** The Sport-ID session, kept in SharedPreferences. */
class SessionStore(context: Context) {
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("sport_id_session", Context.MODE_PRIVATE)
}
