/*
 * Shows sponsors in a nested horizontal list. Factory.create inflates a layout whose root is
 * itself the RecyclerView and wraps it in an ItemSettingsHeaderBinding. On construction the holder
 * attaches a RatioLayoutManager, a SponsorAdapter that forwards each sponsor click to
 * onSponsorClick, and a decoration that puts a small gap before every item after the first. The
 * layout manager is also exposed through LayoutManagerProvider.
 */
package feature.timeline.viewholder

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSettingsHeaderBinding
import app.timeline.SponsorAdapter
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.components.RatioLayoutManager
import nu.veldezo.event_core.data.model.Sponsor

class HorizontalSponsorListViewHolder(
    val binding: ItemSettingsHeaderBinding,
    showDividers: Boolean,
    val onSponsorClick: (Sponsor) -> Unit
) : RecyclerView.ViewHolder(binding.root), LayoutManagerProvider {

    override val layoutManager: RatioLayoutManager = RatioLayoutManager(binding.root.context, 0.5f)

    /**
     * showDividers is not kept on the holder; it only reaches the adapter here.
     */
    val adapter: SponsorAdapter = SponsorAdapter({ onSponsorClick(it) }, showDividers)

    init {
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(HorizontalSpacingDecoration(recyclerView))
    }

    companion object Factory {

        fun create(
            parent: android.view.ViewGroup,
            fullWidth: Boolean,
            onSponsorClick: (Sponsor) -> Unit
        ): HorizontalSponsorListViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_horizontal_sponsor_list, parent, false)
                ?: throw NullPointerException("rootView")
            // The layout's root element must be a RecyclerView or this cast throws; the same view
            // serves as both root and list in the binding.
            val recyclerView = view as RecyclerView
            val binding = ItemSettingsHeaderBinding(recyclerView, recyclerView)

            // fullWidth is passed on as showDividers.
            return HorizontalSponsorListViewHolder(binding, fullWidth, onSponsorClick)
        }
    }

    class HorizontalSpacingDecoration(
        view: RecyclerView
    ) : RecyclerView.ItemDecoration() {

        /**
         * Read once from resources when the decoration is created.
         */
        val spacing = view.resources.getDimensionPixelSize(R.dimen.spacing_general_small)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // getChildAdapterPosition gives NO_POSITION (-1) for a view being removed, so only
            // positions 1 and above get the gap: positions 0, 1, 2 get left offsets 0, spacing,
            // spacing.
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.left = spacing
            }
        }
    }
}
