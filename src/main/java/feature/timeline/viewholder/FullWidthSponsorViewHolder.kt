/*
 * Holds one sponsor in a full-width card. Factory.create inflates the full-width sponsor layout,
 * requires its card, image, title and divider views, and builds a FilterBinding over them. The
 * holder stores that binding, a divider flag and the sponsor click callback; SponsorClickHandler
 * reads onSponsorClick from its owner holder to report a click on one sponsor.
 */
package feature.timeline.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.FilterBinding
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.data.model.Sponsor

class FullWidthSponsorViewHolder(
    val binding: FilterBinding,
    val showDivider: Boolean,
    val onSponsorClick: (Sponsor) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(
            parent: android.view.ViewGroup,
            fullWidth: Boolean,
            sponsorClickListener: (Sponsor) -> Unit
        ): FullWidthSponsorViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_timeline_sponsor_full_width, parent, false)

            // Looks up a child view that the layout must contain
            fun <T : View> requireView(id: Int): T =
                ViewBindings.findChildViewById<T>(view, id)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

            // A missing id throws NullPointerException with the resource name, so the layout must
            // define all four views.
            val card = requireView<CardView>(R.id.card)
            val image = requireView<ImageView>(R.id.image)
            val title = requireView<TextView>(R.id.title)
            val titleDivider = requireView<View>(R.id.titleDivider)
            val binding = FilterBinding(view as ConstraintLayout, card, image, title, titleDivider)

            // The fullWidth argument becomes showDivider; this class only stores it.
            return FullWidthSponsorViewHolder(binding, fullWidth, sponsorClickListener)
        }
    }

}
