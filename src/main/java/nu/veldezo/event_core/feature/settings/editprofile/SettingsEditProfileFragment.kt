/*
 * Serves as the edit-profile hub. onViewCreated binds the layout, wires the back button to
 * popBackStack and maps each edit button to its sub-screen's navigation destination. The fragment
 * also holds a capture target in the cache and a camera launcher and a permission launcher, both
 * registered at construction. setImage and onImagePicked show a given Uri in profileImage.
 */
package nu.veldezo.event_core.feature.settings.editprofile

import app.di2.Hilt_EventFragment
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.navigation.fragment.findNavController
import com.mylaps.eventapp.millenniumrunning.R
import java.io.File
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileBinding

/**
 * The edit-profile screen. A new profile photo is taken with the camera into [photoUri]; without the
 * camera permission a click only asks for it.
 */
class SettingsEditProfileFragment : Hilt_EventFragment(R.layout.fragment_settings_edit_profile) {

    /** Where the camera writes the new photo: a file in the cache, shared through the app's FileProvider. */
    @JvmField
    val photoUri: Lazy<Uri> = lazy {
        // Lazy, so requireContext is only called on first read, which has to happen while the
        // fragment is attached.
        val context = requireContext()
        // mkdirs creates the images folder when it is missing; the file name is fixed, so every
        // capture writes to the same file.
        val file = File(File(context.cacheDir, "images").apply { mkdirs() }, "profile_photo.jpg")
        // The authority is the package name plus .fileprovider; unless a FileProvider with that
        // authority covering this path is declared in the manifest, getUriForFile throws.
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }

    /** Takes the photo; the result (whether it was saved) is handled where the picture is set. */
    @JvmField
    val takePictureLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { }

    /** Asks for the camera permission only; the photo is taken on the next click. */
    @JvmField
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        val binding = FragmentSettingsEditProfileBinding.bind(view)
        binding.back.setOnClickListener { findNavController().popBackStack() }
        // Each button opens its own destination; a new sub-screen needs a pair here and the
        // destination in the navigation graph.
        mapOf(
            binding.editName to R.id.settingsEditProfileNameFragment,
            binding.editEmail to R.id.settingsEditProfileEmailFragment,
            binding.editPassword to R.id.settingsEditProfilePasswordFragment,
            binding.editGender to R.id.settingsEditProfileGenderFragment,
            binding.editDateOfBirth to R.id.settingsEditProfileDateOfBirthFragment,
            binding.editCountry to R.id.settingsEditProfileCountryFragment,
            binding.editRole to R.id.settingsEditProfileRoleFragment,
            binding.editStartNumber to R.id.settingsEditProfileStartNumberFragment,
        ).forEach { (button, screen) -> button.setOnClickListener { findNavController().navigate(screen) } }
    }

    /** Shows [uri] as the new profile picture. */
    fun setImage(uri: Uri) {
        // Binds the current view again rather than keeping a binding, so requireView throws if
        // this is called while there is no view.
        FragmentSettingsEditProfileBinding.bind(requireView()).profileImage.setImageURI(uri)
    }

    /** A picture picked from the gallery becomes the new profile picture. */
    fun onImagePicked(uri: Uri) {
        // Shows the picked Uri just as setImage does.
        setImage(uri)
    }
}
