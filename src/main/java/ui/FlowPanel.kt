/*
 * Hosts an inflated layout in which a ConstraintLayout Flow arranges child views by their ids.
 * setItems removes the old children, adds the new ones, gives the Flow their ids and then posts a
 * relayout to the panel's message queue.
 */
package ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.FlowPanelRelayout
import nu.veldezo.event_core.databinding.ViewFlowPanelBinding

/** A panel that lays its items out in rows with a ConstraintLayout Flow (statistics of a header). */
class FlowPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    @JvmField
    val binding: ViewFlowPanelBinding = ViewFlowPanelBinding.inflate(LayoutInflater.from(context), this, true)

    /** Shows [items] in the flow in place of the previous ones; the flow is laid out again once they are attached. */
    fun setItems(items: List<View>) {
        val root = binding.root
        // Old items are found through the ids the Flow still references and are taken off the
        // root, so repeated calls do not pile up views.
        binding.flow.referencedIds.forEach { id -> root.findViewById<View>(id)?.let(root::removeView) }
        binding.flow.referencedIds = items.map { item ->
            if (item.id == View.NO_ID) item.id = View.generateViewId()
            root.addView(item)
            item.id
        }.toIntArray()
        post(FlowPanelRelayout(0, this))
    }

    companion object {
        @JvmField
        val STATE: Int = 0
    }
}
