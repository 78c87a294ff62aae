/*
 * Holds an image item; unbind cancels the image's Coil request and clears its drawable.
 * onPositionClick is stored but not wired here.
 */
package feature.timeline.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.SelfieBinding
import app.listeners.Unbindable
import coil.dispose

class ImageClickViewHolder(
    val binding: SelfieBinding,
    val onPositionClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root), Unbindable {

    override fun unbind() {
        binding.image.dispose()
        binding.image.setImageDrawable(null)
    }
}
