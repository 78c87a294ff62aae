/*
 * Loads the user's profile through the nested ProfileStateViewModel and hands it to
 * ProfileTextObserver. The action button goes to OnClickDispatcher with this fragment.
 */
package nu.veldezo.event_core.feature.selfie_create_profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.di2.Hilt_EventBottomSheetFragment
import app.selfie.profile.OnClickDispatcher
import app.selfie.profile.ProfileTextObserver
import com.mylaps.eventapp.millenniumrunning.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSelfieCreateProfileBinding
import repository.ProfileRepository

/** Asks for a profile before a selfie; its button leads to the profile. */
class SelfieCreateProfileBottomSheetFragment : Hilt_EventBottomSheetFragment(R.layout.fragment_selfie_create_profile) {

    @JvmField
    val navigator = lazyNavController()

    /**
     * Scoped to this sheet, so each sheet gets its own profile load.
     */
    private val viewModel: ProfileStateViewModel by viewModels()

    /**
     * Binds anew from requireView on each access, so it is only valid while the view exists.
     */
    val binding: FragmentSelfieCreateProfileBinding
        get() = FragmentSelfieCreateProfileBinding.bind(requireView())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.actionButton.setOnClickListener(OnClickDispatcher(0, this))
        viewModel.profile.observe(viewLifecycleOwner, ProfileTextObserver(this))
    }

    /** The user's profile, null without one. */
    @HiltViewModel
    class ProfileStateViewModel @Inject constructor(profileRepository: ProfileRepository) : ViewModel() {
        /**
         * The profile is fetched once, when first observed, and is not reloaded while the sheet
         * lives.
         */
        val profile = liveData { emit(profileRepository.getProfile()) }
    }
}
