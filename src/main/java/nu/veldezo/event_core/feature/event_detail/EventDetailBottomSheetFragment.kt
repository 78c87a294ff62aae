/*
 * Bottom sheet for one event, chosen by the eventId argument. EventDetailViewModel loads the
 * event, and the sheet shows its name, date and location. Open and favourite clicks go to the
 * activity-wide MainViewModel, while share, similar and store clicks go through listener classes.
 * Whenever MainViewModel reports saved changes, the event is loaded again, so the favourite label
 * follows.
 */
package nu.veldezo.event_core.feature.event_detail

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.di2.Hilt_EventBottomSheetFragment
import app.listeners.ClickDispatcher
import app.ui.click.FragmentClickListener
import app.ui2.ClickListener
import com.mylaps.eventapp.millenniumrunning.R
import eventdetail.EventDetailState
import nu.veldezo.event_core.databinding.FragmentEventDetailBottomSheetBinding
import nu.veldezo.event_core.feature.main.MainViewModel

/** The event-detail sheet: the event, opening, saving and sharing it, its store link and similar events. */
class EventDetailBottomSheetFragment : Hilt_EventBottomSheetFragment(R.layout.fragment_event_detail_bottom_sheet) {

    @JvmField
    val navigator: Lazy<NavController> = lazy { findNavController() }

    /** What the sheet shows. */
    @JvmField
    val uiState = MutableLiveData<EventDetailState>()

    val viewModel: EventDetailViewModel by viewModels()

    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentEventDetailBottomSheetBinding.bind(view)
        val eventId = requireArguments().getLong("eventId")
        uiState.value = EventDetailState(eventId)
        binding.shareButton.setOnClickListener(ClickListener(4, this))
        binding.similarButton.setOnClickListener(FragmentClickListener(2, this))
        viewModel.event.observe(viewLifecycleOwner) { event ->
            event ?: return@observe
            binding.name.text = event.name
            // Missing parts are dropped. With only a date the line reads just the date, and with
            // both it reads date · location.
            binding.info.text = listOfNotNull(event.date, event.location).joinToString(" · ")
            binding.favoriteButton.setText(if (event.isFavorite) R.string.events_saved else R.string.events_save)
            binding.openButton.setOnClickListener { mainViewModel.openEvent(event) }
            binding.favoriteButton.setOnClickListener { mainViewModel.toggleFavorite(event) }
            // The store button shows only when the application has a store URL, so a null
            // application hides it as well.
            binding.storeButton.isVisible = event.application?.storeUrl != null
            binding.storeButton.setOnClickListener(ClickDispatcher(this, 4, event))
        }
        // If savedChanges already holds a value, LiveData delivers it on observe, so the event is
        // loaded here as well as on the next line.
        mainViewModel.savedChanges.observe(viewLifecycleOwner) { viewModel.load(eventId) }
        viewModel.load(eventId)
    }
}
