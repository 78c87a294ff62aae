/*
 * Derives the picture page's texts from the repository's profile, the event in ThemeColors and the
 * chosen image. Each label is a string resource id chosen in a LiveData map, so the fragment only
 * applies what it receives. Because image starts as null, the button labels emit at once as take
 * photo and skip; once a URI is set they become change photo and next.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import base.BaseViewModel
import config.ThemeColors
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.data.model.Profile
import repository.ProfileRepository

/** State of the picture page of the profile setup: the profile, its picture, and the one chosen here. */
class ProfileSetupImageViewModel(@JvmField val profileRepository: ProfileRepository) : BaseViewModel() {

    /**
     * The repository's shared LiveData, so this page sees the same profile object as the other
     * screens that read it.
     */
    val profile: LiveData<Profile> = profileRepository.profileLiveData

    /** The first name the welcome text greets. */
    val firstName: LiveData<String?> = profile.map { it.firstName }

    /** The profile's picture on the server. */
    val imageUrl = MutableLiveData<String?>()

    /**
     * The same object as imageUrl, exposed read-only.
     */
    val avatarUrl: LiveData<String?> = imageUrl

    /** The chosen picture; null until one is taken or picked, so the buttons' labels are set from the start. */
    @JvmField
    val image = MutableLiveData<Uri?>(null)

    /** Set to open the gallery picker. */
    @JvmField
    val openImagePicker = MutableLiveData<Boolean>()

    /** Set to offer changing or removing the chosen picture. */
    @JvmField
    val openImageOptions = MutableLiveData<Boolean>()

    /** The welcome title, set again once the event (whose name it shows) is loaded. */
    val title: LiveData<Int?> = ThemeColors.event.map { R.string.profile_setup_image_title }

    /** The greeting, by name once the profile has one. */
    val welcomeText: LiveData<Int?> = firstName.map { if (it.isNullOrEmpty()) R.string.profile_setup_image_welcome_no_name else R.string.profile_setup_image_welcome }

    /**
     * Example: image null gives take photo; after setImage stores a URI, this gives change photo.
     */
    val primaryButtonText: LiveData<Int> = image.map { if (it == null) R.string.profile_setup_image_take_photo else R.string.profile_setup_image_change_photo }

    /**
     * Skip while no picture is chosen, next once one is, although both lead to the same next step
     * in the fragment.
     */
    val secondaryButtonText: LiveData<Int> = image.map { if (it == null) R.string.profile_setup_skip else R.string.general_next }
}
