/*
 * Hosts one of three profile child fragments in R.id.content and owns the ProfileViewModel that
 * they all reach through requireParentFragment. The children only trigger events. This fragment
 * observes each event and passes it to observer objects built with itself and an index. It also
 * follows a scanned QR code from the back stack, shows a toast for a new follow, copies the
 * profile into the activity's MainViewModel and sends a profile not yet onboarded for this event
 * to the setup.
 */
package nu.veldezo.event_core.feature.profile

import android.os.Bundle
import android.view.View
import android.widget.Toast
import nu.veldezo.event_core.feature.qr.ScanQrFragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.camera2.internal.FragmentResultMenuRefreshCallbacks
import androidx.camera.camera2.internal.MenuRefreshResultCallbacks
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.di2.Hilt_EventFragment
import com.mylaps.eventapp.millenniumrunning.R
import config.EventConfig
import extensions.observeOnce
import kotlin.reflect.KProperty
import nu.veldezo.event_core.data.model.OnboardingPart
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.main.MainViewModel
import profile.handlers.ProfileLoginObserver
import profile.handlers.ProfileLogoutObserver
import profile.handlers.ProfileNavObserver

/**
 * The profile screen: the event profile (or, outside an event, the global profile) as its child view, whose
 * buttons ask this screen through the shared view model to log in, register, open the profile's screens or log out.
 * After a login or registration it goes on to the e-mail validation or reloads the profile.
 */
class ProfileFragment : Hilt_EventFragment(R.layout.fragment_profile) {

    /**
     * Scoped to this fragment; the children's requireParentFragment() lookups resolve to this same
     * instance.
     */
    private val viewModelLazy = viewModels<ProfileViewModel>()

    val viewModel: ProfileViewModel get() = viewModelLazy.value

    val navController: NavController
        get() = findNavController()

    /**
     * Activity-scoped, so the profile copied into it is shared beyond this screen.
     */
    private val mainViewModelLazy = activityViewModels<MainViewModel>()

    val mainViewModel: MainViewModel get() = mainViewModelLazy.value

    /** The Sport-ID login; its result reloads the profile or, with an e-mail, opens the e-mail validation. */
    @JvmField
    val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MenuRefreshResultCallbacks(12, this)::onActivityResult)

    /** The Sport-ID registration; with an e-mail in its result the e-mail validation opens. */
    @JvmField
    val registerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FragmentResultMenuRefreshCallbacks(17, this)::onActivityResult)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before the observers are set up, so a child is in place at once. showProfile
        // commits only when the class changes, so the observer's repeat of the same profile does
        // nothing.
        showProfile(viewModel.profile.value)
        viewModel.createAccountClicked.observe(viewLifecycleOwner) {
            if (it != null) {
                // Cleared before register(). LiveData hands its last value to each new observer,
                // so a value left set would register again when the view is rebuilt.
                viewModel.createAccountClicked.value = null
                viewModel.register()
            }
        }
        // Each event gets an observer object built with this fragment and an index; within one
        // observer class only the index differs.
        with(viewModel) {
            loginEvent.observeOnce(viewLifecycleOwner, ProfileLoginObserver(this@ProfileFragment, 0))
            editProfileEvent.observeOnce(viewLifecycleOwner, ProfileLoginObserver(this@ProfileFragment, 1))
            findParticipantsEvent.observeOnce(viewLifecycleOwner, ProfileLoginObserver(this@ProfileFragment, 2))
            logoutEvent.observeOnce(viewLifecycleOwner, ProfileLogoutObserver(this@ProfileFragment, 0))
            favoritesEvent.observeOnce(viewLifecycleOwner, ProfileLogoutObserver(this@ProfileFragment, 1))
            eventsOverviewEvent.observeOnce(viewLifecycleOwner, ProfileLogoutObserver(this@ProfileFragment, 2))
            registerEvent.observeOnce(viewLifecycleOwner, ProfileNavObserver(this@ProfileFragment, 0))
            showQrEvent.observeOnce(viewLifecycleOwner, ProfileNavObserver(this@ProfileFragment, 1))
            followersEvent.observeOnce(viewLifecycleOwner, ProfileNavObserver(this@ProfileFragment, 2))
            settingsEvent.observeOnce(viewLifecycleOwner, ProfileNavObserver(this@ProfileFragment, 3))
        }
        // A profile code scanned from the QR sheet: follow its participant
        navController.currentBackStackEntry?.savedStateHandle?.getLiveData<String>(ScanQrFragment.RESULT_KEY)?.observe(viewLifecycleOwner) { code ->
            if (code != null) {
                // Cleared before following, so the stored code is not delivered again when the
                // user returns to this screen; the null that clearing emits is skipped by the
                // check above.
                navController.currentBackStackEntry?.savedStateHandle?.set(ScanQrFragment.RESULT_KEY, null)
                viewModel.follow(code)
            }
        }
        // Any non-null name shows a long toast.
        viewModel.followed.observe(viewLifecycleOwner) { name ->
            if (name != null) Toast.makeText(requireContext(), getString(R.string.profile_following_now, name), Toast.LENGTH_LONG).show()
        }
        viewModel.profile.observe(viewLifecycleOwner) { profile ->
            showProfile(profile)
            // mainViewModel.profile receives every value, null included.
            mainViewModel.profile.value = profile
            // A profile that has not been through the setup for this event goes there first
            if (profile != null && profile.eventSettings?.onboarded != OnboardingPart.Second && mainViewModel.onboardingPart.value != OnboardingPart.Second) {
                // Example: a profile whose eventSettings is null has onboarded null, which is not
                // Second, so the setup opens unless MainViewModel's onboardingPart is Second.
                // Either one being Second skips the setup.
                navController.navigate(R.id.action_profile_to_profileSetup)
            }
        }
    }

    /** The child view for [profile]: one without an account (no e-mail), else the event profile, or outside an event the global one. */
    private fun showProfile(profile: Profile?) {
        // The anonymous check comes first, so a profile without an e-mail gets the anonymous view
        // even inside an event. A null profile falls through to the event check: for example,
        // eventId 42 gives EventProfileFragment and -1 gives GlobalProfileFragment.
        val shown = when {
            profile != null && profile.email == null -> AnonymousProfileFragment::class.java
            EventConfig.eventId() != -1L -> EventProfileFragment::class.java
            else -> GlobalProfileFragment::class.java
        }
        // Compares the hosted child's class with the wanted one, so an unchanged choice keeps the
        // existing child and its state.
        if (childFragmentManager.findFragmentById(R.id.content)?.javaClass != shown) {
            // Built by reflection, so each child class needs a public no-argument constructor.
            childFragmentManager.commit { replace(R.id.content, shown.getDeclaredConstructor().newInstance()) }
        }
    }

    companion object {
        @JvmField
        val `$$delegatedProperties`: Array<KProperty<Any?>> = arrayOf()
    }
}
