/*
 * Holds a participant tile with a progress ring that autoUpdateProgress refreshes through this
 * holder's binding. Construction wires the position listener through bind and sets the ring's
 * finished stroke colour once.
 */
package feature.timeline.viewholder

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding.HorizontalParticipantItemBinding
import app.listeners.Unbindable
import app.theme.ThemeColors
import app.ui.bind
import coil.dispose
import kotlinx.coroutines.Job

class HorizontalParticipantViewHolder(
    val binding: HorizontalParticipantItemBinding,
    val lifecycleOwner: LifecycleOwner,
    listener: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root), Unbindable {

    /**
     * Starts null; this class neither assigns nor cancels it, so whoever stores a job here owns
     * its cancellation.
     */
    var statsJob: Job? = null

    init {
        bind(listener)

        binding.progress.setFinishedStrokeColor(ThemeColors.progressStrokeColor())
    }

    override fun unbind() {
        binding.image.dispose()
        binding.image.setImageDrawable(null)
    }

}
