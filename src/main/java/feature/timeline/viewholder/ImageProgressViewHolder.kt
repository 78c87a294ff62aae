/*
 * Holds a finished participant item: init wires the position listener through bind and colours the
 * progress ring's finished stroke with the accent colour.
 */
package feature.timeline.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.ParticipantFinishedBinding
import app.listeners.Unbindable
import app.theme.ThemeColors
import app.ui.bind
import coil.dispose

class ImageProgressViewHolder(
    val binding: ParticipantFinishedBinding,
    listener: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root), Unbindable {

    init {
        bind(listener)

        // Set once per holder, so recycling keeps the colour.
        binding.participantProgress.setFinishedStrokeColor(ThemeColors.accentColor())
    }

    override fun unbind() {
        binding.image.dispose()
        binding.image.setImageDrawable(null)
    }
}
