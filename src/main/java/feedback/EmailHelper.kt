/*
 * Composes a mailto intent addressed to the feedback address and shows an app chooser for it.
 */
package feedback

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.mylaps.eventapp.millenniumrunning.R
import timber.log.Timber

/** Writes feedback e-mails to the app's feedback address in the user's mail app. */
class EmailHelper {
    fun send(context: Context, subject: String, body: String) {
        // ACTION_SENDTO with a bare mailto URI limits the chooser to mail handlers; the address,
        // subject and body travel as extras.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.feedback_email)))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
        try {
            // NEW_TASK is needed because the context may not be an activity. With no mail app,
            // only a warning is logged.
            context.startActivity(Intent.createChooser(intent, subject).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No mail app")
        }
    }
}
