package nu.veldezo.sportid.register

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.q_2
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.mylaps.eventapp.millenniumrunning.R

import nu.veldezo.shared.components.VeldezoInput
import nu.veldezo.sportid.databinding.FragmentVeldezoRegisterBinding

/**
 * Builds the binding for the register layout. Lookups run in a fixed order, and the first one that
 * returns null stops construction.
 */
internal object RegisterBindingFactory : (View) -> FragmentVeldezoRegisterBinding {
    override fun invoke(view: View): FragmentVeldezoRegisterBinding {
        // id always holds the id being looked up, so the exception names the first missing view.
        // For example, if lastName is absent, the message names R.id.lastName even when later
        // views are also missing.
        var id = R.id.ageCheck
        // The nullable cast passes a missing view through as null. A view that exists with a
        // different class throws ClassCastException here instead of reaching the missing-view
        // error.
        val ageCheck = q_2.z(R.id.ageCheck, view) as AppCompatCheckBox?
        if (ageCheck != null) {
            id = R.id.ageContainer
            val ageContainer = q_2.z(R.id.ageContainer, view) as LinearLayout?
            if (ageContainer != null) {
                id = R.id.back
                val back = q_2.z(R.id.back, view) as ImageButton?
                if (back != null) {
                    id = R.id.dateOfBirth
                    val dateOfBirth = q_2.z(R.id.dateOfBirth, view) as VeldezoInput?
                    if (dateOfBirth != null) {
                        id = R.id.email
                        val email = q_2.z(R.id.email, view) as VeldezoInput?
                        if (email != null) {
                            id = R.id.firstName
                            val firstName = q_2.z(R.id.firstName, view) as VeldezoInput?
                            if (firstName != null) {
                                id = R.id.lastName
                                val lastName = q_2.z(R.id.lastName, view) as VeldezoInput?
                                if (lastName != null) {
                                    id = R.id.nationality
                                    val nationality = q_2.z(R.id.nationality, view) as VeldezoInput?
                                    if (nationality != null) {
                                        id = R.id.newsletterCheck
                                        val newsletterCheck = q_2.z(R.id.newsletterCheck, view) as AppCompatCheckBox?
                                        if (newsletterCheck != null) {
                                            id = R.id.password
                                            val password = q_2.z(R.id.password, view) as VeldezoInput?
                                            if (password != null) {
                                                id = R.id.registerButton
                                                val registerButton = q_2.z(R.id.registerButton, view) as AppCompatButton?
                                                if (registerButton != null) {
                                                    id = R.id.registerButtonProgress
                                                    val registerButtonProgress = q_2.z(R.id.registerButtonProgress, view) as ProgressBar?
                                                    if (registerButtonProgress != null) {
                                                        id = R.id.termsCheck
                                                        val termsCheck = q_2.z(R.id.termsCheck, view) as AppCompatCheckBox?
                                                        if (termsCheck != null) {
                                                            // The layout id is terms_text, while the binding
                                                            // property is termsText.
                                                            id = R.id.terms_text
                                                            val termsText = q_2.z(R.id.terms_text, view) as TextView?
                                                            if (termsText != null) {
                                                                id = R.id.title
                                                                val title = q_2.z(R.id.title, view) as TextView?
                                                                if (title != null) {
                                                                    // The layout root must be a CoordinatorLayout, or
                                                                    // this cast throws. The argument order must match
                                                                    // the binding constructor's parameter order.
                                                                    return FragmentVeldezoRegisterBinding(
                                                                        view as CoordinatorLayout,
                                                                        ageCheck,
                                                                        ageContainer,
                                                                        back,
                                                                        dateOfBirth,
                                                                        email,
                                                                        firstName,
                                                                        lastName,
                                                                        nationality,
                                                                        newsletterCheck,
                                                                        password,
                                                                        registerButton,
                                                                        registerButtonProgress,
                                                                        termsCheck,
                                                                        termsText,
                                                                        title,
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.getResources().getResourceName(id),
            ),
        )
    }
}
