/*
 * Shows the shared view model's date of birth as ISO text along with its error, and lets
 * bindSaving drive the save button and loader. Focus, save and back go to listener objects that
 * receive this fragment. As the DatePickerDialog's OnDateSetListener, the fragment writes the
 * picked date back to the view model, and the observer below then updates the field.
 */
package nu.veldezo.event_core.feature.settings.editprofile.dateofbirth

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.fragment.app.activityViewModels
import app.di2.Hilt_EventFragment
import app.clicks.SwitchClickListener
import app.ui.click.FragmentClickListener
import app.ui2.FocusListener
import nu.veldezo.event_core.feature.settings.editprofile.bindSaving
import com.mylaps.eventapp.millenniumrunning.R
import java.time.LocalDate
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileDateOfBirthBinding
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

/** Edits the date of birth: focusing the field opens the picker, the save button stores the date. */
class SettingsEditProfileDateOfBirthFragment :
    Hilt_EventFragment(R.layout.fragment_settings_edit_profile_date_of_birth), DatePickerDialog.OnDateSetListener {

    val viewModel: SettingsEditProfileViewModel by activityViewModels()

    @JvmField
    val navController = lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentSettingsEditProfileDateOfBirthBinding.bind(view)
        binding.dateOfBirthInput.onFocusChangeListener = FocusListener(2, this)
        // LocalDate.toString gives yyyy-MM-dd text; null clears the field.
        viewModel.dateOfBirth.observe(viewLifecycleOwner) { binding.dateOfBirthInput.setText(it?.toString() ?: "") }
        viewModel.dateOfBirthError.observe(viewLifecycleOwner) { binding.dateOfBirthInput.error = it?.let(::getString) }
        bindSaving(viewModel, binding.saveButton, binding.loader)
        // bindSaving sets no click listener, so this is the save button's only handler.
        binding.saveButton.setOnClickListener(FragmentClickListener(29, this))
        binding.back.setOnClickListener(SwitchClickListener(0, this))
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months count from 0 and LocalDate months from 1, so picking March gives month
        // 2, which is stored as 2 + 1 = 3.
        viewModel.dateOfBirth.value = LocalDate.of(year, month + 1, dayOfMonth)
    }
}
