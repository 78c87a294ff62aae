/*
 * Connects a change-password layout to ChangePasswordViewModel. Both inputs are bound both ways,
 * each error LiveData sets its input's error, and loading shows the progress and disables confirm.
 * A true confirmClicked is reset and turned into confirm(), so whatever raises the flag starts
 * validation and the server call. A true changed launches the success message through the caller's
 * launcher.
 */
package nu.veldezo.sportid.password.change

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.sportid.databinding.FragmentVeldezoChangePasswordBinding
import nu.veldezo.sportid.login.bindSportIdInput
import nu.veldezo.sportid.successmodal.SuccessModalActivity

/** The change-password form: a confirm click changes the password; once changed, [successModal] shows it. */
fun Fragment.bindChangePassword(
    binding: FragmentVeldezoChangePasswordBinding,
    viewModel: ChangePasswordViewModel,
    successModal: ActivityResultLauncher<Intent>,
) {
    bindSportIdInput(binding.currentPassword, viewModel.currentPassword)
    bindSportIdInput(binding.newPassword, viewModel.newPassword)
    viewModel.currentPasswordError.observe(viewLifecycleOwner) { binding.currentPassword.setError(it) }
    viewModel.newPasswordError.observe(viewLifecycleOwner) { binding.newPassword.setError(it) }
    viewModel.isLoading.observe(viewLifecycleOwner) {
        binding.progress.isVisible = it
        binding.confirmButton.isEnabled = !it
    }
    viewModel.confirmClicked.observe(viewLifecycleOwner) {
        if (it == true) {
            // Reset before confirm, so one click is not run again when the observer reattaches.
            viewModel.confirmClicked.value = false
            viewModel.confirm()
        }
    }
    viewModel.changed.observe(viewLifecycleOwner) {
        if (it == true) successModal.launch(SuccessModalActivity.intent(requireContext(), R.string.success_modal_password_changed))
    }
}
