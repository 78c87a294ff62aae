/*
 * Wraps any view binding in a RecyclerView holder whose root view, when tapped, calls the given
 * no-argument callback.
 */
package feature.timeline.viewholder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class ClickableViewHolder(
    binding: ViewBinding,
    val clickListener: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            clickListener()
        }
    }

}
