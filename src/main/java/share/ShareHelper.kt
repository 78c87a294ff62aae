/*
 * Builds a plain-text send intent holding the participant's id and opens it through the system
 * chooser.
 */
package share

import actions.ParticipantActions
import android.app.Activity
import android.content.Intent

/** Opens the system share sheet. */
object ShareHelper {
    @JvmStatic
    fun share(activity: Activity, action: ParticipantActions.ShareProfile) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "participant/${action.participantId}")
        // A null chooser title leaves the system's default heading.
        activity.startActivity(Intent.createChooser(send, null))
    }
}
