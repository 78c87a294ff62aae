/*
 * Routes clicks from many screens through one listener: the integer type set at construction picks
 * a branch in onClick, and target is cast to the object that branch expects. Most branches close a
 * screen, either by popping the navigation back stack or by finishing the host activity. The
 * profile branches check LiveData values in the shared edit-profile view model, write an error
 * resource id or null into the matching error LiveData, and launch a save coroutine in that view
 * model's scope only when every check passes. Other branches hand off to a view model, a launcher,
 * an analytics tracker or a callback.
 */
package app.clicks;

import android.app.Activity;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import java.util.Arrays;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import callbacks.MapSnapshotCallback;

import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.mylaps.eventapp.millenniumrunning.R;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;

import feature.timeline.viewholder.ViewHolderBus;

import launcher.ShortcutLauncher;

import com.google.android.gms.maps.GoogleMap;
import kotlin.coroutines.EmptyCoroutineContext;

import app.ui.NavigateHelper;

import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.ProfileRole;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.dateofbirth.SettingsEditProfileDateOfBirthFragment;
import nu.veldezo.event_core.feature.settings.editprofile.email.SettingsEditProfileEmailFragment;
import nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment;
import nu.veldezo.event_core.feature.settings.editprofile.name.SettingsEditProfileNameFragment;
import nu.veldezo.event_core.feature.settings.editprofile.password.SettingsEditProfilePasswordFragment;
import nu.veldezo.event_core.feature.settings.editprofile.role.SettingsEditProfileRoleFragment;
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment;
import nu.veldezo.event_core.feature.settings.feature.SettingsFeaturesFragment;
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeFragment;
import nu.veldezo.event_core.feature.share_result.ShareResultFragment;
import nu.veldezo.event_core.feature.shortcut.ShortcutDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.timetable.TimetableFragment;
import nu.veldezo.event_core.feature.timetable.TimetableViewModel;
import nu.veldezo.shared.components.VeldezoInput;
import nu.veldezo.sportid.image.VeldezoImageFragment;
import nu.veldezo.sportid.login.MaterialLoginFragment;
import nu.veldezo.sportid.login.VeldezoLoginFragment;
import nu.veldezo.sportid.password.change.MaterialChangePasswordFragment;
import nu.veldezo.sportid.password.change.VeldezoChangePasswordFragment;
import nu.veldezo.sportid.password.forgot.VeldezoForgotPasswordFragment;

import profile.ChangePasswordCoroutine;
import profile.SaveEmailCoroutine;
import profile.SaveNameCoroutine;

import androidx.lifecycle.ViewModelKt;

import shortcut.ShortcutAction;

/**
 * single listener with switch
 */
public final class SwitchClickListener implements android.view.View.OnClickListener {
    /**
     * Branch selector read on each click; 0 to 18 have their own case, and every other value,
     * negative ones included, falls to the default branch.
     */
    public final int type;
    /**
     * Held as Object and narrowed inside onClick; each branch reads its fragment, view model,
     * input or bus from here.
     */
    public final Object target;



