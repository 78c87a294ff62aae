/*
 * Runs the start-number setup page. It wires the input field and the connect, next and skip
 * buttons to the page's own view model. It shows that view model's live data through handler
 * objects that take this fragment. A second view model, shared with the parent fragment, moves the
 * pager between setup steps. Every observer is bound to the view lifecycle, so it stops when the
 * view is destroyed.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.millenniumrunning.R
import dagger.hilt.android.AndroidEntryPoint
import extensions.observeInput
import extensions.observeValue
import extensions.viewBinding
import nu.veldezo.event_core.databinding.FragmentProfileSetupStartNumberBinding
import nu.veldezo.event_core.databinding.ViewProfileSetupStartNumberInputBinding
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel
import app.profile.setup.ProfileStartNumberStateObserver
import app.profile.setup.SkipButtonObserver
import app.profile.setup.StartNumberButtonEnabler
import app.profile.setup.StartNumberInputHandler
import app.profile.setup.StartNumberStatusHandler
import app.theme.ThemeColors

@AndroidEntryPoint
class ProfileSetupStartNumberFragment : Hilt_ProfileSetupStartNumberFragment() {
    val binding by viewBinding(FragmentProfileSetupStartNumberBinding::bind)

    /**
     * Scoped to the parent fragment, so pages that ask the parent for this type share one
     * instance; read it through value.
     */
    @JvmField val setupViewModel = viewModels<ProfileSetupViewModel>({ requireParentFragment() })
    val viewModel by viewModels<ProfileStartNumberViewModel>()

    /**
     * Set in onViewCreated; because it is lateinit, any read before that throws.
     */
    lateinit var shakeAnimation: Animation
    /**
     * Falls back to false when the fragment has no arguments or the flag is missing.
     */
    @JvmField val isLastPage = lazy {
        arguments?.getBoolean("extra_is_last_page", false) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)
        val startNumberInput = binding.startNumberLayout.startNumberInput
        startNumberInput.observeInput(StartNumberInputHandler(this))
        // A reset of the number (after a refusal) empties the field
        viewModel.startNumberInput.observe(viewLifecycleOwner) { if (startNumberInput.text.toString() != it) startNumberInput.setText(it) }
        binding.connectButton.setOnClickListener { viewModel.setStartNumber() }
        binding.nextButton.setOnClickListener(app.ui2.ClickListener(23, this))
        binding.skipButton.setTextColor(ThemeColors.primaryColor())
        // On the last page, goToNextStep(true) finishes the flow. It saves the role and fires the
        // complete event, or fires the skip event when profiles are disabled. On any other page it
        // advances the step.
        binding.skipButton.setOnClickListener { setupViewModel.value.goToNextStep(isLastPage.value) }

        // Keeps the field disabled while a fetch is running.
        viewModel.isFetching.observeValue(viewLifecycleOwner) {
            binding.startNumberLayout.startNumberInput.isEnabled = !it
        }
        // A second observer on the same live data, separate from the field sync above.
        viewModel.startNumberInput.observe(viewLifecycleOwner, StartNumberStatusHandler(this))
        viewModel.connectEnabled.observe(viewLifecycleOwner, StartNumberButtonEnabler(this))
        viewModel.viewState.observe(viewLifecycleOwner, ProfileStartNumberStateObserver(this))
        viewModel.showSkipButton.observe(viewLifecycleOwner, SkipButtonObserver(this))
    }
}
