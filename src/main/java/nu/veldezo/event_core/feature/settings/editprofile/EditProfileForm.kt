/*
 * Two Fragment extensions shared by the edit-profile screens. bindInput ties an EditText to a
 * String LiveData and an error LiveData. bindSaving resets the view model's saved flag and ties
 * the save button, the loader and leaving the screen to its loading and saved values. Both observe
 * with viewLifecycleOwner, so call them from onViewCreated or later.
 */
package nu.veldezo.event_core.feature.settings.editprofile

import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import extensions.onTextChanged

/** Keeps [input] and [value] alike both ways, and shows [error] (a string resource) on the input. */
fun Fragment.bindInput(input: EditText, value: MutableLiveData<String?>, error: LiveData<Int?>) {
    // The text is set only when it differs, with null counting as empty, so the echo from the
    // listener below does not reset the text and cursor, and the two updates do not loop.
    value.observe(viewLifecycleOwner) { if (input.text.toString() != it.orEmpty()) input.setText(it) }
    // The same comparison applies here, so typing into a field whose value is null and whose text
    // is empty stores nothing until the text changes.
    input.onTextChanged { if (value.value.orEmpty() != it) value.value = it }
    // The error is a string resource id; null clears the error shown on the input.
    error.observe(viewLifecycleOwner) { input.error = it?.let(::getString) }
}

/** An edit screen's saving: [save] hidden and [loader] shown while saving; back once saved. */
fun Fragment.bindSaving(viewModel: SettingsEditProfileViewModel, save: View, loader: View) {
    // Resets saved before observing it, so a true left over from an earlier save on the shared
    // view model does not pop this screen at once.
    viewModel.startEditing()
    viewModel.loading.observe(viewLifecycleOwner) {
        save.isVisible = !it
        loader.isVisible = it
    }
    // Only true leaves the screen; false from startEditing and an unset value do nothing.
    viewModel.saved.observe(viewLifecycleOwner) { if (it == true) findNavController().popBackStack() }
}
