/*
 * Holds a general update with an image; init wires the position listener through bind, and unbind
 * cancels the Coil request and clears the drawable.
 */
package feature.timeline.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.GeneralUpdateBinding
import app.listeners.Unbindable
import app.ui.bind
import coil.dispose

class ImageViewHolder(
    val binding: GeneralUpdateBinding,
    listener: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root), Unbindable {

    init {
        bind(listener)
    }

    override fun unbind() {
        binding.image.dispose()
        binding.image.setImageDrawable(null)
    }
}
