/*
 * Overlays are fetched once at creation. retrieveOverlays, processPhoto and sendSelfie each
 * receive this ViewModel itself. The fragment feeds photos into process and calls send.
 * startWorking and stopWorking expose BaseViewModel's loading switch, and drawOverlay fetches
 * overlay images as bitmaps.
 */
package nu.veldezo.event_core.feature.selfie

import analytics.AnalyticsTracker
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.selfie.CaptureMode
import app.selfie.processPhoto
import app.selfie.retrieveOverlays
import app.selfie.sendSelfie
import base.BaseViewModel
import com.bumptech.glide.Glide
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.SelfieOverlay
import repository.ProfileRepository
import repository.SelfieRepository

/**
 * State of the selfie screen: the overlays from the server, the photo made from a capture or a
 * picked image with the chosen overlay (and the user's participant view when the overlay asks for
 * it), and its upload with the "allowed to use" choice. [loading] is true while working.
 */
@HiltViewModel
class SelfieViewModel @Inject constructor(
    val selfieRepository: SelfieRepository,
    profileRepository: ProfileRepository,
    analyticsTracker: AnalyticsTracker,
) : BaseViewModel() {

    /** The selfie screen's analytics. */
    class SelfieAnalytics(@JvmField val tracker: AnalyticsTracker)

    /**
     * Wraps the injected tracker so it stays reachable from this ViewModel.
     */
    val selfieAnalytics = SelfieAnalytics(analyticsTracker)

    val overlays = MutableLiveData<List<SelfieOverlay>>()
    val outputSelfie = MutableLiveData<Bitmap>()
    val selfieSent = MutableLiveData<Boolean>()
    val photoUri = MutableLiveData<Uri>()

    /** Whether the event may use the uploaded selfie. */
    var isAllowedToUse = false

    /** The participant the user's profile claimed, whose view an overlay may ask for. */
    val currentParticipant = MutableLiveData<Participant?>()

    /** The user's profile, null without one (the screen then asks to create one). */
    val profile: LiveData<Profile?> = liveData {
        val profile = profileRepository.getProfile()
        // Set before emitting, so currentParticipant is ready by the time profile's observers run;
        // it is null when there is no profile.
        currentParticipant.value = profile?.participant
        emit(profile)
    }

    init {
        // Runs once per ViewModel; the overlays are not fetched again later.
        viewModelScope.launch { retrieveOverlays(this@SelfieViewModel) }
    }

    /**
     * Public wrappers over BaseViewModel's startLoading and stopLoading.
     */
    fun startWorking() = startLoading()

    fun stopWorking() = stopLoading()

    /** The overlay image at [url], or null without one or when it cannot be loaded. */
    suspend fun drawOverlay(context: Context, url: String?): Bitmap? = url?.let {
        // Glide's get blocks, so the load runs on the IO dispatcher; any failure becomes null, and
        // a null url skips loading entirely.
        withContext(Dispatchers.IO) { runCatching { Glide.with(context).asBitmap().load(it).submit().get() }.getOrNull() }
    }

    /** Makes the selfie from [photo] with [overlay]. */
    fun process(photo: Bitmap, context: Context, overlay: SelfieOverlay?) {
        // Used for both camera captures and gallery photos, always with CaptureMode.Default.
        viewModelScope.launch { processPhoto(this@SelfieViewModel, photo, CaptureMode.Default, context, overlay) }
    }

    /** Uploads the selfie made, as JPEG. */
    fun send() {
        // Does nothing until a selfie has been made.
        val selfie = outputSelfie.value ?: return
        // Compression at quality 90 runs on the calling thread before the upload is launched.
        val bytes = ByteArrayOutputStream().also { selfie.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        viewModelScope.launch { sendSelfie(this@SelfieViewModel, bytes) }
    }
}
