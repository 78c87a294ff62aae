/*
 * Asks for the camera permission as soon as the view exists and keeps the scanner view running
 * only while the fragment is resumed. A decoded text goes back to the previous screen through its
 * SavedStateHandle before the scanner pops itself.
 */
package nu.veldezo.event_core.feature.qr

import app.di2.Hilt_EventFragment
import androidx.fragment.app.Fragment
import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.camera2.internal.NavRefreshResultCallbacks
import app.ui2.ClickListener
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.databinding.FragmentScanQrBinding

/**
 * The QR scanner: the camera preview decodes one QR code, which goes back to the screen that opened
 * the scanner.
 */
class ScanQrFragment : Hilt_EventFragment(R.layout.fragment_scan_qr) {

    /**
     * Binds anew from requireView on each access, so it may only be read while the view exists.
     */
    val binding: FragmentScanQrBinding
        get() = FragmentScanQrBinding.bind(requireView())

    @JvmField
    val navController: Lazy<NavController> = lazy { findNavController() }

    /** Scanning starts once the camera may be used; without it the scanner closes. */
    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission(), NavRefreshResultCallbacks(21, this)::onActivityResult)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.closeButton.setOnClickListener(ClickListener(25, this))
        cameraPermission.launch(Manifest.permission.CAMERA)
    }

    /**
     * The scanner view follows the fragment's resume and pause, so scanning stops while the screen
     * is hidden.
     */
    override fun onResume() {
        super.onResume()
        binding.scannerView.resume()
    }

    override fun onPause() {
        super.onPause()
        binding.scannerView.pause()
    }

    /** Hands the scanned text to the previous screen (under [RESULT_KEY]) and closes the scanner. */
    fun onQrScanned(text: String) {
        val navController = navController.value
        // Set before popping so the previous screen finds the text under RESULT_KEY; without a
        // previous entry the text is dropped but the scanner still closes.
        navController.previousBackStackEntry?.savedStateHandle?.set(RESULT_KEY, text)
        navController.popBackStack()
    }

    companion object {
        const val RESULT_KEY = "scanned_qr"
    }
}
