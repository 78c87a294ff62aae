/*
 * A RecyclerView holder that carries only its view and a click callback, which Java sees as a
 * field, with 0 as its row type constant.
 */
package overview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** An action row of the events overview; a click calls [onActionClick]. */
class OverviewActionViewHolder(view: View, @JvmField val onActionClick: () -> Unit) : RecyclerView.ViewHolder(view) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
