/*
 * Lists the event's shortcuts through ShortcutAdapter. Tapping one navigates to the detail sheet
 * with its id under "shortcutId", the key the sheet reads.
 */
package nu.veldezo.event_core.feature.shortcut

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.di2.Hilt_EventFragment
import app.selfie.profile.OnClickDispatcher
import app.timeline.ShortcutAdapter
import com.mylaps.eventapp.millenniumrunning.R
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentShortcutListBinding

/** The event's shortcuts; one opens its detail. */
class ShortcutListFragment : Hilt_EventFragment(R.layout.fragment_shortcut_list) {

    @JvmField
    val navigator = lazyNavController()

    val viewModel: ShortcutDetailViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentShortcutListBinding.bind(view)
        val adapter = ShortcutAdapter {
            // The id goes as "shortcutId", matching what ShortcutDetailBottomSheetFragment reads
            // from its arguments.
            navigator.value.navigate(R.id.action_shortcutListFragment_to_shortcutDetailBottomSheetFragment, bundleOf("shortcutId" to it.id))
        }
        binding.recyclerView.adapter = adapter
        binding.backButton.setOnClickListener(OnClickDispatcher(13, this))
        // The observer is attached before loading starts, so the first list is not missed. Each
        // new view loads the list again.
        viewModel.shortcuts.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.loadShortcuts()
    }
}
