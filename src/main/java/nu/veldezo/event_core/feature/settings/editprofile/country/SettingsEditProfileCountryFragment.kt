/*
 * Shows the chosen country by its display name and opens the picker through a click listener
 * object that gets this fragment. On save it either sets the required error or launches
 * saveCountry on the view's lifecycle scope. bindSaving handles the save button, the loader and
 * leaving the screen once the save succeeds.
 */
package nu.veldezo.event_core.feature.settings.editprofile.country

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.di2.Hilt_EventFragment
import app.selfie.profile.OnClickDispatcher
import app.ui.click.FragmentClickListener
import com.mylaps.eventapp.millenniumrunning.R
import java.util.Locale
import kotlinx.coroutines.launch
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileCountryBinding
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
import nu.veldezo.event_core.feature.settings.editprofile.bindSaving
import options.CountryOption

/** Edit profile › Country, picked from a popup menu of the countries (ISO codes); required. */
class SettingsEditProfileCountryFragment : Hilt_EventFragment(R.layout.fragment_settings_edit_profile_country) {

    val viewModel: SettingsEditProfileViewModel by activityViewModels()

    /** The choices, in menu order: a menu item's id is its index here. */
    @JvmField
    val options: List<CountryOption> = Locale.getISOCountries().map(::CountryOption)

    @JvmField
    val navigator = lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentSettingsEditProfileCountryBinding.bind(view)
        bindSaving(viewModel, binding.saveButton, binding.loader)
        // Not focusable, so a tap reaches the click listener instead of opening the keyboard.
        binding.countryInput.isFocusable = false
        binding.countryInput.setOnClickListener(FragmentClickListener(28, this))
        // The label is read as a country code, so "NL" is shown by Locale("", code).displayCountry
        // in the device language; null clears the field.
        viewModel.country.observe(viewLifecycleOwner) { binding.countryInput.setText(it?.label?.let { code -> Locale("", code).displayCountry }) }
        viewModel.countryError.observe(viewLifecycleOwner) { binding.countryInput.error = it?.let(::getString) }
        binding.saveButton.setOnClickListener {
            // The required check lives here, so saveCountry called from anywhere else sends
            // whatever country holds, null included.
            if (viewModel.country.value == null) {
                viewModel.countryError.value = R.string.settings_edit_profile_country_required
            } else {
                viewModel.countryError.value = null
                // Tied to the view's lifecycle, so leaving the screen cancels this save coroutine.
                viewLifecycleOwner.lifecycleScope.launch { viewModel.saveCountry() }
            }
        }
        binding.back.setOnClickListener(OnClickDispatcher(2, this))
    }
}
