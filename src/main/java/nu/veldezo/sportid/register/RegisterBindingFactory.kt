/*
 * Builds the register screen's view binding from an inflated root view by looking up fifteen child
 * views by id in a fixed order. Each lookup sits inside the null check of the one before it, so
 * the first missing view stops the search while the id variable still holds that view's id. When
 * every lookup succeeds, the views and the root go to the FragmentVeldezoRegisterBinding
 * constructor. Otherwise the method throws a NullPointerException naming the missing id. The
 * register fragment passes this object to viewBinding as its binding factory.
 */
package nu.veldezo.sportid.register

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.viewbinding.ViewBindings
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.mylaps.eventapp.millenniumrunning.R

import nu.veldezo.shared.components.VeldezoInput
import nu.veldezo.sportid.databinding.FragmentVeldezoRegisterBinding

/**
 * Implementing the function type lets the object itself be passed wherever a (View) ->
 * FragmentVeldezoRegisterBinding function is expected, with no wrapping lambda.
 */
internal object RegisterBindingFactory : (View) -> FragmentVeldezoRegisterBinding {
    override fun invoke(view: View): FragmentVeldezoRegisterBinding {
        // id is reassigned just before every lookup, so when a lookup returns null it names the
        // view that failed for the exception at the end. It starts at the first id, so even a
        // failure on the very first lookup reports the right name.
        var id = R.id.ageCheck
        // findChildViewById looks through the root's children and their descendants. The cast to a
        // nullable type lets a missing view pass through as null, but a view found under this id
        // with a different class throws ClassCastException here instead of the missing-view error.
        val ageCheck = ViewBindings.findChildViewById<View>(view, R.id.ageCheck) as AppCompatCheckBox?
        if (ageCheck != null) {
            id = R.id.ageContainer
            val ageContainer = ViewBindings.findChildViewById<View>(view, R.id.ageContainer) as LinearLayout?
            if (ageContainer != null) {
                id = R.id.back
                val back = ViewBindings.findChildViewById<View>(view, R.id.back) as ImageButton?
                if (back != null) {
                    id = R.id.dateOfBirth
                    val dateOfBirth = ViewBindings.findChildViewById<View>(view, R.id.dateOfBirth) as VeldezoInput?
                    if (dateOfBirth != null) {
                        id = R.id.email
                        val email = ViewBindings.findChildViewById<View>(view, R.id.email) as VeldezoInput?
                        if (email != null) {
                            id = R.id.firstName
                            val firstName = ViewBindings.findChildViewById<View>(view, R.id.firstName) as VeldezoInput?
                            if (firstName != null) {
                                id = R.id.lastName
                                val lastName = ViewBindings.findChildViewById<View>(view, R.id.lastName) as VeldezoInput?
                                if (lastName != null) {
                                    // Nationality is required here even though the fragment may
                                    // hide it, so the layout must always contain this view.
                                    id = R.id.nationality
                                    val nationality = ViewBindings.findChildViewById<View>(view, R.id.nationality) as VeldezoInput?
                                    if (nationality != null) {
                                        id = R.id.newsletterCheck
                                        val newsletterCheck = ViewBindings.findChildViewById<View>(view, R.id.newsletterCheck) as AppCompatCheckBox?
                                        if (newsletterCheck != null) {
                                            id = R.id.password
                                            val password = ViewBindings.findChildViewById<View>(view, R.id.password) as VeldezoInput?
                                            if (password != null) {
                                                id = R.id.registerButton
                                                val registerButton = ViewBindings.findChildViewById<View>(view, R.id.registerButton) as AppCompatButton?
                                                if (registerButton != null) {
                                                    id = R.id.registerButtonProgress
                                                    val registerButtonProgress = ViewBindings.findChildViewById<View>(view, R.id.registerButtonProgress) as ProgressBar?
                                                    if (registerButtonProgress != null) {
                                                        id = R.id.termsCheck
                                                        val termsCheck = ViewBindings.findChildViewById<View>(view, R.id.termsCheck) as AppCompatCheckBox?
                                                        if (termsCheck != null) {
                                                            // The only id in snake case; the binding still
                                                            // exposes it as termsText, the name
                                                            // PrivacyTextClearer and the fragment use.
                                                            id = R.id.terms_text
                                                            val termsText = ViewBindings.findChildViewById<View>(view, R.id.terms_text) as TextView?
                                                            if (termsText != null) {
                                                                id = R.id.title
                                                                val title = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                                                                if (title != null) {
                                                                    // The root is cast without a check, so a root that
                                                                    // is not a CoordinatorLayout throws
                                                                    // ClassCastException rather than the
                                                                    // NullPointerException below.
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

        // Reached only when some lookup returned null. Example: if ageCheck and ageContainer are
        // found but back is not, id holds R.id.back, and the message ends with that id's full
        // resource name (package, type and entry) from getResourceName.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.getResources().getResourceName(id),
            ),
        )
    }
}
