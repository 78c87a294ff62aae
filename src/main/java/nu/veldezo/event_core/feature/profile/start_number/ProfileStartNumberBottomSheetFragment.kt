/*
 * Edits and connects the start number. The text field and the view model's startNumberInput are
 * kept in step in both directions; the save button's listener is given this fragment, and
 * disconnect asks for confirmation before calling the view model. Two observed values drive the
 * UI: saved switches the button label and shows the disconnect button, and viewState picks the
 * title and description. The Connected state fills in the race's name and date.
 */
package nu.veldezo.event_core.feature.profile.start_number

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import app.listeners.AlertDialogBuilder
import app.theme.ThemeColors
import app.ui2.ClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mylaps.eventapp.millenniumrunning.R
import extensions.observeInput
import formatting.format
import java.time.format.FormatStyle
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentProfileStartNumberBottomSheetBinding
import nu.veldezo.event_core.databinding.ViewProfileStartNumberEditTextBinding

/**
 * The sheet where the user types a start number and connects it (the server's 409 and 422 answers shown); once
 * connected, its button closes it, and the start number can be disconnected after a confirm.
 */
class ProfileStartNumberBottomSheetFragment : BottomSheetDialogFragment() {

    /** Made by the activity's Hilt factory: the view model takes the profile repository. */
    val viewModel: ProfileStartNumberViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    /** The NavController, looked up on first use. */
    @JvmField
    val navController: Lazy<NavController> = lazyNavController()

    /**
     * Binds again on every access and needs a created view, so it is read only once in
     * onViewCreated.
     */
    val binding: FragmentProfileStartNumberBottomSheetBinding
        get() = FragmentProfileStartNumberBottomSheetBinding.bind(requireView())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_start_number_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A local copy, so the getter's bind runs once for the whole setup.
        val binding = binding
        val input = binding.startNumberInput.editText
        // A start number passed in the arguments prefills the field.
        arguments?.getString("startNumber")?.let { input.setText(it) }
        // Seeds the view model with the field's text, so both start out equal before any observer
        // runs.
        viewModel.startNumberInput.value = input.text.toString()
        // Every edit is pushed into the view model.
        input.observeInput { viewModel.startNumberInput.value = it }
        // Writing back only when the text differs stops a change from echoing between the field
        // and the LiveData, and leaves the text being typed untouched.
        viewModel.startNumberInput.observe(viewLifecycleOwner) { if (input.text.toString() != it) input.setText(it) }
        binding.saveButton.setOnClickListener(ClickListener(24, this))
        binding.disconnectButton.setOnClickListener {
            AlertDialogBuilder(requireContext()).apply {
                setIcon(R.drawable.ic_link_broken, ThemeColors.primaryColor())
                setTitle(R.string.profile_start_number_disconnect_dialog_title)
                setMessage(R.string.profile_start_number_disconnect_dialog_message)
                // disconnect runs only on yes; no leaves everything unchanged.
                setPositiveButton(R.string.general_yes) { viewModel.disconnect() }
                setNegativeButton(R.string.general_no)
                show()
            }
        }
        // saved true gives the close label and a visible disconnect button; false gives connect
        // and hides disconnect.
        viewModel.saved.observe(viewLifecycleOwner) { saved ->
            binding.saveButton.setText(if (saved) R.string.profile_start_number_close else R.string.profile_setup_start_number_connect)
            binding.disconnectButton.isVisible = saved
        }
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            val (title, description) = when (state) {
                is ProfileStartNumberViewModel.State.Connected -> R.string.profile_setup_start_number_connected_title to null
                is ProfileStartNumberViewModel.State.NotValidated ->
                    R.string.profile_setup_start_number_not_validated_title to R.string.profile_setup_start_number_not_validated_description
                is ProfileStartNumberViewModel.State.Error -> when (state.code) {
                    // An HTTP 409 Conflict is shown as a start number that someone else has
                    // already claimed.
                    409 -> R.string.profile_setup_start_number_already_claimed_title to R.string.profile_setup_start_number_already_claimed_description
                    // An HTTP 422 Unprocessable Entity is shown as an invalid start number; any
                    // other code falls back to the default title.
                    422 -> R.string.profile_setup_start_number_invalid_title to R.string.profile_start_number_description
                    else -> R.string.profile_setup_start_number_title to R.string.profile_start_number_description
                }
                is ProfileStartNumberViewModel.State.Unlinked -> R.string.profile_start_number_unlinked_title to R.string.profile_start_number_description
                else -> R.string.profile_setup_start_number_title to R.string.profile_start_number_description
            }
            binding.title.setText(title)
            // Connected pairs its title with a null description, so it must take this branch; a
            // missing race or date gives empty strings in the text.
            if (state is ProfileStartNumberViewModel.State.Connected) {
                binding.description.text = getString(R.string.profile_setup_start_number_connected_description, state.startNumber.race?.name.orEmpty(),
                    state.startNumber.race?.date?.format(FormatStyle.LONG).orEmpty())
            } else {
                // Every branch except Connected pairs a non-null description, so the non-null
                // assertion holds here.
                binding.description.setText(description!!)
            }
        }
    }
}
