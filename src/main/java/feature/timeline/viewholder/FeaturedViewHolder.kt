/*
 * Shows a featured update card. Factory.create inflates the featured layout, checks that each
 * required child view exists, and packs them into a ProfileStateBinding, and the holder's init
 * hands the position listener to bind. bindFeatured first clears the previous image through
 * unbind, then starts a Coil load of the new image and writes the subtitle, title and formatted
 * day and time into three binding views cast to TextView.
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
import app.binding.ProfileStateBinding
import app.listeners.Unbindable
import app.ui.DateFormatter
import app.ui.bind
import coil.dispose
import coil.load
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.data.model.ListUpdate

class FeaturedViewHolder(
    val binding: ProfileStateBinding,
    listener: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root), Unbindable {

    init {
        bind(listener)
    }

    /**
     * Cancels any Coil request on the icon and drops its drawable; bindFeatured calls this before
     * each new load.
     */
    override fun unbind() {
        binding.icon.dispose()
        binding.icon.setImageDrawable(null)
    }

    fun bindFeatured(item: ListUpdate.Featured) {
        // Clears the picture of whatever item this recycled holder showed before, so it is not
        // visible while the new image loads.
        unbind()

        binding.icon.load(item.image)
        (binding.nameView as TextView).text = item.subtitle
        (binding.progressView as TextView).text = item.title
        (binding.stateButton as TextView).text = DateFormatter.dayAndTime(item.time, binding.root.context)
    }

    companion object Factory {
        fun create(parent: android.view.ViewGroup, listener: (Int) -> Unit): FeaturedViewHolder {
            // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_update_featured, parent, false)

            // Looks up a child view that the layout must contain
            fun <T : View> requireView(id: Int): T =
                ViewBindings.findChildViewById<T>(view, id)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

            // Each lookup throws NullPointerException naming the resource if the layout lacks that
            // id, so a layout change fails here rather than at bind time.
            val card = requireView<CardView>(R.id.card)
            val featuredTag = requireView<TextView>(R.id.featuredTag)
            val image = requireView<ImageView>(R.id.image)
            val subtitle = requireView<TextView>(R.id.subtitle)
            val time = requireView<TextView>(R.id.time)
            val title = requireView<TextView>(R.id.title)
            // The root must be a ConstraintLayout or this cast throws; the arguments follow
            // ProfileStateBinding's constructor order.
            val binding = ProfileStateBinding(view as ConstraintLayout, card, featuredTag, image, subtitle, time, title)

            return FeaturedViewHolder(binding, listener)
        }
    }
}
