package nu.veldezo.event_core.feature.event_detail

import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import eventdetail.EventDetailState
import kotlin.reflect.KProperty

/** The event-detail sheet (minimal: its state and navigation). */
class EventDetailBottomSheetFragment : BottomSheetDialogFragment() {

    @JvmField
    val navigator: Lazy<NavController> = lazy { findNavController() }

    /** What the sheet shows. */
    @JvmField
    val uiState = MutableLiveData<EventDetailState>()

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf()
    }

    val viewModel: EventDetailViewModel by viewModels()
}
