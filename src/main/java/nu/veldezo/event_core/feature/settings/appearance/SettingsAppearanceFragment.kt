/*
 * Shows the current app appearance and lets the user pick another one from a PickerDialog listing
 * every AppAppearance value. The pick goes to the view model's setAppearance, and observing
 * viewModel.appearance updates the button label, so the label changes only through the view model.
 * A back button tinted with the accent color pops the navigation stack.
 */
package nu.veldezo.event_core.feature.settings.appearance

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.millenniumrunning.R
import config.ThemeColors
import dagger.hilt.android.AndroidEntryPoint
import navigation.lazyNavController
import nu.veldezo.event_core.data.model.AppAppearance
import nu.veldezo.event_core.databinding.FragmentSettingsAppearanceBinding
import extensions.viewBinding

@AndroidEntryPoint
class SettingsAppearanceFragment : app.di2.Hilt_EventFragment(R.layout.fragment_settings_appearance) {

    private val binding by viewBinding(FragmentSettingsAppearanceBinding::bind)

    val viewModel: SettingsAppearanceViewModel by viewModels()

    private val navController by lazyNavController()

    /**
     * The array order defines the picker rows: row i shows appearances[i], and the selected index
     * maps back into the same array. If the current value is null or not in the array, indexOf
     * gives -1.
     */
    @JvmField val appearances = AppAppearance.values()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The current appearance is read at click time, so the dialog marks whatever the view
        // model holds when it opens.
        binding.appearance.setOnClickListener {
            // Open appearance selector
            PickerDialog(
                list = appearances
                    .map { getString(it.text) },
                title = getString(R.string.settings_appearance_title),
                selectedItem = appearances.indexOf(viewModel.appearance.value),
                item = { it }
            ) { selection ->
                viewModel.setAppearance(appearances[selection])
            }.show(childFragmentManager, null)
        }

        binding.back.iconTint = ThemeColors.accent

        binding.back.setOnClickListener {
            navController.popBackStack()
        }

        // Show the selected appearance
        viewModel.appearance.observe(viewLifecycleOwner) { appearance ->
            binding.appearance.text = getString(appearance.text)
        }
    }
}
