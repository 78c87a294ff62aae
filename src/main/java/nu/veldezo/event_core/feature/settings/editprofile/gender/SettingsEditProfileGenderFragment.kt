/*
 * Shows the gender choice in a non-focusable text field whose clicks go to a listener object that
 * receives this fragment; genders fixes the menu order. Profile, gender, error and loading updates
 * go to handler objects that also get this fragment. bindSaving resets saved and pops the screen
 * after a save.
 */
package nu.veldezo.event_core.feature.settings.editprofile.gender

import android.os.Bundle
import android.view.View
import app.clicks.SwitchClickListener
import app.di2.Hilt_EventFragment
import app.selfie.profile.OnClickDispatcher
import app.settings.gender.ClickDispatcher
import app.settings.gender.GenderErrorHandler
import app.settings.gender.GenderProfileObserver
import app.settings.gender.GenderSaveStateHandler
import app.settings.gender.GenderTextHandler
import androidx.fragment.app.activityViewModels
import com.mylaps.eventapp.millenniumrunning.R
import extensions.viewBinding
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileGenderBinding
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
import nu.veldezo.event_core.feature.settings.editprofile.bindSaving
import nu.veldezo.shared.data.model.Gender

/** Edit profile › Gender, picked from a popup menu; required. */
class SettingsEditProfileGenderFragment : Hilt_EventFragment(R.layout.fragment_settings_edit_profile_gender) {

    val viewModel: SettingsEditProfileViewModel by activityViewModels()

    /**
     * Read only from onViewCreated onward, when the view exists.
     */
    val binding by viewBinding(FragmentSettingsEditProfileGenderBinding::bind)

    /** The choices, in menu order: a menu item's id is its index here. */
    @JvmField
    val genders: List<Gender> = Gender.entries

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindSaving(viewModel, binding.saveButton, binding.loader)
        viewModel.profile.observe(viewLifecycleOwner, GenderProfileObserver(this))
        // A null gender is skipped, so the field keeps its current text.
        viewModel.gender.observe(viewLifecycleOwner) { it?.let(GenderTextHandler(this)) }
        viewModel.genderError.observe(viewLifecycleOwner, GenderErrorHandler(this))
        // loading has a second observer here besides the one bindSaving attached.
        viewModel.loading.observe(viewLifecycleOwner, GenderSaveStateHandler(this))
        // Not focusable, so a tap fires the click listener instead of opening the keyboard.
        binding.genderInput.editText.isFocusable = false
        binding.genderInput.editText.setOnClickListener(OnClickDispatcher(5, this))
        binding.saveButton.setOnClickListener(ClickDispatcher(0, this))
        binding.back.setOnClickListener(SwitchClickListener(2, this))
    }

    /**
     * Declared after onViewCreated but initialised with the instance, as field initialisers are.
     */
    @JvmField
    val navController = lazyNavController()
}
