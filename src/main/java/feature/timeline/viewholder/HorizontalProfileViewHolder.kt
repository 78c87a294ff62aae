/*
 * Holds a profile participant tile with a progress ring that autoUpdateProgress refreshes once a
 * second through this holder's binding. Construction wires the position listener through bind and
 * colours the ring once.
 */
package feature.timeline.viewholder

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding.HorizontalProfileParticipantItemBinding
import app.listeners.Unbindable
import app.theme.ThemeColors
import app.ui.bind
import coil.dispose
import kotlinx.coroutines.Job

class HorizontalProfileViewHolder(
    val binding: HorizontalProfileParticipantItemBinding,
    val lifecycleOwner: LifecycleOwner,
    listener: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root), Unbindable {

    /**
     * Starts null; this class never assigns or cancels it, so any job stored here must be
     * cancelled by its owner.
     */
    var statsJob: Job? = null

    init {
        bind(listener)

        // The progress view gets the progress stroke colour
        // once.
        binding.progress.setFinishedStrokeColor(ThemeColors.progressStrokeColor())
    }

    /**
     * Cancels the image's Coil request and clears its drawable so a recycled tile shows no stale
     * picture.
     */
    override fun unbind() {
        binding.image.dispose()
        binding.image.setImageDrawable(null)
    }


}
