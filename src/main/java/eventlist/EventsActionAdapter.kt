/*
 * Shows events in a RecyclerView through ListAdapter, with DiffUtil comparing by SameEvent. Click
 * listeners are set once, when each holder is created, and look up the item at the holder's
 * current position at tap time, so they stay correct after rows move. onBindViewHolder fills the
 * name, a date-and-location line and the save label, and shows both action buttons only when
 * showActions is true.
 */
package eventlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.bind
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.databinding.ItemEventActionBinding
import nu.veldezo.event_core.data.model.Event

/**
 * Events as lists show them: a tap opens the event; with [showActions] each row also saves
 * (favourites) and shares its event.
 */
class EventsActionAdapter(
    private val showActions: Boolean,
    private val onOpen: (Event) -> Unit,
    private val onFavorite: (Event) -> Unit,
    private val onShare: (Event) -> Unit,
) : ListAdapter<Event, EventsActionAdapter.EventViewHolder>(SameEvent) {

    class EventViewHolder(val binding: ItemEventActionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EventViewHolder(ItemEventActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)).apply {
            bind { onOpen(getItem(it)) }
            /**
             * A position below zero means the holder is no longer bound to an item, for example
             * while it is being removed, so such taps are dropped.
             */
            binding.favoriteButton.setOnClickListener { bindingAdapterPosition.takeIf { it >= 0 }?.let { onFavorite(getItem(it)) } }
            binding.shareButton.setOnClickListener { bindingAdapterPosition.takeIf { it >= 0 }?.let { onShare(getItem(it)) } }
        }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val event = getItem(position)
        holder.binding.name.text = event.name
        // Null parts are dropped before joining: a date with a location gives "date · location", a
        // date alone gives just the date, and both null give an empty line.
        holder.binding.info.text = listOfNotNull(event.date, event.location).joinToString(" · ")
        // The label reflects isFavorite at bind time, so a changed flag shows only after a new
        // list rebinds the row.
        holder.binding.favoriteButton.setText(if (event.isFavorite) R.string.events_saved else R.string.events_save)
        holder.binding.favoriteButton.isVisible = showActions
        holder.binding.shareButton.isVisible = showActions
    }

    private object SameEvent : DiffUtil.ItemCallback<Event>() {
        /**
         * The same id means the same row, so DiffUtil updates it in place, and full equality
         * decides whether it is rebound.
         */
        override fun areItemsTheSame(oldItem: Event, newItem: Event) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Event, newItem: Event) = oldItem == newItem
    }
}
