/*
 * Binds the event profile's buttons to listener objects built with this fragment and an index.
 * Events, logout and pull-down are the exceptions: they act on the parent's view model directly,
 * and ProfileFragment observes the events they trigger. The profile observer switches between the
 * logged-out and logged-in groups and fills the initials, name and counts.
 */
package nu.veldezo.event_core.feature.profile

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.di2.Hilt_EventFragment
import com.mylaps.eventapp.millenniumrunning.R
import extensions.trigger
import kotlin.reflect.KProperty
import nu.veldezo.event_core.databinding.FragmentEventProfileBinding
import profile.handlers.EventProfileClickListener
import profile.handlers.EventProfileNavClickListener
import profile.handlers.EventProfileQrClickListener

/**
 * The profile inside an event, shown by the profile screen: logged out it offers log in, register and explore;
 * logged in the profile with its counts and its screens. Pulled down it reloads the profile.
 */
class EventProfileFragment : Hilt_EventFragment(R.layout.fragment_event_profile) {

    /** The profile screen's view model: that screen acts on what these buttons ask. */
    private val viewModelLazy = viewModels<ProfileViewModel>({ requireParentFragment() })

    /**
     * Resolves the parent-scoped view model on first read. ProfileFragment creates it with its own
     * viewModels(), so both share one instance.
     */
    val viewModel: ProfileViewModel get() = viewModelLazy.value

    /**
     * Looks up the NavController anew on each read.
     */
    val navController: NavController
        get() = findNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentEventProfileBinding.bind(view)
        // Inside with(binding), this is the binding, hence this@EventProfileFragment for the
        // listeners.
        with(binding) {
            // One listener class serves the three logged-out buttons; only the index differs
            // between them.
            loginButton.setOnClickListener(EventProfileNavClickListener(this@EventProfileFragment, 0))
            registerButton.setOnClickListener(EventProfileNavClickListener(this@EventProfileFragment, 1))
            exploreButton.setOnClickListener(EventProfileNavClickListener(this@EventProfileFragment, 2))
            // Another listener class serves the four logged-in buttons, again with only the index
            // differing.
            followersButton.setOnClickListener(EventProfileClickListener(this@EventProfileFragment, 0))
            favoritesButton.setOnClickListener(EventProfileClickListener(this@EventProfileFragment, 1))
            settingsButton.setOnClickListener(EventProfileClickListener(this@EventProfileFragment, 2))
            editProfileButton.setOnClickListener(EventProfileClickListener(this@EventProfileFragment, 3))
            showQrButton.setOnClickListener(EventProfileQrClickListener(this@EventProfileFragment, 0))
            findParticipantsButton.setOnClickListener(EventProfileQrClickListener(this@EventProfileFragment, 1))
            // Triggers an event that ProfileFragment observes, so that screen handles the events
            // overview and logout.
            eventsButton.setOnClickListener { viewModel.eventsOverviewEvent.trigger() }
            logoutButton.setOnClickListener { viewModel.logoutEvent.trigger() }
            // The indicator then follows isRefreshing below.
            swipeRefresh.setOnRefreshListener { viewModel.reload() }
        }
        viewModel.isRefreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
        viewModel.profile.observe(viewLifecycleOwner) { profile ->
            binding.loggedOut.isVisible = profile == null
            binding.loggedIn.isVisible = profile != null
            // For a null profile the logged-in texts keep their old values, but that group is
            // hidden.
            if (profile != null) {
                binding.initials.text = profile.initials()
                binding.name.text = profile.fullName()
                // The counts fill the format strings; for example, a followersCount of 3 puts 3
                // into profile_followers.
                binding.followersButton.text = getString(R.string.profile_followers, profile.followersCount)
                binding.favoritesButton.text = getString(R.string.profile_favorites, profile.favoritesCount)
            }
        }
    }

    companion object {
        @JvmField
        val `$$delegatedProperties`: Array<KProperty<Any?>> = arrayOf()
    }
}
