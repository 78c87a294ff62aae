/*
 * Shows a list of strings as rows of inflated TextViews.
 */
package nu.veldezo.event_core.components

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.millenniumrunning.R

/** A list of names, one row each (the followers and following screens). */
class NameListAdapter : RecyclerView.Adapter<NameListAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    var names: List<String> = emptyList()
        set(value) {
            field = value
            /**
             * Assigning a list redraws every row, with no diffing or item animations.
             */
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_name, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = names[position]
    }

    override fun getItemCount() = names.size
}
