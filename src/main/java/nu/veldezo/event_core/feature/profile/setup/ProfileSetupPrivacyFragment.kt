/*
 * Offers a private or a public profile. The private button's listener is given this fragment. The
 * public button calls setPublic with this page's own view model and a next-page callback, inside
 * that view model's scope, so the request is not tied to the view's lifecycle.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.profile.setup.PrivacyNextPageCallback
import app.profile.setup.setPublic
import app.ui.click.FragmentClickListener
import extensions.viewBinding
import kotlinx.coroutines.launch
import nu.veldezo.event_core.databinding.FragmentProfileSetupPrivacyBinding

/**
 * The last page of the profile setup, about the profile's privacy: keep it private (which needs a pin code
 * that followers enter; without one the pin code settings open first), or make it public.
 */
class ProfileSetupPrivacyFragment : Hilt_ProfileSetupPrivacyFragment() {

    val binding by viewBinding(FragmentProfileSetupPrivacyBinding::bind)

    /**
     * This page's own view model, separate from the setup view model that all pages share.
     */
    @JvmField
    val viewModel: Lazy<ProfileSetupPrivacyViewModel> = viewModels()

    /** Shared by all pages of the setup flow, owned by the flow's host fragment. */
    @JvmField
    val setupViewModel: Lazy<ProfileSetupViewModel> = viewModels({ requireParentFragment() })

    /** Whether this page is the flow's last (the extra the page factories set); the next step then ends the flow. */
    @JvmField
    val isLastPage: Lazy<Boolean> = lazy { arguments?.getBoolean("extra_is_last_page", false) ?: false }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.privateButton.setOnClickListener(FragmentClickListener(22, this))
        binding.publicButton.setOnClickListener {
            viewModel.value.viewModelScope.launch { setPublic(viewModel.value, PrivacyNextPageCallback(this@ProfileSetupPrivacyFragment)) }
        }
    }
}
