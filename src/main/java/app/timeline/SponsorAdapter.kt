/*
 * Binds sponsor logos and names in a ListAdapter. The click is attached once per holder, and the
 * name is shown only when showDividers is set.
 */
package app.timeline

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSponsorBinding
import app.ui.bind
import coil.load
import nu.veldezo.event_core.data.model.Sponsor

/** The sponsors (or partners) of a horizontal row: logo and, with [showDividers], the name. */
class SponsorAdapter(
    private val onSponsorClick: (Sponsor) -> Unit,
    private val showDividers: Boolean,
) : ListAdapter<Sponsor, SponsorAdapter.SponsorViewHolder>(SameSponsor) {

    class SponsorViewHolder(val binding: ItemSponsorBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SponsorViewHolder(ItemSponsorBinding.inflate(LayoutInflater.from(parent.context), parent, false)).apply {
            /**
             * The sponsor is looked up when the tap happens, so the tap follows the list currently
             * submitted.
             */
            bind { onSponsorClick(getItem(it)) }
        }

    override fun onBindViewHolder(holder: SponsorViewHolder, position: Int) {
        val sponsor = getItem(position)
        // Coil starts a new request for this view, replacing any request left over from the
        // holder's previous sponsor.
        holder.binding.image.load(sponsor.logo)
        holder.binding.title.text = sponsor.name
        holder.binding.title.isVisible = showDividers
    }

    private object SameSponsor : DiffUtil.ItemCallback<Sponsor>() {
        /**
         * Identity here is full equality, so a sponsor whose fields change is removed and
         * reinserted rather than updated in place.
         */
        override fun areItemsTheSame(oldItem: Sponsor, newItem: Sponsor) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Sponsor, newItem: Sponsor) = oldItem == newItem
    }
}
