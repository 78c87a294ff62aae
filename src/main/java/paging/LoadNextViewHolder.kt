/*
 * A RecyclerView holder made through Factory.create, which inflates item_load_next with the
 * parent's context and layout params, passing attachToRoot false so RecyclerView attaches the row
 * itself.
 */
package paging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.millenniumrunning.R

/** The last row of a paged list while another page exists: a spinner; binding it asks for the next page. */
class LoadNextViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object Factory {
        fun create(parent: ViewGroup): LoadNextViewHolder =
            LoadNextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_load_next, parent, false))
    }
}
