package app.pace

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemEventFilterRaceStateBinding
import nu.veldezo.event_core.data.model.RaceState

/** The "finished events only" row of the events filter. */
class RaceStateViewHolder(
    val binding: ItemEventFilterRaceStateBinding,
    val onChange: (List<RaceState>?) -> Unit,
) : RecyclerView.ViewHolder(binding.root)
