package feature.timeline.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.TextItemBinding
import app.theme.ThemeColors
import app.ui.bindTo

class TextViewHolder(
    val binding: TextItemBinding,
    listener: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The colour and the click wiring are set once per holder, because neither depends on the
     * bound item.
     */
    init {
        binding.textView.setTextColor(ThemeColors.accentColor())
        bindTo(binding.textView, this, listener)
    }
}
