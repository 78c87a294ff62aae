/*
 * Overview screen that renders EventsOverviewViewModel's flat sections list in one RecyclerView.
 * SectionsAdapter picks each row's view type from the row's class. Event rows use the event action
 * layout and open the event-detail sheet, while header rows and the sports list share the header
 * layout. Pull-to-refresh and search go through callback and listener objects, and the indicator
 * follows isRefreshing.
 */
package nu.veldezo.event_core.feature.events_overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.camera2.internal.MenuRefreshResultCallbacks
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import app.di2.Hilt_EventFragment
import app.ui.bind
import app.ui.click.FragmentClickListener
import app.ui2.ClickListener
import com.mylaps.eventapp.millenniumrunning.R
import navigation.lazyNavController
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.databinding.FragmentEventsOverviewBinding
import nu.veldezo.event_core.databinding.ItemEventActionBinding
import nu.veldezo.event_core.databinding.ItemEventsOverviewHeaderBinding
import nu.veldezo.event_core.feature.events_overview.model.EventsOverviewHeaderType
import overview.OverviewActionViewHolder

/** The events overview: the sports and the events of today, upcoming and finished under their headers. */
class EventsOverviewFragment : Hilt_EventFragment(R.layout.fragment_events_overview) {

    @JvmField
    val navController: Lazy<NavController> = lazyNavController()

    /** The overview's state; pulling down refreshes it. */
    val viewModel: EventsOverviewViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentEventsOverviewBinding.bind(view)
        val adapter = SectionsAdapter()
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener(MenuRefreshResultCallbacks(10, this))
        binding.searchButton.setOnClickListener(FragmentClickListener(7, this))
        viewModel.isRefreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
        // The whole list is replaced and every row rebound, since the adapter does no item
        // diffing.
        viewModel.sections.observe(viewLifecycleOwner) { adapter.rows = it; adapter.notifyDataSetChanged() }
    }

    /** Header rows (with an arrow to the events list where the header has one), the sports row and event rows. */
    private inner class SectionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var rows: List<Any> = emptyList()

        override fun getItemCount() = rows.size

        /**
         * Only Event rows get type 1. Headers and the sports list share
         * OverviewActionViewHolder.VIEW_TYPE, which must differ from 1 for them to get the header
         * layout.
         */
        override fun getItemViewType(position: Int) = if (rows[position] is Event) 1 else OverviewActionViewHolder.VIEW_TYPE

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            if (viewType == 1) {
                return object : RecyclerView.ViewHolder(ItemEventActionBinding.inflate(inflater, parent, false).root) {}.apply {
                    // The index handed to the lambda is looked up in the current rows at click
                    // time. The row there must be an Event, or the cast throws, and its ID goes to
                    // the detail sheet as eventId.
                    bind { navController.value.navigate(R.id.action_eventsOverviewFragment_to_eventDetailBottomSheetFragment, bundleOf("eventId" to (rows[it] as Event).id)) }
                }
            }
            val header = ItemEventsOverviewHeaderBinding.inflate(inflater, parent, false)
            // The holder's action always leads to the events list. onBindViewHolder decides per
            // row whether a title click reaches it.
            return OverviewActionViewHolder(header.root) { navController.value.navigate(R.id.action_eventsOverviewFragment_to_eventsListFragment) }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val row = rows[position]) {
                is Event -> ItemEventActionBinding.bind(holder.itemView).apply {
                    name.text = row.name
                    info.text = listOfNotNull(row.date, row.location).joinToString(" · ")
                    // Overview rows only react to the row tap, so the favourite and share buttons
                    // are hidden.
                    favoriteButton.visibility = View.GONE
                    shareButton.visibility = View.GONE
                }
                is EventsOverviewHeaderType -> ItemEventsOverviewHeaderBinding.bind(holder.itemView).title.apply {
                    // A header with an arrow gets a trailing arrow, so a title Upcoming reads
                    // Upcoming  ›.
                    text = getString(row.titleRes) + if (row.showArrow) "  ›" else ""
                    // The listener is cleared for headers without an arrow, because a recycled
                    // holder may still carry one from an earlier row.
                    setOnClickListener(if (row.showArrow) ClickListener(9, holder) else null)
                }
                is List<*> -> ItemEventsOverviewHeaderBinding.bind(holder.itemView).title.apply {
                    // Enum names are shown in title case, so RUNNING becomes Running, and names
                    // are joined by three spaces.
                    text = row.filterIsInstance<Sport>().joinToString("   ") { it.name.lowercase().replaceFirstChar(Char::uppercase) }
                    // The listener is cleared for the same recycling reason, since this holder may
                    // have shown an arrow header before.
                    setOnClickListener(null)
                }
            }
        }
    }
}
