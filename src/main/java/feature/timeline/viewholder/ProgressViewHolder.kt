/*
 * Holds a placeholder tile whose root tap calls the no-argument callback; its progress ring gets
 * the finished stroke colour once at construction.
 */
package feature.timeline.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.HorizontalProfilePlaceholderItemBinding
import app.theme.ThemeColors

class ProgressViewHolder(
    val binding: HorizontalProfilePlaceholderItemBinding,
    val clickListener: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            clickListener()
        }

        binding.progress.setFinishedStrokeColor(ThemeColors.finishedStroke())
    }

}
