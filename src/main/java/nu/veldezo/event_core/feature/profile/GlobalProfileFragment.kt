/*
 * Binds the global profile view to the parent's shared view model. Pull-down goes to a refresh
 * callback built with code 20 and this fragment, and the four buttons go to two listener classes
 * with an index each. The profile observer shows the content only for a non-null profile and fills
 * the name and counts.
 */
package nu.veldezo.event_core.feature.profile

import app.di2.Hilt_EventFragment
import android.os.Bundle
import android.view.View
import androidx.camera.camera2.internal.NavRefreshResultCallbacks
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import com.mylaps.eventapp.millenniumrunning.R
import kotlin.reflect.KProperty
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentGlobalProfileBinding
import profile.handlers.GlobalProfileActionListener
import profile.handlers.GlobalProfileClickListener

/** The profile outside an event, shown by the profile screen: counts, followers, favourites, settings, events; refreshed by pulling down. */
class GlobalProfileFragment : Hilt_EventFragment(R.layout.fragment_global_profile) {

    /** The profile screen's view model: that screen acts on what these buttons ask. */
    private val viewModelLazy = viewModels<ProfileViewModel>({ requireParentFragment() })

    /**
     * Parent-scoped: the same instance ProfileFragment creates with viewModels().
     */
    val viewModel: ProfileViewModel get() = viewModelLazy.value

    /**
     * Looked up through the lazy on first use, not when the fragment is built.
     */
    @JvmField
    val navControllerLazy: Lazy<NavController> = lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentGlobalProfileBinding.bind(view)
        // Unlike EventProfileFragment, pull-down goes through a callback object rather than a
        // direct reload call.
        binding.swipeRefresh.setOnRefreshListener(NavRefreshResultCallbacks(20, this))
        binding.followersButton.setOnClickListener(GlobalProfileClickListener(this, 0))
        binding.settingsButton.setOnClickListener(GlobalProfileClickListener(this, 1))
        binding.favoritesButton.setOnClickListener(GlobalProfileActionListener(this, 0))
        binding.eventsButton.setOnClickListener(GlobalProfileActionListener(this, 1))
        // The indicator mirrors isRefreshing whenever it changes, on or off.
        viewModel.isRefreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
        viewModel.profile.observe(viewLifecycleOwner) { profile ->
            binding.content.isVisible = profile != null
            if (profile != null) {
                binding.name.text = profile.fullName()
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
