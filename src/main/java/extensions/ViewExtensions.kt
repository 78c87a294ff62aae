/*
 * Text-change and URL-opening helpers for views and fragments.
 */
package extensions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.fragment.app.Fragment
import timber.log.Timber

/** Calls [block] with the new text after every change of the text. */
fun TextView.onTextChanged(block: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        // Only the after-change callback does any work, and a null Editable becomes an empty
        // string.
        override fun afterTextChanged(s: Editable?) = block(s?.toString().orEmpty())
    })
}

/** Opens [url] in the browser; a null or blank url, or a device without a browser, does nothing. */
fun Fragment.openUrl(url: String?) {
    // Null or whitespace-only input never reaches Uri.parse; any other string is handed to the
    // system unchanged.
    if (url.isNullOrBlank()) return
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        Timber.w(e, "No app opens %s", url)
    }
}
