/*
 * Keeps the form's fields as plain vars that the screen writes, and exposes every result as
 * read-only LiveData backed by MutableLiveData, which only this class casts and sets. register
 * checks every field at once and publishes each verdict. Only when all pass and no request is in
 * flight does it send one request in viewModelScope, setting isLoading around it. The outcome
 * lands in registered, or in registerError as a message resource chosen from the HTTP code. The
 * date of birth is held as displayed text and parsed into an ISO date just before sending.
 */
package registration

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiResult
import app.network.RemoteRepository
import com.mylaps.eventapp.millenniumrunning.R
import java.text.DateFormat
import java.time.ZoneId
import kotlinx.coroutines.launch
import nl.darkbyte.country_data.model.Country
import java.util.Locale

/**
 * State of the Sport-ID register form: the values entered, their validation, and the register call
 * ([registered] gets the account's e-mail; [registerError] the reason it failed, a string resource).
 */
class RegisterViewModel(private val repository: RemoteRepository) : ViewModel() {

    var firstName: String = ""
    var lastName: String = ""
    var email: String = ""
    var password: String = ""
    var newsletterAccepted: Boolean = false
    var termsAccepted: Boolean = false
    var ageConfirmed: Boolean = false
    var nationality: Country? = null

    /** The nationalities offered, in menu order. */
    val countries: List<Country> = Locale.getISOCountries().map { Country(it) }

    /** The picked date of birth, formatted as a medium date. */
    val dateOfBirth = MutableLiveData<String>()

    /**
     * Each validity value stays unset until the first register call and then holds that call's
     * verdict.
     */
    val firstNameValid: LiveData<Boolean> = MutableLiveData()
    val lastNameValid: LiveData<Boolean> = MutableLiveData()
    val emailValid: LiveData<Boolean> = MutableLiveData()
    val passwordValid: LiveData<Boolean> = MutableLiveData()
    val termsValid: LiveData<Boolean> = MutableLiveData()
    val ageValid: LiveData<Boolean> = MutableLiveData()
    /**
     * Starts as false so that the in-flight check in register reads a definite value.
     */
    val isLoading: LiveData<Boolean> = MutableLiveData(false)
    val registerError: LiveData<Int> = MutableLiveData()

    /** The e-mail of the account once it is registered. */
    val registered: LiveData<String> = MutableLiveData()

    /** The terms checkbox, as the register screen's checked-change listener sets it. */
    fun setChecked(isChecked: Boolean) {
        termsAccepted = isChecked
    }

    /**
     * Checks the form (names given, a valid e-mail, a password of at least 6 characters, terms and
     * age accepted); each field's validity is published, and only a valid form is sent.
     */
    fun register() {
        // Names only need a non-blank value, while the e-mail and password are checked trimmed.
        // For example, "  abc12  " trims to 5 characters and fails, and the untrimmed password is
        // what gets sent.
        val checks = listOf(
            firstNameValid to firstName.isNotBlank(),
            lastNameValid to lastName.isNotBlank(),
            emailValid to Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches(),
            passwordValid to (password.trim().length >= 6),
            termsValid to termsAccepted,
            ageValid to ageConfirmed,
        )
        // Every verdict is published before the early return, so all invalid fields show their
        // errors together, not just the first one.
        checks.forEach { (field, valid) -> (field as MutableLiveData).value = valid }
        // A second tap while a request runs still refreshes the verdicts but returns here, so at
        // most one request is in flight.
        if (checks.any { !it.second } || isLoading.value == true) return
        (isLoading as MutableLiveData).value = true
        viewModelScope.launch {
            // Names and e-mail are sent trimmed and the password as typed. A missing nationality
            // or date of birth puts a null value under its key.
            val result = repository.register(
                mapOf(
                    "firstName" to firstName.trim(), "lastName" to lastName.trim(), "email" to email.trim(),
                    "password" to password, "dateOfBirth" to isoDateOfBirth(), "nationality" to nationality?.code,
                    "newsletter" to newsletterAccepted, "termsAccepted" to termsAccepted, "ageConfirmed" to ageConfirmed,
                )
            )
            // This is reset before either outcome is published, so after a failure the form can be
            // submitted again.
            isLoading.value = false
            when (result) {
                is ApiResult.Success -> (registered as MutableLiveData).value = result.data["email"]
                is ApiResult.Failure -> (registerError as MutableLiveData).value = when (result.error.code) {
                    // 409 Conflict means the e-mail is already in use and 422 means the input was
                    // rejected; any other code shows the network message.
                    409 -> R.string.register_error_email_taken
                    422 -> R.string.register_error_invalid
                    else -> R.string.sportid_error_network
                }
            }
        }
    }

    /** The picked date of birth as an ISO date, or null when none was picked. */
    private fun isoDateOfBirth(): String? = dateOfBirth.value?.let {
        // The text must be in the default locale's MEDIUM format, or parse throws ParseException.
        // The parsed local midnight is converted back in the same system zone, so the same
        // calendar day comes out, printed as yyyy-MM-dd.
        DateFormat.getDateInstance(DateFormat.MEDIUM).parse(it)?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDate()?.toString()
    }
}
