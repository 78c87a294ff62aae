package nu.veldezo.event_core.feature.tracking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.PagerItemParticipantBinding
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.global.EventColors

/**
 * One pager page per tracked participant: initials, name, start number and state. Tapping a page
 * calls [onParticipantClick] with its participant.
 */
class TrackerParticipantAdapter(
    val lifecycleOwner: LifecycleOwner,
    val onParticipantClick: (Participant) -> Unit,
) : ListAdapter<Participant, TrackerParticipantAdapter.ViewHolder>(DIFF_CALLBACK) {

    class ViewHolder(val binding: PagerItemParticipantBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(PagerItemParticipantBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onParticipantClick(getItem(position))
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val participant = getItem(position)
        with(holder.binding) {
            initials.text = participant.initials()
            initials.backgroundTintList = EventColors.primaryColorStateList()
            name.text = participant.displayName.orEmpty()
            number.text = participant.displayNumber()
            status.text = participant.formatState(root.context, null)
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Participant>() {
            override fun areItemsTheSame(oldItem: Participant, newItem: Participant) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Participant, newItem: Participant) = oldItem == newItem
        }
    }
}
