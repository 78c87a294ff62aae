/*
 * Shows one shortcut's title, description and URL from the view model, and asks it to load the
 * shortcut whose id came in the "shortcutId" argument.
 */
package nu.veldezo.event_core.feature.shortcut

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.clicks.SwitchClickListener
import app.di2.Hilt_EventBottomSheetFragment
import app.selfie.profile.OnClickDispatcher
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.databinding.FragmentShortcutDetailBinding

/** A shortcut's detail sheet; its button and its link open the shortcut's URL. */
class ShortcutDetailBottomSheetFragment : Hilt_EventBottomSheetFragment(R.layout.fragment_shortcut_detail) {

    val viewModel: ShortcutDetailViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentShortcutDetailBinding.bind(view)
        binding.openButton.setOnClickListener(SwitchClickListener(10, this))
        binding.url.setOnClickListener(OnClickDispatcher(12, this))
        // While shortcut is null, all three fields are cleared.
        viewModel.shortcut.observe(viewLifecycleOwner) {
            binding.title.text = it?.title
            binding.description.text = it?.description
            binding.url.text = it?.url
        }
        // Loading starts after the observer is set. A missing "shortcutId" gives 0, as
        // Bundle.getLong does.
        viewModel.loadShortcut(requireArguments().getLong("shortcutId"))
    }
}
