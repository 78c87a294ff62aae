/*
 * Register screen that sets up only two controls by id: terms checkbox changes go to
 * CheckedChangeDispatcher(1, this), and the back button to OnClickDispatcher(24, this). Both views
 * must exist in the layout. The fragment-scoped RegisterCheckViewModel is created lazily, only
 * when something reads viewModel.
 */
package nu.veldezo.sportid.register

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.listeners.CheckedChangeDispatcher
import app.selfie.profile.OnClickDispatcher
import com.mylaps.eventapp.millenniumrunning.R

/** The Sport-ID register screen (Material style): the terms consent, and close. */
class MaterialRegisterFragment : Fragment(R.layout.fragment_veldezo_register) {
    val viewModel: RegisterCheckViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<AppCompatCheckBox>(R.id.termsCheck).setOnCheckedChangeListener(CheckedChangeDispatcher(1, this))
        view.findViewById<View>(R.id.back).setOnClickListener(OnClickDispatcher(24, this))
    }
}
