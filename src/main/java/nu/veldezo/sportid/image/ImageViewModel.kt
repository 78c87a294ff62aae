package nu.veldezo.sportid.image

import androidx.lifecycle.ViewModel
import app.image.ImageRepository

/** State of the Sport-ID account image screen. */
class ImageViewModel(private val imageRepository: ImageRepository) : ViewModel() {

    /** Set to true when the image picker is to open. */
    @JvmField
    val selectImageRequested = androidx.lifecycle.MutableLiveData<Boolean>()

    fun selectImage() {
        selectImageRequested.value = true
    }
}

