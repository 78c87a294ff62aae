package feature.timeline.viewholder

import androidx.lifecycle.a0_2
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProfileStateBinding
import app.listeners.Unbindable
import app.theme.ThemeColors
import app.ui.bind
import coil.dispose
import kotlinx.coroutines.Job

class HorizontalParticipantViewHolder(
    val binding: ProfileStateBinding,
    val lifecycleOwner: a0_2,
    listener: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root), Unbindable {

    /**
     * Running progress refresh for this holder. unbind() does not cancel it, so whoever starts it
     * must cancel it.
     */
    var statsJob: Job? = null

    init {
        bind(listener)

        // The finished stroke colour is set once, at creation.
        binding.progressView.setFinishedStrokeColor(ThemeColors.progressStrokeColor())
    }

    override fun unbind() {
        binding.image.dispose()
        binding.image.setImageDrawable(null)
    }

}
