/*
 * Watches the custom date text and clears the date filter when the text ends up empty.
 */
package app.pace

import android.text.Editable
import android.text.TextWatcher

/** Emptying the custom date text clears the date filter. */
class DateTextWatcher(private val holder: DateRangeFilterViewHolder) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // Covers null and empty text, so clearing the field in code also resets the date filter.
        if (s.isNullOrEmpty()) {
            holder.clearDateSelection()
        }
    }
}
