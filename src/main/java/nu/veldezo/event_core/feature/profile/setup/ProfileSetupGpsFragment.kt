/*
 * Runs the GPS page. It seeds the page view model with the current fine-location permission, then
 * observes the state that view model derives and passes each state to GpsStateHandler. The state's
 * button action is one of two closures built here: one launches the permission request, and the
 * other moves the shared setup flow to its next step with this page's last-page flag.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.camera2.internal.MenuRefreshResultCallbacks
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.ui.click.FragmentClickListener
import extensions.viewBinding
import nu.veldezo.event_core.databinding.FragmentProfileSetupGpsBinding

/** The profile setup page that asks for the location permission used by GPS tracking. */
class ProfileSetupGpsFragment : Hilt_ProfileSetupGpsFragment() {

    val binding by viewBinding(FragmentProfileSetupGpsBinding::bind)

    val viewModel: ProfileSetupGpsViewModel by viewModels()

    /** Shared by all pages of the setup flow, owned by the flow's host fragment. */
    @JvmField
    val setupViewModel: Lazy<ProfileSetupViewModel> = viewModels({ requireParentFragment() })

    /** Whether this page is the flow's last (the extra the page factories set). */
    @JvmField
    val isLastPage: Lazy<Boolean> = lazy { arguments?.getBoolean("extra_is_last_page", false) ?: false }

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is started.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), MenuRefreshResultCallbacks(13, this)::onActivityResult)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Checked again on every view creation, so returning to the page after the permission
        // changed gives a fresh state.
        viewModel.gpsPermissionGranted.value =
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // The last-page flag is read lazily, at the moment the button is pressed.
        val next = { setupViewModel.value.goToNextStep(isLastPage.value) }
        val requestPermission = { permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)) }
        // The state is built with this view's context; each emission replaces the texts, colour
        // and button action together.
        viewModel.state(requireContext(), requestPermission, next).observe(viewLifecycleOwner) { GpsStateHandler(this)(it) }
        binding.skipButton.setOnClickListener(FragmentClickListener(21, this))
    }
}
