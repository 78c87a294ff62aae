/*
 * Handles the events filter's sport row: a header that expands, and a horizontal chip list fed by
 * SportAdapter. rebind lets this row and the date row redraw themselves after onExpanded changes
 * state.
 */
package app.pace

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemEventFilterSportBinding
import app.dialogs.SportOption
import app.dialogs.SportAdapter
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterItem
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey

/** The sport row of the events filter: a header that opens a list of sport chips. */
class SportViewHolder(
    val binding: ItemEventFilterSportBinding,
    val supportedSports: List<Sport>,
    private val onExpanded: (EventFilterKey) -> Unit,
    onChange: (SportOption) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    val sportAdapter = SportAdapter(onChange)

    init {
        // Horizontal and not reversed, so the chips run left to right in a single line.
        binding.sportRecycler.layoutManager =
            LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.sportRecycler.adapter = sportAdapter
    }

    /** Opens or closes the row, then binds it again to show the new state. */
    fun openClose(item: EventFilterItem<*>) {
        // onExpanded runs first so the state has changed before the row is bound again.
        onExpanded(item.key)
        rebind(this)
    }
}

/** Asks the holder's adapter to bind this row again, if the row is still in it. */
internal fun rebind(holder: RecyclerView.ViewHolder) {
    // bindingAdapterPosition is NO_POSITION while the row is being removed or has no adapter, and
    // then nothing is notified.
    val position = holder.bindingAdapterPosition
    if (position != RecyclerView.NO_POSITION) {
        // notifyItemChanged makes the adapter call onBindViewHolder for this position again.
        holder.bindingAdapter?.notifyItemChanged(position)
    }
}
