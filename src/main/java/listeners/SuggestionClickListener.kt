/*
 * When a dialog button is clicked, opens the mail chooser with the suggestion subject and an empty
 * body, whichever button it was.
 */
package listeners

import android.content.Context
import android.content.DialogInterface
import com.mylaps.eventapp.millenniumrunning.R
import feedback.EmailHelper

/** "Make a suggestion": an empty e-mail to the feedback address ([kind] 2 is the suggestion). */
class SuggestionClickListener(
    private val emailHelper: EmailHelper,
    private val kind: Int,
    private val context: Context,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        emailHelper.send(context, context.getString(R.string.feedback_suggestion), "")
    }
}
