/*
 * Holds the image screen's state as LiveData and runs the upload on viewModelScope, which cancels
 * it when the view model is cleared. selectImage only raises a flag that the fragment consumes.
 */
package nu.veldezo.sportid.image

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.image.ImageRepository
import app.network.ApiResult
import kotlinx.coroutines.launch

/** State of the Sport-ID account image screen: picking an image and sending it to the account. */
class ImageViewModel(private val imageRepository: ImageRepository) : ViewModel() {

    /** Set to true when the image picker is to open. */
    @JvmField
    val selectImageRequested = MutableLiveData<Boolean>()

    @JvmField
    val isLoading = MutableLiveData(false)

    /** The account image's URL once it is uploaded. */
    @JvmField
    val imageUrl = MutableLiveData<String>()

    @JvmField
    val failed = MutableLiveData(false)

    fun selectImage() {
        selectImageRequested.value = true
    }

    /** Sends the picked image (its bytes and MIME type) to the account. */
    fun upload(image: ByteArray, type: String) {
        // Set before the coroutine starts, so the select button is disabled at once; it is cleared
        // after either outcome.
        isLoading.value = true
        viewModelScope.launch {
            // On success the returned data becomes imageUrl, which the fragment treats as the
            // signal to show its picked bytes.
            when (val result = imageRepository.upload(image, type)) {
                is ApiResult.Success -> imageUrl.value = result.data
                is ApiResult.Failure -> failed.value = true
            }
            isLoading.value = false
        }
    }
}
