/*
 * Shows POI groups and single POIs in one RecyclerView, fed a flat list of SelectableItem entries.
 * The view type depends on whether an entry wraps a PoiGroup. onCreateViewHolder inflates the
 * matching layout, binds its child views by ID and wires a click handler that looks the item up
 * again by position. onBindViewHolder then fills the holder. Lists passed to submitList are diffed
 * with the callback below.
 */
package app.tracking.poi

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPoiBinding
import app.binding.ItemPoiGroupBinding
import app.race.SelectableItem
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.data.model.Poi

class PoiAdapter(
    private val groupClickListener: (PoiGroup) -> Unit,
    private val poiClickListener: (Poi) -> Unit,
) : ListAdapter<SelectableItem<*>, RecyclerView.ViewHolder>(diffCallback) {
    /**
     * Any entry that does not wrap a PoiGroup gets type 1 and is handled as a Poi, so the list
     * must hold only those two kinds.
     */
    override fun getItemViewType(position: Int): Int {
        // 0 for group, 1 for poi
        return if (getItem(position).item is PoiGroup) 0 else 1
    }

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // The casts are unchecked; they rely on getItemViewType having chosen the holder kind from
        // the entry at this same position. Holders of any other class are left unbound.
        when (vh) {
            is GroupViewHolder -> vh.bind((item as SelectableItem<PoiGroup>).item, item.isSelected)
            is PoiViewHolder -> vh.bind((item as SelectableItem<Poi>).item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            // The item is read when the tap happens, not captured here, so a recycled holder
            // reports whatever entry sits at the tapped position now.
            val handler: (Int) -> Unit = { position -> groupClickListener(getItem(position).item as PoiGroup) }
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_poi_group, parent, false)
            // Each lookup throws a NullPointerException naming the missing ID if the inflated
            // layout lacks that child, so the failure happens at creation.
            val arrow = ViewBindings.findChildViewById<ImageView>(view, R.id.arrow) ?: throw missingView(view, R.id.arrow)
            val cardIcon = ViewBindings.findChildViewById<CardView>(view, R.id.cardIcon) ?: throw missingView(view, R.id.cardIcon)
            val divider = ViewBindings.findChildViewById<View>(view, R.id.divider) ?: throw missingView(view, R.id.divider)
            val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon) ?: throw missingView(view, R.id.icon)
            val name = ViewBindings.findChildViewById<TextView>(view, R.id.name) ?: throw missingView(view, R.id.name)
            // The root view is cast to ConstraintLayout, so a layout with any other root type
            // throws ClassCastException here.
            GroupViewHolder(
                ItemPoiGroupBinding(view as ConstraintLayout, arrow, cardIcon, divider, icon, name),
                handler
            )
        } else {
            // Uses the same position-based lookup as the group branch, but passes the Poi to
            // poiClickListener.
            val handler: (Int) -> Unit = { position -> poiClickListener(getItem(position).item as Poi) }
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_poi, parent, false)
            val divider = ViewBindings.findChildViewById<View>(view, R.id.divider) ?: throw missingView(view, R.id.divider)
            val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon) ?: throw missingView(view, R.id.icon)
            val info = ViewBindings.findChildViewById<TextView>(view, R.id.info) ?: throw missingView(view, R.id.info)
            val name = ViewBindings.findChildViewById<TextView>(view, R.id.name) ?: throw missingView(view, R.id.name)
            PoiViewHolder(
                ItemPoiBinding(view as ConstraintLayout, divider, icon, info, name),
                handler
            )
        }
    }

    // Error raised when an inflated layout lacks one of its required child views
    private fun missingView(view: View, id: Int): NullPointerException {
        // getResourceName turns the numeric ID into its resource name for the message.
        return NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<SelectableItem<*>>() {
            override fun areContentsTheSame(oldItem: SelectableItem<*>, newItem: SelectableItem<*>): Boolean {
                // SelectableItem's equals decides whether a row that counts as the same item must
                // be rebound.
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: SelectableItem<*>, newItem: SelectableItem<*>): Boolean {
                // Identity depends only on the wrapped item's class, so any two groups, or any two
                // POIs, count as the same item. For example, group B replacing group A at one
                // position is handled as a content change, not a removal and an insertion. A null
                // wrapped item throws here.
                return oldItem.item!!.javaClass == newItem.item!!.javaClass
            }
        }
    }
}
