/*
 * Contact sheet for the current event. The fragment takes the event ID from ThemeColors and has
 * ContactViewModel load the contact info from ContactRepository. Once it arrives, the fragment
 * shows the e-mail and phone and hands the website button to a ClickDispatcher together with the
 * loaded contact.
 */
package nu.veldezo.event_core.feature.contact

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di2.Hilt_EventBottomSheetFragment
import app.listeners.ClickDispatcher
import app.network.dataOrNull
import app.theme.ThemeColors
import com.mylaps.eventapp.millenniumrunning.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.ContactInfo
import nu.veldezo.event_core.databinding.FragmentContactBottomSheetBinding
import repository.ContactRepository

/** The event's contact details; the website opens in the browser. */
class ContactBottomSheetFragment : Hilt_EventBottomSheetFragment(R.layout.fragment_contact_bottom_sheet) {

    val viewModel: ContactViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentContactBottomSheetBinding.bind(view)
        viewModel.contact.observe(viewLifecycleOwner) { contact ->
            binding.email.text = contact.email
            binding.phone.text = contact.phone
            // The listener is replaced for each delivered contact, so the button always works on
            // the latest one.
            binding.websiteButton.setOnClickListener(ClickDispatcher(this, 3, contact))
        }
        // This runs on every view creation, so a recreated view fetches the contact again.
        viewModel.load(ThemeColors.eventId())
    }
}

/** The event's contact details, from the server. */
@HiltViewModel
class ContactViewModel @Inject constructor(private val repository: ContactRepository) : ViewModel() {
    val contact = MutableLiveData<ContactInfo>()

    fun load(eventId: Long) {
        // On failure contact keeps its previous value and the observer is not called, so the views
        // keep their earlier text.
        viewModelScope.launch { repository.getContact(eventId).dataOrNull()?.let { contact.value = it } }
    }
}
