/*
 * Shows the user's profile QR code in a bottom sheet. It observes the activity's MainViewModel
 * profile and, on each emission, writes the full name and redraws the code from the participant
 * id. The QR text comes from [code], which has the same "participant/<id>" form ProfileViewModel
 * builds as its share link. The share and scan buttons hand this fragment to their listeners, and
 * the pin-code button navigates to the pin-code screen.
 */
package nu.veldezo.event_core.feature.profile.qr

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.ui.click.FragmentClickListener
import app.ui2.ClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.databinding.FragmentProfileQrBottomSheetBinding
import nu.veldezo.event_core.feature.main.MainViewModel

/** The sheet with the profile's QR code, which others scan to follow; it shares the profile, scans another's code or takes a pin code. */
class ProfileQrBottomSheetFragment : BottomSheetDialogFragment() {

    /** Made by the activity's Hilt factory: the view model takes the analytics tracker. */
    val viewModel: ProfileQrViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    /**
     * Lazy, so findNavController is called only on the first click, when the fragment is attached
     * to its navigation host.
     */
    @JvmField
    val navigator: Lazy<NavController> = lazy { findNavController() }

    companion object {
        /** The text of a profile's QR code: what sharing the profile sends. */
        fun code(participantId: Long) = "participant/$participantId"
    }

    /** The activity's main view model (the user's profile). */
    @JvmField
    val mainViewModel: Lazy<MainViewModel> = activityViewModels()

    /**
     * attachToRoot is false because the bottom sheet dialog attaches the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_qr_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentProfileQrBottomSheetBinding.bind(view)
        binding.shareButton.setOnClickListener(ClickListener(18, this))
        binding.scanButton.setOnClickListener(FragmentClickListener(19, this))
        binding.pinCodeButton.setOnClickListener { navigator.value.navigate(R.id.action_profileQrBottomSheetFragment_to_followPinCodeFragment) }
        // Bound to viewLifecycleOwner, so the observer is removed when the sheet's view is
        // destroyed.
        mainViewModel.value.profile.observe(viewLifecycleOwner) { profile ->
            binding.name.text = profile?.fullName().orEmpty()
            val participant = profile?.participant
            // No profile or no participant gives a null bitmap, which clears the image;
            // participant id 42, for example, is encoded as "participant/42" in a 512×512 code.
            binding.qrImage.setImageBitmap(participant?.let { qrCode(code(it.id)) })
        }
    }

    /** The QR code of [text], drawn black on white. */
    fun qrCode(text: String): Bitmap = BarcodeEncoder().encodeBitmap(text, BarcodeFormat.QR_CODE, 512, 512)
}
