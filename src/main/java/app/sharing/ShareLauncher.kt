/*
 * Builds a plain-text share message for a ShareContent and hands it to the system chooser, started
 * from the given Activity.
 */
package app.sharing

import android.app.Activity
import android.content.Intent
import app.share.ShareContent
import com.mylaps.eventapp.millenniumrunning.R

/** Opens the system share sheet. */
object ShareLauncher {

    @JvmStatic
    fun share(activity: Activity, content: ShareContent) {
        // The when covers every case of the sealed class, so a new ShareContent subtype will not
        // compile until it has a string here.
        val text = when (content) {
            is ShareContent.Timetable -> activity.getString(R.string.share_timetable_text, content.eventId)
            is ShareContent.EventLink -> activity.getString(R.string.share_event_text, content.eventId)
            is ShareContent.ParticipantLink -> activity.getString(R.string.share_participant_text, content.participantId)
        }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(send, null))
    }
}
