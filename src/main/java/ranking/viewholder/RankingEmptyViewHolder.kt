/*
 * Shows the empty ranking state: a running icon, fixed title and subtitle strings, and a button
 * whose click calls onRetryClick. Instances come from create, which inflates the empty-state
 * layout for the given RecyclerView; TYPE_EMPTY is the view type constant that goes with this
 * holder.
 */
package ranking.viewholder

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.binding.EmptyStateBinding
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.components.EventButton

class RankingEmptyViewHolder(
    binding: EmptyStateBinding,
    val onRetryClick: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.button.setOnClickListener { onRetryClick() }
        binding.icon.setImageResource(R.drawable.ic_running)
        binding.message.setText(R.string.rankings_empty_subtitle)
        binding.title.setText(R.string.rankings_empty_title)
        (binding.button as EventButton).setText(R.string.rankings_empty_button)
    }

    companion object {
        /** The list's view type of this holder. */
        const val TYPE_EMPTY = 2

        /**
         * Each call inflates a new binding, so every holder gets its own views.
         */
        fun create(
            parent: RecyclerView,
            onRetryClick: () -> Unit,
        ): RankingEmptyViewHolder {
            return RankingEmptyViewHolder(
                EmptyStateBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                ),
                onRetryClick,
            )
        }
    }
}
