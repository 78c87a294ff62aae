/*
 * Holds the consent checkbox state as LiveData, starting false; setChecked must run on the main
 * thread because it uses setValue.
 */
package nu.veldezo.sportid.register

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The register screen's consent checkbox. */
class RegisterCheckViewModel : ViewModel() {

    @JvmField
    val checked = MutableLiveData(false)

    fun setChecked(isChecked: Boolean) {
        checked.value = isChecked
    }
}
