/*
 * Draws the page dots as plain text.
 */
package nu.veldezo.event_core.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Dots for the pages of a pager, the selected one filled: "○ ● ○". */
class PageIndicator(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    var count = 0
        set(value) {
            field = value
            // Redraws with the current selection, so the filled dot stays where it was when the
            // count changes.
            setSelection(selection)
        }

    var selection = 0
        private set

    fun setSelection(position: Int) {
        selection = position
        // For example, count 4 and position 0 give "● ○ ○ ○". A position outside 0 until count
        // fills no dot, and count 0 gives empty text.
        text = (0 until count).joinToString(" ") { if (it == position) "●" else "○" }
    }
}
