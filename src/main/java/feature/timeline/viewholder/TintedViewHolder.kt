/*
 * Holds a tinted item: init wires the position listener through bind and applies the theme tint
 * list to the background view.
 */
package feature.timeline.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.TintedBinding
import app.theme.ThemeColors
import app.ui.bind

class TintedViewHolder(
    val binding: TintedBinding,
    listener: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        bind(listener)

        binding.background.backgroundTintList = ThemeColors.tintColors()
    }
}
