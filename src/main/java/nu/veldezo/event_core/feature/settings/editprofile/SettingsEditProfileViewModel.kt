/*
 * Holds one Profile and, for each editable field, a value LiveData and an error LiveData; the
 * edit-profile sub-screens share it through activityViewModels. init loads the profile, and show
 * copies it into the field values. Each save method builds a map from server field names to
 * trimmed or converted values and goes through one private save. That save sets loading, shows the
 * profile it gets back and sets saved, or turns a failure into a string resource on the field's
 * error.
 */
package nu.veldezo.event_core.feature.settings.editprofile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mylaps.eventapp.millenniumrunning.R
import java.time.LocalDate
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.shared.data.model.Gender
import options.CountryOption
import repository.ProfileRepository
import retrofit2.HttpException

/**
 * State of the edit-profile screens: the profile, the values being edited (filled from the
 * profile) and their validation errors. Each save sends its fields to the server; [saved] turns
 * true when the server took them, [loading] is true meanwhile, and a refusal becomes the field's
 * error.
 */
class SettingsEditProfileViewModel(private val profileRepository: ProfileRepository) : ViewModel() {

    /**
     * Stays null until the repository returns a profile; each successful save that returns one
     * replaces it.
     */
    @JvmField
    val profile = MutableLiveData<Profile?>()

    /**
     * True only while the private save is running; bindSaving uses it to swap the save button for
     * the loader.
     */
    @JvmField
    val loading = MutableLiveData(false)

    /** The date of birth being edited; null until one is picked. */
    @JvmField
    val dateOfBirth = MutableLiveData<LocalDate?>()

    /** The date-of-birth error message (a string resource), or null when there is none. */
    @JvmField
    val dateOfBirthError = MutableLiveData<Int?>()

    /** Set to true once the edited value was saved. */
    @JvmField
    val saved = MutableLiveData<Boolean>()

    /** The option picked on the option screen (the country). */
    @JvmField
    val country = MutableLiveData<CountryOption>()

    @JvmField
    val countryError = MutableLiveData<Int?>()

    /** The gender being edited, and its error message (a string resource) or null. */
    @JvmField
    val gender = MutableLiveData<Gender?>()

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

    /** The role being edited, and its error message or null. */
    @JvmField
    val role = MutableLiveData<ProfileRole?>()

    @JvmField
    val roleError = MutableLiveData<Int?>()

    init {
        // Runs once per view model; a null profile leaves every field empty, and viewModelScope
        // cancels the load if the view model is cleared.
        viewModelScope.launch { profileRepository.getProfile()?.let(::show) }
    }

    /** Starts a new edit: nothing saved yet. */
    fun startEditing() {
        saved.value = false
    }

    /**
     * Both names go in one request, but a server failure shows only on firstNameError; values are
     * trimmed, so " Ann " is sent as "Ann", and a null field is sent as null.
     */
    suspend fun saveName() = save(firstNameError, mapOf("firstName" to firstName.value?.trim(), "lastName" to lastName.value?.trim()))

    suspend fun saveEmail() = save(emailError, mapOf("email" to email.value?.trim()))

    /**
     * Sends the enum constant's name, not any display text.
     */
    suspend fun saveGender() = save(genderError, mapOf("gender" to gender.value?.name))

    /**
     * LocalDate.toString gives ISO text, for example 1990-05-03 for 3 May 1990, which is the form
     * show parses back.
     */
    suspend fun saveDateOfBirth() = save(dateOfBirthError, mapOf("birthDate" to dateOfBirth.value?.toString()))

    /**
     * Sends the option's label, which the country screen treats as an ISO country code.
     */
    suspend fun saveCountry() = save(countryError, mapOf("country" to country.value?.label))

    suspend fun saveRole() = save(roleError, mapOf("role" to role.value?.name))

    /** Changes the password; a wrong current password shows on that field. */
    suspend fun changePassword() = save(currentPasswordError) {
        // A null password field is sent as an empty string.
        profileRepository.changePassword(currentPassword.value.orEmpty(), newPassword.value.orEmpty())
        // Returns the profile already held, so after a successful change show copies it into the
        // fields again, replacing any unsaved edits on the other fields.
        profile.value
    }

    /**
     * Sends only the given keys, and the server's updated profile becomes the result.
     */
    private suspend fun save(fieldError: MutableLiveData<Int?>, changes: Map<String, Any?>) =
        save(fieldError) { profileRepository.updateProfile(changes) }

    private suspend fun save(fieldError: MutableLiveData<Int?>, change: suspend () -> Profile?) {
        // Setting value requires the main thread, so callers launch these functions from
        // main-dispatched scopes such as lifecycleScope or viewModelScope.
        loading.value = true
        runCatching { change() }
            .onSuccess {
                // A null result still counts as saved, and the fields then keep what was typed.
                it?.let(::show)
                saved.value = true
            }
            .onFailure {
                // HTTP 422 means the server refused the values: on currentPasswordError, matched
                // by identity, it shows the wrong-password text, and on any other field
                // settings_save_invalid. Any other failure, such as a 500 or no network, shows
                // settings_save_failed.
                fieldError.value = if ((it as? HttpException)?.code() == 422) {
                    if (fieldError === currentPasswordError) R.string.change_password_current_error_wrong else R.string.settings_save_invalid
                } else {
                    R.string.settings_save_failed
                }
            }
        // Runs after either branch, so the save button comes back once the request ends.
        loading.value = false
    }

    private fun show(profile: Profile) {
        this.profile.value = profile
        firstName.value = profile.firstName
        lastName.value = profile.lastName
        email.value = profile.email
        gender.value = profile.gender
        // birthDate is expected as yyyy-MM-dd text; any other form makes LocalDate.parse throw
        // DateTimeParseException.
        dateOfBirth.value = profile.birthDate?.let(LocalDate::parse)
        role.value = profile.eventSettings?.role
        // Wraps the stored country text the same way the country screen wraps ISO codes.
        country.value = profile.country?.let(::CountryOption)
    }
}
