/*
 * Builds a bug-report body from the device build fields and an optional profile id, then hands it
 * to EmailHelper.
 */
package feedback

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.data.model.Profile

/** "Report a bug": an e-mail with the device and the user's profile id, for the support desk. */
class BugReportClickListener(
    private val emailHelper: EmailHelper,
    private val context: Context,
    private val profile: Profile?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // For example, manufacturer A, model B, release 14 and profile id 42 end with "Device: A
        // B, Android 14" and "Profile: 42". A null profile drops the profile line.
        val body = "\n\n---\nDevice: ${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}" +
            (profile?.let { "\nProfile: ${it.id}" } ?: "")
        emailHelper.send(context, context.getString(R.string.feedback_report_bug), body)
    }
}
