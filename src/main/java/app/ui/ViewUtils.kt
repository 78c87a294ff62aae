/*
 * Static wrappers for Java. The three click names all end in bindClickHandler, so they behave the
 * same. share sends a link through the system chooser.
 */
package app.ui

import android.content.Intent
import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** View helpers for Java callers and for rows. */
object ViewUtils {
    /** Same as [bindClickHandler]: a tap on the row calls [handler] with its adapter position. */
    @JvmStatic
    fun attachListener(holder: RecyclerView.ViewHolder, handler: (Int) -> Unit) = holder.bindClickHandler(handler)

    /** Same as [attachListener]. */
    @JvmStatic
    fun setClickHandler(holder: RecyclerView.ViewHolder, handler: (Int) -> Unit) = holder.bindClickHandler(handler)

    /** Same as [bindClickHandler]; used where a row's click handler is replaced on each bind. */
    @JvmStatic
    fun bindClick(holder: RecyclerView.ViewHolder, handler: (Int) -> Unit) = holder.bindClickHandler(handler)

    /** Opens the system share sheet for [link]. */
    @JvmStatic
    fun share(context: Context, link: String) {
        // text/plain with the link as EXTRA_TEXT lets any text-sharing app receive it.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        // A null title lets the system pick the chooser's heading. NEW_TASK lets a context that is
        // not an activity start it.
        val chooser = Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
