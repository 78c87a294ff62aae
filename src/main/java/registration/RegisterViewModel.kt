package registration

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nl.darkbyte.country_data.model.Country
import java.util.Locale

/** State of the Sport-ID register form: the values entered and their validation. */
class RegisterViewModel : ViewModel() {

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

    /** The picked date of birth, formatted. */
    val dateOfBirth = MutableLiveData<String>()

    val firstNameValid: LiveData<Boolean> = MutableLiveData()
    val lastNameValid: LiveData<Boolean> = MutableLiveData()
    val emailValid: LiveData<Boolean> = MutableLiveData()
    val passwordValid: LiveData<Boolean> = MutableLiveData()
    val termsValid: LiveData<Boolean> = MutableLiveData()
    val ageValid: LiveData<Boolean> = MutableLiveData()
    val isLoading: LiveData<Boolean> = MutableLiveData(false)
    val registerError: LiveData<String> = MutableLiveData()

    /** The terms checkbox, as the merged checked-change listener sets it. */
    fun setChecked(isChecked: Boolean) {
        termsAccepted = isChecked
    }

    /** Checks the form; each field's validity is published. */
    fun register() {
        (firstNameValid as MutableLiveData).value = firstName.isNotBlank()
        (lastNameValid as MutableLiveData).value = lastName.isNotBlank()
        (emailValid as MutableLiveData).value = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        (passwordValid as MutableLiveData).value = password.trim().length >= 6
        (termsValid as MutableLiveData).value = termsAccepted
        (ageValid as MutableLiveData).value = ageConfirmed
    }
}
