/*
 * onViewCreated builds a SelfieCameraController on the preview. It starts the camera at once if
 * the permission is held and asks for it otherwise. It also wires capture, gallery, the
 * allowed-to-use switch and send to SelfieViewModel. Captured and decoded photos both go through
 * viewModel.process with the overlay selected at that moment. The ViewModel's LiveData then drive
 * the result bitmap, the loading and sent flags, and the step for a missing profile.
 */
package nu.veldezo.event_core.feature.selfie

import app.di2.Hilt_EventFragment
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.selfie.OverlayAdapter
import app.selfie.SelfieCameraController
import app.selfie.UriSelectedAction
import app.ui.NavigateHelper
import androidx.camera.camera2.internal.MenuRefreshResultCallbacks
import androidx.navigation.ActionOnlyNavDirections
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.databinding.FragmentSelfieBinding

/**
 * The selfie screen: the front camera's preview once its permission is granted, a capture or a
 * photo from the gallery, made into a selfie with the chosen overlay, and its upload.
 */
class SelfieFragment : Hilt_EventFragment(R.layout.fragment_selfie) {

    val viewModel: SelfieViewModel by viewModels()

    /** The selfie camera. */
    val camera: SelfieCamera = SelfieCamera()

    /**
     * Null until onViewCreated, so SelfieCamera.start does nothing before then.
     */
    private var controller: SelfieCameraController? = null

    private val overlayAdapter = OverlayAdapter { position -> selectedOverlay = position }
    /**
     * Index into viewModel.overlays, set from adapter taps; it starts at the first overlay.
     */
    private var selectedOverlay = 0

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), MenuRefreshResultCallbacks(15, this)::onActivityResult)
    /**
     * A cancelled pick gives a null uri, which is ignored.
     */
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(UriSelectedAction(viewModel)) }

    /** Whether the camera permission is granted. */
    fun hasPermissions(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /** The camera of the selfie screen: its preview shows on the screen. */
    inner class SelfieCamera {
        /** Starts the camera. */
        fun start() {
            controller?.startCamera()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentSelfieBinding.bind(view)
        // The controller's callback enables the capture button again.
        controller = SelfieCameraController(this, viewLifecycleOwner, binding.preview) { binding.capture.isEnabled = true }
        if (hasPermissions()) camera.start() else permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
        binding.overlays.adapter = overlayAdapter
        binding.capture.setOnClickListener {
            // The overlay is read when the photo callback runs, not when the button is pressed;
            // the second callback disables the capture button.
            controller?.takePicture({ photo -> viewModel.process(photo, requireContext(), overlay()) }, { binding.capture.isEnabled = false })
        }
        binding.gallery.setOnClickListener { galleryLauncher.launch("image/*") }
        binding.allowedToUse.setOnCheckedChangeListener { _, checked -> viewModel.isAllowedToUse = checked }
        binding.send.setOnClickListener { viewModel.send() }
        // The adapter's list is replaced in full and redrawn with notifyDataSetChanged.
        viewModel.overlays.observe(viewLifecycleOwner) { overlays ->
            overlayAdapter.overlays.clear()
            overlayAdapter.overlays.addAll(overlays)
            overlayAdapter.notifyDataSetChanged()
        }
        // A uri that cannot be opened or decoded is dropped without processing.
        viewModel.photoUri.observe(viewLifecycleOwner) { uri ->
            requireContext().contentResolver.openInputStream(uri)?.use(BitmapFactory::decodeStream)
                ?.let { viewModel.process(it, requireContext(), overlay()) }
        }
        viewModel.outputSelfie.observe(viewLifecycleOwner) {
            binding.result.setImageBitmap(it)
            // Send becomes possible only once a selfie bitmap exists.
            binding.send.isEnabled = true
        }
        viewModel.loading.observe(viewLifecycleOwner) { binding.working.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.selfieSent.observe(viewLifecycleOwner) { binding.sent.visibility = if (it) View.VISIBLE else View.GONE }
        // Without a profile the create-profile sheet opens.
        viewModel.profile.observe(viewLifecycleOwner) { profile ->
            if (profile == null) NavigateHelper.navigate(findNavController(), ActionOnlyNavDirections(R.id.action_selfieFragment_to_selfieCreateProfileBottomSheetFragment))
        }
    }

    /**
     * Null when the overlays have not loaded or the index is out of range; the photo is then
     * processed with no overlay.
     */
    private fun overlay() = viewModel.overlays.value?.getOrNull(selectedOverlay)
}
