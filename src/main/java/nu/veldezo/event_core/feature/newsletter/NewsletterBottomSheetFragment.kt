package nu.veldezo.event_core.feature.newsletter

import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The newsletter sheet (minimal: its view model). */
class NewsletterBottomSheetFragment : BottomSheetDialogFragment() {

    @JvmField
    val viewModel: Lazy<NewsletterViewModel> = viewModels()
}
