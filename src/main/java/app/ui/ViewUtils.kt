package app.ui

import androidx.recyclerview.widget.RecyclerView

/** View helpers for Java callers and for rows. */
object ViewUtils {
    /** Same as [bindClickHandler]: a tap on the row calls [handler] with its adapter position. */
    @JvmStatic
    fun attachListener(holder: RecyclerView.ViewHolder, handler: (Int) -> Unit) = holder.bindClickHandler(handler)
}
