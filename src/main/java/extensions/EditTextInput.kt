/*
 * A null Editable becomes an empty string, so block never receives null.
 */
package extensions

import android.widget.TextView
import androidx.core.widget.doAfterTextChanged

/** Calls [block] with the text after every change. */
fun TextView.observeInput(block: (String) -> Unit) {
    doAfterTextChanged { block(it?.toString() ?: "") }
}
