package nu.veldezo.event_core.feature.profile.setup

import android.net.Uri
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import java.io.File
import nu.veldezo.event_core.databinding.FragmentProfileSetupImageBinding

/** The profile setup page for the profile picture: a photo taken with the camera or picked from the gallery. */
class ProfileSetupImageFragment : Hilt_ProfileSetupImageFragment() {

    val viewModel: ProfileSetupImageViewModel by viewModels()

    /** Where the camera writes the new photo: a file in the cache, shared through the app's FileProvider. */
    @JvmField
    val imageUri: Lazy<Uri> = lazy {
        val context = requireContext()
        val file = File(File(context.cacheDir, "images").apply { mkdirs() }, "profile_setup_photo.jpg")
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }

    /** Shows [uri] as the chosen picture. */
    fun setImage(uri: Uri) {
        FragmentProfileSetupImageBinding.bind(requireView()).image.setImageURI(uri)
    }

    /** A picture picked from the gallery. */
    fun onImagePicked(uri: Uri) {
        setImage(uri)
    }

    companion object {
        @JvmField
        val companion = this
    }
}
