/*
 * Default login screen, which LoginActivity shows when no other screen is asked for. bindLoginForm
 * binds the e-mail, password, progress and error against the activity-scoped SportIdViewModel, so
 * typed values stay when the forgot-password screen replaces this one. Login, forgot-password and
 * close clicks go to the dispatcher classes with this fragment.
 */
package nu.veldezo.sportid.login

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.clicks.SwitchClickListener
import app.selfie.profile.OnClickDispatcher
import app.settings.gender.ClickDispatcher
import app.sportid.SportIdViewModel
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.sportid.databinding.FragmentVeldezoLoginBinding

/** The Sport-ID login screen: e-mail and password, log in, forgot password, close. */
class VeldezoLoginFragment : Fragment(R.layout.fragment_veldezo_login) {
    val viewModel: SportIdViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentVeldezoLoginBinding.bind(view)
        bindLoginForm(binding, viewModel)
        binding.loginButton.setOnClickListener(ClickDispatcher(10, this))
        binding.forgotPassword.setOnClickListener(OnClickDispatcher(21, this))
        binding.close.setOnClickListener(SwitchClickListener(16, this))
    }
}
