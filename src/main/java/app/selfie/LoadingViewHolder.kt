/*
 * View holder for the loading row: it stops the footer's layout transition from animating parent
 * views and tints the header spinner with the theme's primary colour.
 */
package app.selfie

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemSelfieLoadingBinding
import app.theme.ThemeColors

internal class LoadingViewHolder(val binding: ItemSelfieLoadingBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.footer.layoutTransition.setAnimateParentHierarchy(false)
        binding.header.indeterminateTintList = ThemeColors.primaryColorStateList()
    }
}
