package nu.veldezo.event_core.feature.profile.qr

import androidx.fragment.app.activityViewModels
import nu.veldezo.event_core.feature.main.MainViewModel
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.reflect.KProperty

/** The sheet with the profile's QR code (minimal: its view model and navigation). */
class ProfileQrBottomSheetFragment : BottomSheetDialogFragment() {

    val viewModel: ProfileQrViewModel by viewModels()

    @JvmField
    val navigator: Lazy<NavController> = lazy { findNavController() }

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(ProfileQrBottomSheetFragment::viewModel)
    }

    /** The activity's main view model (the user's profile). */
    @JvmField
    val mainViewModel: Lazy<MainViewModel> = activityViewModels()
}
