/*
 * Opens the URL with a plain ACTION_VIEW intent. NEW_TASK lets a context that is not an activity
 * start it. A missing handler is logged rather than crashing the app.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import timber.log.Timber

/** Opens [url] in the browser; a device without one does nothing. */
fun Context.startCustomTab(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        Timber.w(e, "No app opens %s", url)
    }
}
