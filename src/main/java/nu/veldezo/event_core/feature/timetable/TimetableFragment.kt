/*
 * Shows the timetable of the event named in the arguments through a ListAdapter and asks the view
 * model to load it each time the view is created. Each row shows the entry's time as hours and
 * minutes, its title and its description.
 */
package nu.veldezo.event_core.feature.timetable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.clicks.SwitchClickListener
import app.di2.Hilt_EventFragment
import app.selfie.profile.OnClickDispatcher
import app.settings.gender.ClickDispatcher
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.millenniumrunning.R
import java.time.format.DateTimeFormatter
import navigation.lazyNavController
import nu.veldezo.event_core.data.model.TimetableItem
import nu.veldezo.event_core.databinding.FragmentTimetableBinding
import nu.veldezo.event_core.databinding.ItemTimetableBinding

/** An event's timetable, with share and a link to the map. */
class TimetableFragment : Hilt_EventFragment(R.layout.fragment_timetable) {

    val viewModel: TimetableViewModel by viewModels()

    @JvmField
    val navController = lazyNavController()

    /**
     * Lazy, so the arguments are read on first use, after the fragment has them.
     */
    val args by lazy { TimetableFragmentArgs.fromBundle(requireArguments()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentTimetableBinding.bind(view)
        val adapter = TimetableAdapter()
        binding.recyclerView.adapter = adapter
        binding.backButton.setOnClickListener(ClickDispatcher(6, this))
        binding.shareButton.setOnClickListener(OnClickDispatcher(16, this))
        binding.showMapButton.setOnClickListener(SwitchClickListener(12, this))
        viewModel.items.observe(viewLifecycleOwner) { adapter.submitList(it) }
        // Called after the observer is set, so the first list reaches the adapter.
        viewModel.load(args.eventId)
    }

    private class TimetableAdapter : ListAdapter<TimetableItem, TimetableAdapter.Row>(Same) {
        class Row(val binding: ItemTimetableBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Row(ItemTimetableBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Row, position: Int) {
            val item = getItem(position)
            /**
             * "HH:mm" is the 24-hour clock, so 14:05 stays 14:05. item.time needs hour and minute
             * fields, or format throws.
             */
            holder.binding.time.text = DateTimeFormatter.ofPattern("HH:mm").format(item.time)
            holder.binding.title.text = item.title
            holder.binding.description.text = item.description
        }

        /**
         * Items count as the same only when fully equal, so an edited entry is treated as removed
         * and re-added rather than changed in place.
         */
        private object Same : DiffUtil.ItemCallback<TimetableItem>() {
            override fun areItemsTheSame(oldItem: TimetableItem, newItem: TimetableItem) = oldItem == newItem
            override fun areContentsTheSame(oldItem: TimetableItem, newItem: TimetableItem) = oldItem == newItem
        }
    }
}
