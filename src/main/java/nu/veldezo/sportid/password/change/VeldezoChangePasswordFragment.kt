/*
 * Change-password screen that LoginActivity opens for SCREEN_CHANGE_PASSWORD. The confirm button
 * only raises confirmClicked, which bindChangePassword turns into confirm(). A true closeRequested
 * ends the activity without setting a result here.
 */
package nu.veldezo.sportid.password.change

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.clicks.SwitchClickListener
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.sportid.databinding.FragmentVeldezoChangePasswordBinding

/** The Sport-ID change-password screen of the logged-in account; closing ends the activity. */
class VeldezoChangePasswordFragment : Fragment(R.layout.fragment_veldezo_change_password) {
    val viewModel: ChangePasswordViewModel by viewModels()

    private val successModal = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Once the success message closes, whatever its result, the activity reports RESULT_OK and
        // finishes, so the caller learns the password changed.
        requireActivity().apply { setResult(Activity.RESULT_OK) }.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentVeldezoChangePasswordBinding.bind(view)
        bindChangePassword(binding, viewModel, successModal)
        // Going through the flag rather than calling confirm directly keeps all confirm handling
        // in bindChangePassword's observer.
        binding.confirmButton.setOnClickListener { viewModel.confirmClicked.value = true }
        binding.close.setOnClickListener(SwitchClickListener(18, this))
        viewModel.closeRequested.observe(viewLifecycleOwner) { if (it == true) requireActivity().finish() }
    }
}
