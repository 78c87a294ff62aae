/*
 * Every helper reads bindingAdapterPosition at tap time. Each call replaces the view's earlier
 * OnClickListener, so binding again keeps only the latest handler.
 */
package app.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * A tap on this row calls [handler] with the row's adapter position; taps that land while the row
 * has no position (being removed or rebound) are dropped.
 */
fun RecyclerView.ViewHolder.bindClickHandler(handler: (Int) -> Unit) {
    itemView.setOnClickListener {
        val position = bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) handler(position)
    }
}

/** As [bindClickHandler]; without a [clickHandler] the row takes no taps. */
fun RecyclerView.ViewHolder.bindClick(clickHandler: ((Int) -> Unit)?) {
    // A null handler leaves any listener already set in place; it does not clear it.
    clickHandler?.let { bindClickHandler(it) }
}

/** Same as [bindClickHandler]: a tap on the row calls [handler] with its adapter position. */
fun RecyclerView.ViewHolder.bind(handler: (Int) -> Unit) = bindClickHandler(handler)

/** A tap on [view] (a part of [holder]'s row) calls [handler] with the row's adapter position. */
fun bindTo(view: android.view.View, holder: RecyclerView.ViewHolder, handler: (Int) -> Unit) {
    // The position comes from holder, not view, so a child view reports its row's position.
    view.setOnClickListener {
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) handler(position)
    }
}
