/*
 * Holds a header whose action text uses the accent colour; bindTo wires the position listener to
 * that action view only.
 */
package feature.timeline.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.HeaderBinding
import app.theme.ThemeColors
import app.ui.bindTo

class TextViewHolder(
    val binding: HeaderBinding,
    listener: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.action.setTextColor(ThemeColors.accentColor())
        bindTo(binding.action, this, listener)
    }
}
