/*
 * Common base for filter rows; each subclass fills its views from one FilterItem in bind.
 */
package ee

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.FilterItem

/** A row of the ranking filter list: shows one filter and the value chosen for it. */
abstract class FilterItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: FilterItem)
}
