/*
 * Lets the user pick an image, sends its bytes through an ImageViewModel and shows the image once
 * the upload succeeds. Subclasses supply the view model and wire the select button. A true
 * selectImageRequested reaches the system picker through listener. The chosen Uri is read into
 * bytes kept in picked and then uploaded. Loading and failure drive the progress bar, the select
 * button and the error text.
 */
package nu.veldezo.sportid.image

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.sportid.databinding.FragmentVeldezoImageBinding

/**
 * The Sport-ID account image screen: a picked image is shown and sent to the account; its dialog's
 * button (and [selectImage] of the view model) opens the picker through [listener].
 */
abstract class ImageFragment : Fragment(R.layout.fragment_veldezo_image) {

    /**
     * Supplied by each subclass; every observer and the upload go through it.
     */
    abstract val imageViewModel: ImageViewModel

    /**
     * Reassigned in every onViewCreated; reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: DialogListener

    private var picked: ByteArray? = null

    /**
     * Activity result launchers must be registered before the fragment starts, so this is done at
     * construction. A cancelled pick yields a null Uri, which is ignored.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(::upload) }

    /** Told when the image dialog's button is pressed. */
    fun interface DialogListener {
        fun onDialogClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentVeldezoImageBinding.bind(view)
        listener = DialogListener { picker.launch("image/*") }
        bind(binding)
        imageViewModel.selectImageRequested.observe(viewLifecycleOwner) {
            // Reset before acting, so one request opens the picker once and does not fire again
            // when the observer reattaches after recreation.
            if (it == true) {
                imageViewModel.selectImageRequested.value = false
                listener.onDialogClick()
            }
        }
        imageViewModel.isLoading.observe(viewLifecycleOwner) {
            binding.progress.isVisible = it
            binding.selectButton.isEnabled = !it
        }
        imageViewModel.imageUrl.observe(viewLifecycleOwner) {
            // The URL itself is ignored; the local bytes are shown. For undecodable bytes
            // decodeByteArray returns null, which clears the image.
            picked?.let { binding.image.setImageBitmap(BitmapFactory.decodeByteArray(it, 0, it.size)) }
        }
        imageViewModel.failed.observe(viewLifecycleOwner) { binding.error.text = if (it) getString(R.string.sportid_error_network) else "" }
        binding.close.setOnClickListener { requireActivity().finish() }
    }

    /** Sets the screen's select button. */
    abstract fun bind(binding: FragmentVeldezoImageBinding)

    private fun upload(uri: Uri) {
        val resolver = requireContext().contentResolver
        // When the resolver gives no stream, the pick is dropped and picked keeps its old bytes.
        val bytes = resolver.openInputStream(uri)?.use { it.readBytes() } ?: return
        picked = bytes
        // When the resolver cannot tell the MIME type, image/jpeg is sent.
        imageViewModel.upload(bytes, resolver.getType(uri) ?: "image/jpeg")
    }
}
