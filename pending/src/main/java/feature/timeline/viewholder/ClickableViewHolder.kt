package feature.timeline.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.SettingsSwitchBinding

class ClickableViewHolder(
    binding: SettingsSwitchBinding,
    val clickListener: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The click passes no position, so the listener must already know its target.
     */
    init {
        binding.root.setOnClickListener {
            clickListener()
        }
    }

}
