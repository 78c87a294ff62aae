/*
 * Maps each shortcut action to starting an activity.
 */
package launcher

import android.app.Activity
import android.content.Intent
import android.net.Uri
import shortcut.ShortcutAction

/** Carries out a shortcut's action. */
object ShortcutLauncher {

    @JvmStatic
    fun launch(activity: Activity, action: ShortcutAction) {
        when (action) {
            is ShortcutAction.Open -> {
                // A null shortcut or a null url returns without starting anything; any non-null
                // url string is parsed and opened with a view intent.
                val url = action.shortcut?.url ?: return
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }
    }
}
