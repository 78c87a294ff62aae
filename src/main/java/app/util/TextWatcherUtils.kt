/*
 * Keeps at most one watcher per TextView from this helper, remembered in the R.id.text_watcher
 * tag.
 */
package app.util

import android.text.TextWatcher
import android.widget.TextView
import com.mylaps.eventapp.millenniumrunning.R

object TextWatcherUtils {
    /** Adds [watcher] to [editText] in place of the one added here before, so rebinding a row does not pile them up. */
    @JvmStatic
    fun addTextWatcher(editText: TextView, watcher: TextWatcher) {
        (editText.getTag(R.id.text_watcher) as? TextWatcher)?.let(editText::removeTextChangedListener)
        editText.addTextChangedListener(watcher)
        // Stored so the next call removes it. Watchers added elsewhere are never removed here.
        editText.setTag(R.id.text_watcher, watcher)
    }
}