    /**
     * Nothing checks type against target here, so a wrong pairing only shows up when the view is
     * clicked.
     */
    public SwitchClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
    @Override
    public final void onClick(View button) {
        // Each case casts target, does its work and breaks, so exactly one branch runs per click.
        switch (type){
            // Date-of-birth screen: closing needs no validation, so the click just pops the back
            // stack; cases 2, 7 and 8 do the same for the gender, features and pin-code screens.
            case 0: {
                final SettingsEditProfileDateOfBirthFragment fragment;
                fragment = (SettingsEditProfileDateOfBirthFragment)target;
                fragment.navController.getValue().popBackStack();
                break;
            }
            case 1: {
                SettingsEditProfileEmailFragment fragment;
                fragment = (SettingsEditProfileEmailFragment) target;
                SettingsEditProfileViewModel viewModel = fragment.getViewModel();
                LiveData email = viewModel.email;
                // A missing or empty address is caught first, so the pattern check further on only
                // sees non-empty text.
                CharSequence emailText = (CharSequence) email.getValue();
                boolean emailValid;
                if (emailText == null || emailText.length()==0) {
                    viewModel.emailError.setValue(R.string.register_email_error_required);
                    emailValid = false;
                } else {
                    boolean addressValid;
                    // The same value is read again as a String; plain text such as "runner" fails
                    // the platform email pattern and gets the invalid-address message, while a
                    // well-formed address clears the error.
                    String address = (String) email.getValue();
                    if (address != null && Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
                        viewModel.emailError.setValue(null);
                        addressValid = true;
                    } else {
                        viewModel.emailError.setValue(R.string.register_email_error_invalid);
                        addressValid = false;
                    }
                    emailValid = addressValid;
                }
                // The save runs in the view model's scope, so it is cancelled when the view model
                // is cleared; after failed validation the click leaves only the error message
                // behind.
                if (emailValid) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveEmailCoroutine(viewModel));
                }
                break;
            }
            case 2: {
                SettingsEditProfileGenderFragment fragment;
                fragment = (SettingsEditProfileGenderFragment) target;
                fragment.navController.getValue().popBackStack();
                break;
            }
            case 3: {
                SettingsEditProfileNameFragment fragment;
                fragment = (SettingsEditProfileNameFragment) target;
                SettingsEditProfileViewModel viewModel;
                viewModel = fragment.getViewModel();
                // Both names are checked before deciding, so one click shows every missing-field
                // error at once instead of stopping at the first.
                Boolean[] nameChecks = new Boolean[2];
                boolean firstNameValid;
                CharSequence firstName = viewModel.firstName.getValue();
                if (firstName == null || firstName.length()==0) {
                    viewModel.firstNameError.setValue(R.string.register_first_name_error_required);
                    firstNameValid = false;
                } else {
                    viewModel.firstNameError.setValue(null);
                    firstNameValid = true;
                }
                nameChecks[0] = firstNameValid;
                boolean lastNameValid = false;
                CharSequence lastName = viewModel.lastName.getValue();
                if (lastName == null || lastName.length()==0) {
                    viewModel.lastNameError.setValue(R.string.register_last_name_error_required);
                } else {
                    viewModel.lastNameError.setValue(null);
                    lastNameValid = true;
                }
                nameChecks[1] = lastNameValid;
                // Saves only when neither slot holds FALSE; for example, first name "Ann" with an
                // empty last name sets the last-name error and launches nothing.
                if (!Arrays.asList(nameChecks).contains(Boolean.FALSE)) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveNameCoroutine(viewModel));
                }
                break;
            }
            case 4: {
                SettingsEditProfilePasswordFragment fragment;
                fragment = (SettingsEditProfilePasswordFragment)target;
                MutableLiveData<Integer> currentPasswordError, newPasswordError;
                SettingsEditProfileViewModel viewModel = fragment.getViewModel();
                Boolean[]  passwordChecks = new Boolean[2];
                boolean valid;
                LiveData currentPassword = viewModel.currentPassword;
                CharSequence currentText = (CharSequence) currentPassword.getValue();
                currentPasswordError = viewModel.currentPasswordError;
                // Missing or empty text gets the required message before any length rule applies.
                if (currentText == null || currentText.length()==0) {
                    currentPasswordError.setValue(R.string.change_password_current_error_required);
                    valid = false;
                } else {
                    // Length is measured after TextUtils trims leading and trailing whitespace and
                    // control characters, so "  abc  " counts as 3 and gets the six-character
                    // message, while "abcdef" passes.
                    if (TextUtils.getTrimmedLength((CharSequence) currentPassword.getValue()) >= 6) {
                        currentPasswordError.setValue(null);
                        valid = true;
                    } else {
                        currentPasswordError.setValue(R.string.change_password_current_error_min_6_chars);
                        valid = false;
                    }
                }
                passwordChecks[0] = valid;

                // The flag is reused for the new password and must start false again here, because
                // only the passing branch below sets it; without the reset a valid current
                // password would let an empty new password through.
                valid = false;
                LiveData newPassword = viewModel.newPassword;
                CharSequence newText = (CharSequence) newPassword.getValue();
                newPasswordError = viewModel.newPasswordError;
                if (newText == null || newText.length()==0) {
                    newPasswordError.setValue(R.string.change_password_new_error_required);
                } else {
                    if (TextUtils.getTrimmedLength((CharSequence) newPassword.getValue()) < 6) {
                        newPasswordError.setValue(R.string.change_password_new_error_min_6_chars);
                    } else {
                        newPasswordError.setValue(null);
                        valid = true;
                    }
                }
                passwordChecks[1] = valid;
                // Launches the change-password coroutine only when both the current and the new
                // password passed.
                if (!Arrays.asList(passwordChecks).contains(Boolean.FALSE)) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChangePasswordCoroutine(viewModel));
                }
                break;
            }
            case 5: {
                SettingsEditProfileRoleFragment fragment;
                fragment = (SettingsEditProfileRoleFragment)target;
                SettingsEditProfileViewModel viewModel = fragment.getViewModel();
                // Tapping sets the role to participant directly; nothing is validated or saved
                // here and the screen stays open.
                viewModel.role.setValue(ProfileRole.PARTICIPANT);
                break;
            }
            case 6: {
                SettingsEditProfileStartNumberFragment fragment;
                fragment = (SettingsEditProfileStartNumberFragment) target;
                // Boolean.TRUE.equals treats a null value like false, so the first tap clears
                // focus from the start-number input and saves; once startNumberSaved holds true,
                // the next tap pops the back stack.
                if (Boolean.TRUE.equals(fragment.getViewModel().startNumberSaved.getValue())) {
                    fragment.navController.getValue().popBackStack();
                } else {
                    fragment.getBinding().startNumberLayout.input.clearFocus();
                    fragment.getViewModel().saveStartNumber();
                }
                break;
            }
            case 7: {
                SettingsFeaturesFragment fragment = (SettingsFeaturesFragment) target;
                fragment.navController.getValue().popBackStack();
                break;
            }case 8: {
            SettingsPinCodeFragment pinCodeFragment;
            pinCodeFragment = (SettingsPinCodeFragment) target;
            pinCodeFragment.navController.getValue().popBackStack();
            break;
        }
        case 9: {
            ShareResultFragment fragment;
            fragment = (ShareResultFragment) target;
            // Without a loaded participant or a ready map the click does nothing; otherwise the
            // snapshot callback is handed the fragment and the participant.
            Participant participant = fragment.getViewModel().participant.getValue();
            if (participant != null) {
                GoogleMap map = fragment.map;
                if (map!=null) {
                        // take a snapshot of the map for sharing
                        map.snapshot(new MapSnapshotCallback(fragment,6,participant));
                }
            }
            break;
        }
        case 10: {
            ShortcutDetailBottomSheetFragment fragment;
            fragment = (ShortcutDetailBottomSheetFragment) target;
            // The shortcut currently held by the view model is wrapped in an Open action;
            // requireActivity throws IllegalStateException if the fragment is no longer attached.
            ShortcutAction.Open action = new ShortcutAction.Open(fragment.getViewModel().shortcut.getValue());
            ShortcutLauncher.launch(fragment.requireActivity(), action);
            break;
        }
        case 11: {
            ViewHolderBus adapterBus;
            adapterBus = (ViewHolderBus) target;
            // Forwards the click to whatever callback the bus holds; nothing else happens here.
            adapterBus.clickCallback.onClicked();
            break;
        }
        case 12: {
            TimetableFragment fragment = (TimetableFragment)target;
            TimetableViewModel viewModel = fragment.getViewModel();
            long eventId = fragment.getArgs().eventId;
            String selectedDay = viewModel.selectedDay.getValue();
            // Tracks first, then navigates to the tracking destination; the selected day is passed
            // through as read, which may be null if none is set.
            AnalyticsEvent event = new AnalyticsEvent("timetable_click_show_map",new AnalyticsParams.Timetable(selectedDay,eventId));
            viewModel.analytics.tracker.track(event);
            NavigateHelper.navigate(fragment.navController.getValue(), new directions.TrackingDirections());
            break;
        }
        case 13: {
            VeldezoInput veldezoInput;
            veldezoInput = (VeldezoInput) target;
            // Clears the input only when it has text, so an already empty field is left alone.
            if (veldezoInput.getText().length() > 0) {
                veldezoInput.setText("");
            }
            break;
        }
        case 14: {
            VeldezoImageFragment veldezoImageFragment;
            veldezoImageFragment = (VeldezoImageFragment) target;
            // Choosing the image is left entirely to the view model.
            veldezoImageFragment.getViewModel().selectImage();
            break;
        }
        case 15: {
            Fragment loginFragment;
            loginFragment = (MaterialLoginFragment) target;
            // getActivity returns null once the fragment is detached, so a late click closes
            // nothing; cases 16, 17 and the default branch finish their activity the same way.
            Activity hostActivity = loginFragment.getActivity();
            if (hostActivity!=null) {
                hostActivity.finish();
            }
            break;
        }
        case 16: {
            Fragment loginFragment;
            loginFragment = (VeldezoLoginFragment) target;
            Activity hostActivity = loginFragment.getActivity();
            if (hostActivity!=null) {
                hostActivity.finish();
            }
            break;
        }
        case 17: {
            Fragment passwordFragment;
            passwordFragment = (MaterialChangePasswordFragment) target;
            Activity hostActivity = passwordFragment.getActivity();
            if (hostActivity!=null) {
                hostActivity.finish();
            }
            break;
        }
        case 18: {

            VeldezoChangePasswordFragment passwordFragment;
            passwordFragment = (VeldezoChangePasswordFragment) target;
            // Unlike the other sign-in screens, this one does not finish its activity here; it
            // only sets closeRequested to true in its view model.
            passwordFragment.getViewModel().closeRequested.setValue(Boolean.TRUE);
            break;
        }
        default: {
            Fragment forgotFragment;
            // Any type without its own case lands here, so the target must be a forgot-password
            // fragment whenever type is outside 0 to 18.
            forgotFragment = (VeldezoForgotPasswordFragment) target;
            Activity activity = forgotFragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
            break;
        }
    }

    }
}
