package app.selfie

import androidx.recyclerview.widget.RecyclerView
import app.listeners.Clearable
import com.bumptech.glide.Glide
import databinding.ItemSelfieOverlayBinding
import app.theme.ThemeColors

/**
 * Holds overlay images and progress views necessary for showing the items properly
 */
internal class SelfieOverlayViewHolder(val binding: ItemSelfieOverlayBinding) : RecyclerView.ViewHolder(binding.root),
    Clearable {
    /**
     * Layout transitions inside progressView animate only there, not through the RecyclerView
     * item's parents.
     */
    init {
        // Disable animation on parents
        binding.progressView.layoutTransition.setAnimateParentHierarchy(false)
        binding.stateButton.indeterminateTintList = ThemeColors.primaryColorStateList()
    }

    /**
     * Clearing the Glide request stops a pending load from landing in a recycled view.
     */
    override fun clearOverlayImage() {
        Glide.with(binding.overlayImage).clear(binding.overlayImage)
        binding.overlayImage.setImageDrawable(null)
    }
}
