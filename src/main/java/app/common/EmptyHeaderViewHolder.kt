/*
 * Gives every header component a holder, and draws nothing for the unknown ones.
 */
package app.common

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** An empty row for header components a list does not know. */
class EmptyHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        @JvmStatic
        fun create(parent: ViewGroup) = EmptyHeaderViewHolder(View(parent.context).apply {
            // Full width and zero height, so the row takes no space in the list.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        })
    }
}
