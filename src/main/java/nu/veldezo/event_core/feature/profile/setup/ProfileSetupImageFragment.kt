/*
 * Runs the picture page. It observes the page view model's profile, image URL, texts and button
 * labels, and opens a camera-or-gallery choice when either request flag becomes true. A photo from
 * the camera is written to a fixed cache file exposed through FileProvider, while a gallery pick
 * arrives as a content URI. Either way, setImage reads the bytes, shows them at once, stores the
 * URI in the view model and starts the avatar upload in the view model's scope. The secondary
 * button moves the shared flow on without a picture.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.camera.camera2.internal.FragmentResultMenuRefreshCallbacks
import androidx.camera.camera2.internal.MenuRefreshResultCallbacks
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.profile.setup.ImageButtonTextObserver
import app.profile.setup.ImageSecondaryButtonObserver
import app.profile.setup.ProfileImageBinder
import app.profile.setup.ProfileImageLoader
import app.profile.setup.ProfileImageTextUpdater
import app.profile.setup.ProfileImageTitleObserver
import app.profile.setup.updateAvatar
import app.ui2.ClickListener
import com.mylaps.eventapp.millenniumrunning.R
import extensions.viewBinding
import java.io.File
import kotlinx.coroutines.launch
import nu.veldezo.event_core.databinding.FragmentProfileSetupImageBinding

/** The profile setup page for the profile picture: a photo taken with the camera or picked from the gallery, then uploaded. */
class ProfileSetupImageFragment : Hilt_ProfileSetupImageFragment() {

    val binding by viewBinding(FragmentProfileSetupImageBinding::bind)

    val viewModel: ProfileSetupImageViewModel by viewModels()

    /** Shared by all pages of the setup flow, owned by the flow's host fragment. */
    private val setupViewModel: Lazy<ProfileSetupViewModel> = viewModels({ requireParentFragment() })

    /**
     * Defaults to false when the fragment has no arguments.
     */
    private val isLastPage by lazy { arguments?.getBoolean("extra_is_last_page", false) ?: false }

    /** Where the camera writes the new photo: a file in the cache, shared through the app's FileProvider. */
    @JvmField
    val imageUri: Lazy<Uri> = lazy {
        // Lazy, so the images directory is created only when the camera is first requested.
        val context = requireContext()
        // The file name is fixed, so each new photo overwrites the previous one.
        val file = File(File(context.cacheDir, "images").apply { mkdirs() }, "profile_setup_photo.jpg")
        // The authority must match a FileProvider declared for the package, otherwise
        // getUriForFile throws IllegalArgumentException.
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }

    /**
     * TakePicture writes the photo to the URI it is given and reports only whether it succeeded.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture(), FragmentResultMenuRefreshCallbacks(18, this)::onActivityResult)

    /**
     * GetContent returns the picked content URI, or null when the picker is cancelled.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent(), MenuRefreshResultCallbacks(14, this)::onActivityResult)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.profile.observe(viewLifecycleOwner, ProfileImageBinder(this))
        viewModel.imageUrl.observe(viewLifecycleOwner, ProfileImageLoader(this))
        viewModel.title.observe(viewLifecycleOwner) { ProfileImageTitleObserver(this)(it) }
        viewModel.welcomeText.observe(viewLifecycleOwner) { ProfileImageTextUpdater(this)(it) }
        viewModel.primaryButtonText.observe(viewLifecycleOwner) { ImageButtonTextObserver(this)(it) }
        viewModel.secondaryButtonText.observe(viewLifecycleOwner) { ImageSecondaryButtonObserver(this)(it) }
        binding.primaryButton.setOnClickListener(ClickListener(19, this))
        binding.secondaryButton.setOnClickListener { setupViewModel.value.goToNextStep(isLastPage) }
        // Only a true value opens the chooser, so the false that chooseImage writes back does not
        // reopen it.
        viewModel.openImagePicker.observe(viewLifecycleOwner) { if (it == true) chooseImage(viewModel.openImagePicker) }
        viewModel.openImageOptions.observe(viewLifecycleOwner) { if (it == true) chooseImage(viewModel.openImageOptions) }
    }

    /** Offers the camera or the gallery; [request] is the event that asked, cleared here. */
    private fun chooseImage(request: androidx.lifecycle.MutableLiveData<Boolean>) {
        // Reset first, because LiveData replays its latest value to a new observer; a true left in
        // place would reopen the chooser after the view is recreated.
        request.value = false
        val choices = arrayOf(getString(R.string.profile_setup_image_take_photo), getString(R.string.profile_setup_image_pick_photo))
        // Item 0 is the first choice, the camera; any other item opens the gallery for any image
        // type.
        AlertDialog.Builder(requireContext())
            .setItems(choices) { _, which -> if (which == 0) takePicture.launch(imageUri.value) else pickImage.launch("image/*") }
            .show()
    }

    /** Shows [uri] as the chosen picture and uploads it as the profile's. */
    fun setImage(uri: Uri) {
        // The whole image is read into memory; if the stream cannot be opened, the method returns
        // and nothing changes.
        val bytes = requireContext().contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
        // decodeByteArray returns null for undecodable data, which leaves the image view empty.
        binding.image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        binding.initials.visibility = View.GONE
        // A non-null image switches the button labels to change photo and next.
        viewModel.image.value = uri
        // Launched in the view model's scope, so the upload continues if this page's view is
        // destroyed.
        viewModel.viewModelScope.launch { viewModel.updateAvatar(bytes) }
    }

    /** A picture picked from the gallery. */
    fun onImagePicked(uri: Uri) {
        setImage(uri)
    }
}
