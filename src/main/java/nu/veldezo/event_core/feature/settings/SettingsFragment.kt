/*
 * Hosts the settings list. onViewCreated builds a SettingsAdapter with button and switch handlers,
 * attaches it to the RecyclerView, and feeds the view model's uiState, loading and onboarding
 * streams to observer objects. The handlers and observers all receive this fragment, so they reach
 * it through its public members: viewModel, mainViewModel, binding, navController, analytics,
 * emailHelper and the two launchers. The launchers are registered while the fragment is being
 * constructed, because the Activity Result API requires registration before the fragment is
 * created.
 */
package nu.veldezo.event_core.feature.settings

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.camera2.internal.FragmentResultMenuRefreshCallbacks
import androidx.camera.camera2.internal.NavRefreshResultCallbacks
import app.di2.Hilt_EventFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.mylaps.eventapp.millenniumrunning.R
import extensions.observeEvent
import extensions.viewBinding
import feedback.EmailHelper
import nu.veldezo.event_core.databinding.FragmentSettingsBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import settings.LoadingOverlayObserver
import settings.OnboardingPartObserver
import settings.SettingsAdapter
import settings.SettingsButtonActionHandler
import settings.SettingsListObserver
import settings.SettingsSwitchActionHandler

/** The settings screen: a list of account and app settings. */
class SettingsFragment : Hilt_EventFragment(R.layout.fragment_settings) {

    /**
     * Scoped to this fragment, so each new settings screen gets its own SettingsViewModel.
     */
    val viewModel: SettingsViewModel by viewModels()

    /**
     * Scoped to the activity, so this state outlives the screen and is the same object other
     * fragments of the activity see.
     */
    val mainViewModel: MainViewModel by activityViewModels()

    /**
     * The trailing lambda given to viewBinding runs on the binding and detaches the list's
     * adapter.
     */
    val binding by viewBinding(FragmentSettingsBinding::bind) { recyclerView.adapter = null }

    /**
     * Looked up again on every read rather than cached, so it only works while the fragment sits
     * in a navigation host.
     */
    val navController: NavController
        get() = findNavController()

    /** The settings clicks go to the view model's analytics. */
    val analytics get() = viewModel.analytics

    /**
     * One instance per fragment, created with it.
     */
    val emailHelper = EmailHelper()

    /**
     * Set only between onViewCreated and onDestroyView, so any code reading it must handle null.
     */
    var adapter: SettingsAdapter? = null

    /** Log in from settings; a result with a stored token reloads the settings (FragmentResultMenuRefreshCallbacks case 21). */
    val loginLauncher: ActivityResultLauncher<android.content.Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FragmentResultMenuRefreshCallbacks(21, this)::onActivityResult)

    /** Register from settings; the e-mail it returns goes to e-mail validation (NavRefreshResultCallbacks case 24). */
    val registerLauncher: ActivityResultLauncher<android.content.Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), NavRefreshResultCallbacks(24, this)::onActivityResult)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = SettingsAdapter(SettingsButtonActionHandler(this), SettingsSwitchActionHandler(this))
        binding.recyclerView.adapter = adapter
        // All three observers are bound to viewLifecycleOwner, so they stop with the view and are
        // attached afresh on the next onViewCreated without piling up.
        viewModel.uiState.observe(viewLifecycleOwner, SettingsListObserver(this))
        viewModel.loading.observe(viewLifecycleOwner, LoadingOverlayObserver(this))
        viewModel.onboarding.observeEvent(viewLifecycleOwner, OnboardingPartObserver(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView and drops the fragment's own reference to the adapter of
        // the destroyed list.
        adapter = null
    }
}
