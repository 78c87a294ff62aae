/*
 * Supplies a blank row for list items that have no layout: a bare View that is full width and zero
 * pixels high, so it takes no space.
 */
package app.placeholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** An empty row for items a list does not show. */
class EmptyActionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object Factory {
        fun create(parent: ViewGroup) = EmptyActionViewHolder(View(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        })
    }
}
