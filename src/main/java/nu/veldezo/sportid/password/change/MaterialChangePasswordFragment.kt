/*
 * Change-password screen that shares its form wiring with VeldezoChangePasswordFragment through
 * bindChangePassword; its view model is scoped to this fragment. Confirm and close clicks go to
 * ClickDispatcher and SwitchClickListener. When the success message returns, the hosting activity
 * finishes with RESULT_OK.
 */
package nu.veldezo.sportid.password.change

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.clicks.SwitchClickListener
import app.settings.gender.ClickDispatcher
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.sportid.databinding.FragmentVeldezoChangePasswordBinding

/** The Sport-ID change-password screen in Material style. */
class MaterialChangePasswordFragment : Fragment(R.layout.fragment_veldezo_change_password) {
    val viewModel: ChangePasswordViewModel by viewModels()

    /**
     * Registered at construction, as result launchers must be; the callback ignores the returned
     * result code and data.
     */
    private val successModal = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        requireActivity().apply { setResult(Activity.RESULT_OK) }.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentVeldezoChangePasswordBinding.bind(view)
        bindChangePassword(binding, viewModel, successModal)
        binding.confirmButton.setOnClickListener(ClickDispatcher(11, this))
        binding.close.setOnClickListener(SwitchClickListener(17, this))
    }
}
