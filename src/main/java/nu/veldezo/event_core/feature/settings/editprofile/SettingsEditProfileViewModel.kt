package nu.veldezo.event_core.feature.settings.editprofile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.time.LocalDate
import nu.veldezo.shared.data.model.Gender
import options.PaceOption

/** State of the edit-profile sub-screens: the values being edited and their validation errors. */
class SettingsEditProfileViewModel : ViewModel() {

    /** The date of birth being edited; null until one is picked. */
    @JvmField
    val dateOfBirth = MutableLiveData<LocalDate?>()

    /** The date-of-birth error message (a string resource), or null when there is none. */
    @JvmField
    val error = MutableLiveData<Int?>()

    /** Set to true once the edited value was saved. */
    @JvmField
    val saved = MutableLiveData<Boolean>()

    /** The option picked on the option screen. */
    @JvmField
    val selectedOption = MutableLiveData<PaceOption>()

    /** The gender being edited, and its error message (a string resource) or null. */
    @JvmField
    val gender = MutableLiveData<nu.veldezo.shared.data.model.Gender?>()

    @JvmField
    val genderError = MutableLiveData<Int?>()

    /** The email being edited, and its error message or null. */
    @JvmField
    val email = MutableLiveData<String?>()

    @JvmField
    val emailError = MutableLiveData<Int?>()

    /** The names being edited, and their error messages or null. */
    @JvmField
    val firstName = MutableLiveData<String?>()

    @JvmField
    val lastName = MutableLiveData<String?>()

    @JvmField
    val firstNameError = MutableLiveData<Int?>()

    @JvmField
    val lastNameError = MutableLiveData<Int?>()

    /** The current and the new password, and their error messages or null. */
    @JvmField
    val currentPassword = MutableLiveData<String?>()

    @JvmField
    val newPassword = MutableLiveData<String?>()

    @JvmField
    val currentPasswordError = MutableLiveData<Int?>()

    @JvmField
    val newPasswordError = MutableLiveData<Int?>()

    /** The role being edited. */
    @JvmField
    val role = MutableLiveData<nu.veldezo.event_core.data.model.ProfileRole?>()
}
