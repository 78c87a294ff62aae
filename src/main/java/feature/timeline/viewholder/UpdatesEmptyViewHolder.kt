/*
 * The click listener is set once when the holder is created, so every rebinding keeps calling the
 * same onAction.
 */
package feature.timeline.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.UpdatesEmptyBinding

/** The "no updates yet" row; its button calls [onAction]. */
class UpdatesEmptyViewHolder(
    val binding: UpdatesEmptyBinding,
    onAction: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.button.setOnClickListener { onAction() }
    }
}
