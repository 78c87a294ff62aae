package nu.veldezo.event_core.feature.profile.start_number

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mylaps.eventapp.millenniumrunning.R
import kotlin.reflect.KProperty
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentProfileStartNumberBottomSheetBinding
import nu.veldezo.event_core.databinding.ViewProfileStartNumberEditTextBinding

/** The sheet where the user types a start number and saves it; once saved, the button closes it. */
class ProfileStartNumberBottomSheetFragment : BottomSheetDialogFragment() {

    /** Made by the activity's Hilt factory: the view model takes the profile repository. */
    val viewModel: ProfileStartNumberViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    /** The NavController, looked up on first use. */
    @JvmField
    val navController: Lazy<NavController> = lazyNavController()

    val binding: FragmentProfileStartNumberBottomSheetBinding
        get() = FragmentProfileStartNumberBottomSheetBinding.bind(requireView())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_start_number_bottom_sheet, container, false)

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(ProfileStartNumberBottomSheetFragment::viewModel)
    }
}
