/*
 * Empties the register binding's terms text and drops its movement method, removing the links the
 * register fragment installs.
 */
package nu.veldezo.sportid.register

import nu.veldezo.sportid.databinding.FragmentVeldezoRegisterBinding

internal object PrivacyTextClearer : (FragmentVeldezoRegisterBinding) -> Unit {
    override fun invoke(binding: FragmentVeldezoRegisterBinding) {
        val termsText = binding.termsText
        termsText.setText("")
        termsText.setMovementMethod(null)
    }
}
