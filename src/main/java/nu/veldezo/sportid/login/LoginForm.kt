/*
 * Shared wiring between the Sport-ID form fragments and their LiveData. Inputs write every edit
 * into a MutableLiveData, and a call's loading and error state drive a button, a progress bar and
 * an error text. bindLoginForm combines both for the login screen. Every observer uses
 * viewLifecycleOwner, so these functions must run once the fragment's view exists, as in
 * onViewCreated.
 */
package nu.veldezo.sportid.login

import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.sportid.SportIdViewModel
import nu.veldezo.sportid.databinding.FragmentVeldezoLoginBinding
import nu.veldezo.shared.components.VeldezoInput
import util.afterTextChanged

/** Keeps [input]'s text in [value] (filled from it first), and marks the input while [valid] is false. */
fun Fragment.bindSportIdInput(input: VeldezoInput, value: MutableLiveData<String>, valid: LiveData<Boolean>? = null) {
    // The input is filled before the listener is attached, so this initial fill does not write
    // back into value.
    input.setText(value.value)
    afterTextChanged(input.editText) { value.value = it }
    valid?.observe(viewLifecycleOwner) { input.isError = !it }
}

/** Shows [progress] and disables [button] while [loading]; shows [error] (a string resource) in [errorView]. */
fun Fragment.bindSportIdCall(loading: LiveData<Boolean>, button: Button, progress: ProgressBar, error: LiveData<Int?>, errorView: TextView) {
    loading.observe(viewLifecycleOwner) {
        progress.isVisible = it
        button.isEnabled = !it
    }
    // A null error clears the text; otherwise the resource id is resolved with getString.
    error.observe(viewLifecycleOwner) { errorView.text = it?.let(::getString).orEmpty() }
}

/** The login form: e-mail and password kept in [viewModel], its progress and error shown. */
fun Fragment.bindLoginForm(binding: FragmentVeldezoLoginBinding, viewModel: SportIdViewModel) {
    bindSportIdInput(binding.email, viewModel.email, viewModel.emailValid)
    bindSportIdInput(binding.password, viewModel.password, viewModel.passwordValid)
    bindSportIdCall(viewModel.isLoading, binding.loginButton, binding.progress, viewModel.error, binding.error)
}
