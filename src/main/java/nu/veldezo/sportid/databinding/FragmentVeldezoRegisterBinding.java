/*
 * Holds the registration form's views as final fields, so code reaches each one directly instead
 * of looking it up by id. Every field is assigned once in the constructor, so the binding always
 * refers to the same view tree. Nothing here checks for null, so whoever builds the binding must
 * pass a view for every slot. getRoot returns the CoordinatorLayout at the top of that tree.
 */
package nu.veldezo.sportid.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import nu.veldezo.shared.components.VeldezoInput;

/** View binding of fragment_veldezo_register; made by nu.veldezo.sportid.register.RegisterBindingFactory. */
public final class FragmentVeldezoRegisterBinding implements ViewBinding {
    /**
     * Reached only through getRoot, whose covariant return type gives callers the
     * CoordinatorLayout without a cast.
     */
    private final CoordinatorLayout rootView;
    public final AppCompatCheckBox ageCheck;
    public final LinearLayout ageContainer;
    public final ImageButton back;
    public final VeldezoInput dateOfBirth;
    public final VeldezoInput email;
    public final VeldezoInput firstName;
    public final VeldezoInput lastName;
    public final VeldezoInput nationality;
    public final AppCompatCheckBox newsletterCheck;
    public final VeldezoInput password;
    public final AppCompatButton registerButton;
    public final ProgressBar registerButtonProgress;
    public final AppCompatCheckBox termsCheck;
    public final TextView termsText;
    public final TextView title;

    /**
     * Arguments follow the field order. The six VeldezoInput parameters and the three
     * AppCompatCheckBox ones sit among each other, so swapping two of the same type, such as email
     * and password, compiles yet binds the wrong view.
     */
    public FragmentVeldezoRegisterBinding(CoordinatorLayout rootView, AppCompatCheckBox ageCheck, LinearLayout ageContainer,
            ImageButton back, VeldezoInput dateOfBirth, VeldezoInput email, VeldezoInput firstName, VeldezoInput lastName,
            VeldezoInput nationality, AppCompatCheckBox newsletterCheck, VeldezoInput password, AppCompatButton registerButton,
            ProgressBar registerButtonProgress, AppCompatCheckBox termsCheck, TextView termsText, TextView title) {
        this.rootView = rootView;
        this.ageCheck = ageCheck;
        this.ageContainer = ageContainer;
        this.back = back;
        this.dateOfBirth = dateOfBirth;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.nationality = nationality;
        this.newsletterCheck = newsletterCheck;
        this.password = password;
        this.registerButton = registerButton;
        this.registerButtonProgress = registerButtonProgress;
        this.termsCheck = termsCheck;
        this.termsText = termsText;
        this.title = title;
    }

    /**
     * Required by ViewBinding; returns the same root instance on every call.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
