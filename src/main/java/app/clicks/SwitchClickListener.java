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

import callbacks.SwitchCallback;

import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.mylaps.eventapp.millenniumrunning.R;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;

import feature.timeline.viewholder.ViewHolderBus;

import launcher.ShortcutLauncher;

import com.google.android.gms.maps.GoogleMap;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.navigation.NavController;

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

import app.timetable.TimetableAnalytics;

/**
 * single listener with switch
 */
public final class SwitchClickListener implements android.view.View.OnClickListener {
    /**
     * type selects the branch in onClick and fixes which class target must be; a mismatched pair
     * throws ClassCastException on the first click.
     */
    public final int type;
    public final Object target;



    /**
     * Nothing checks id against go here, so a wrong pairing only shows up when the view is
     * clicked.
     */
    public SwitchClickListener(int id, Object go) {
        type = id;
        target = go;
    }
    @Override
    public final void onClick(View button) {
        // Each branch reads view model state at click time, not at construction, so later edits
        // are always seen.
        switch (type){
            // Date of birth only navigates back; nothing is validated or saved on this click.
            case 0: {
                final SettingsEditProfileDateOfBirthFragment accessor;
                accessor = (SettingsEditProfileDateOfBirthFragment)target;
                ((NavController) accessor.navController.getValue()).popBackStack();
                break;
            }
            case 1: {
                SettingsEditProfileEmailFragment accessor;
                accessor = (SettingsEditProfileEmailFragment) target;
                SettingsEditProfileViewModel accessor_ = accessor.getViewModel();
                LiveData email = accessor_.email;
                CharSequence emailText = (CharSequence) email.getValue();
                boolean accessor_1;
                // An empty or missing email shows the required message and blocks saving; only a
                // non-empty address is pattern-checked.
                if (emailText == null || emailText.length()==0) {
                    MutableLiveData<Integer> accessor_2 = accessor_.emailError;
                    accessor_2.setValue(R.string.register_email_error_required);
                    accessor_1 = false;
                } else {
                    boolean is;
                    MutableLiveData<Integer> accessor_2;
                    String address = (String) email.getValue();
                    // The address must match the platform email pattern; a match clears any
                    // earlier error message.
                    if (address != null && Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
                        accessor_2 = accessor_.emailError;
                        accessor_2.setValue(null);
                        is = true;
                    } else {
                        accessor_2 = accessor_.emailError;
                        accessor_2.setValue(R.string.register_email_error_invalid);
                        is = false;
                    }
                    accessor_1 = is;
                }
                // Saving starts only after validation passes; a failed check leaves the error
                // shown and does nothing else.
                if (accessor_1) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(accessor_), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveEmailCoroutine(accessor_, null));
                }
                break;
            }
            case 2: {
                SettingsEditProfileGenderFragment accessor__;
                accessor__ = (SettingsEditProfileGenderFragment) target;
                ((NavController) accessor__.navController.getValue()).popBackStack();
                break;
            }
            case 3: {
                SettingsEditProfileNameFragment accessor;
                accessor = (SettingsEditProfileNameFragment) target;
                SettingsEditProfileViewModel accessor__1;
                accessor__1 = accessor.getViewModel();
                // Both names are checked before deciding, so each field's error updates on one
                // click even when the first name fails.
                Boolean[] accessor_ = new Boolean[2];
                boolean accessor_1;
                CharSequence firstName = accessor__1.firstName.getValue();
                if (firstName == null || firstName.length()==0) {
                    MutableLiveData<Integer> accessor_2 = accessor__1.firstNameError;
                    accessor_2.setValue(R.string.register_first_name_error_required);
                    accessor_1 = false;
                } else {
                    MutableLiveData<Integer> accessor_2 = accessor__1.firstNameError;
                    accessor_2.setValue(null);
                    accessor_1 = true;
                }
                accessor_[0] = accessor_1;
                boolean lastNameValid = false;
                CharSequence lastName = accessor__1.lastName.getValue();
                if (lastName == null || lastName.length()==0) {
                    MutableLiveData<Integer> accessor_3 = accessor__1.lastNameError;
                    accessor_3.setValue(R.string.register_last_name_error_required);
                } else {
                    MutableLiveData<Integer> accessor_2 = accessor__1.lastNameError;
                    accessor_2.setValue(null);
                    lastNameValid = true;
                }
                accessor_[1] = lastNameValid;
                // Saving is guarded by both flags; a single FALSE skips it and leaves the error
                // messages in place.
                if (!Arrays.asList(accessor_).contains(Boolean.FALSE)) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(accessor__1), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveNameCoroutine(accessor__1, null));
                }
                break;
            }
            case 4: {
                SettingsEditProfilePasswordFragment accessor__;
                accessor__ = (SettingsEditProfilePasswordFragment)target;
                MutableLiveData<Integer> accessor__1, accessor__2;
                SettingsEditProfileViewModel accessor_2 = accessor__.getViewModel();
                Boolean[]  kprop = new Boolean[2];
                boolean length;
                LiveData currentPassword = accessor_2.currentPassword;
                CharSequence currentText = (CharSequence) currentPassword.getValue();
                accessor__1 = accessor_2.currentPasswordError;
                if (currentText == null || currentText.length()==0) {
                    accessor__1.setValue(R.string.change_password_current_error_required);
                    length = false;
                } else {
                    // Length is counted after trimming outer whitespace, so "  abc  " counts 3 and
                    // fails the minimum of 6.
                    if (TextUtils.getTrimmedLength((CharSequence) currentPassword.getValue()) >= 6) {
                        accessor__1.setValue(null);
                        length = true;
                    } else {
                        accessor__1.setValue(R.string.change_password_current_error_min_6_chars);
                        length = false;
                    }
                }
                kprop[0] = length;

                // The shared flag is reset so the new-password result never inherits the
                // current-password one.
                length = false;
                LiveData newPassword = accessor_2.newPassword;
                CharSequence newText = (CharSequence) newPassword.getValue();
                accessor__2 = accessor_2.newPasswordError;
                if (newText == null || newText.length()==0) {
                    accessor__2.setValue(R.string.change_password_new_error_required);
                } else {
                    // Same trimmed 6-character minimum as the current password; both fields get
                    // their messages before any change is attempted.
                    if (TextUtils.getTrimmedLength((CharSequence) newPassword.getValue()) < 6) {
                        accessor__2.setValue(R.string.change_password_new_error_min_6_chars);
                    } else {
                        accessor__2.setValue(null);
                        length = true;
                    }
                }
                kprop[1] = length;
                if (!Arrays.asList(kprop).contains(Boolean.FALSE)) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(accessor_2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChangePasswordCoroutine(accessor_2, null));
                }
                break;
            }
            case 5: {
                SettingsEditProfileRoleFragment rLayout;
                rLayout = (SettingsEditProfileRoleFragment)target;
                SettingsEditProfileViewModel viewModel = rLayout.getViewModel();
                // Always sets PARTICIPANT, whatever the current role; no navigation follows.
                ProfileRole profileRole = ProfileRole.PARTICIPANT;
                viewModel.role.setValue(profileRole);
                break;
            }
            case 6: {
                SettingsEditProfileStartNumberFragment viewHolder;
                viewHolder = (SettingsEditProfileStartNumberFragment) target;
                // Boolean.TRUE.equals treats a null flag as not saved, so a click saves first, and
                // a click after a successful save navigates back.
                if (Boolean.TRUE.equals(viewHolder.getViewModel().startNumberSaved.getValue())) {
                    ((NavController)viewHolder.navController.getValue()).popBackStack();
                } else {
                    ((AppCompatEditText)viewHolder.getBinding().startNumberLayout.input).clearFocus();
                    viewHolder.getViewModel().saveStartNumber();
                }
                break;
            }
            case 7: {
                SettingsFeaturesFragment fragment = (SettingsFeaturesFragment) target;
                ((NavController)fragment.navController.getValue()).popBackStack();
                break;
            }case 8: {
            SettingsPinCodeFragment pinCodeFragment;
            pinCodeFragment = (SettingsPinCodeFragment) target;
            ((NavController)pinCodeFragment.navController.getValue()).popBackStack();
            break;
        }
        case 9: {
            ShareResultFragment fragment;
            fragment = (ShareResultFragment) target;
            Participant participant = (Participant)fragment.getViewModel().participant.getValue();
            // Without a participant or a map the click does nothing; both must be present before a
            // snapshot is taken.
            if (participant != null) {
                GoogleMap f2 = fragment.map;
                if (f2!=null) {
                    SwitchCallback kprop= new SwitchCallback(fragment,6,participant);
                        // take a snapshot of the map for sharing
                        f2.snapshot(kprop);
                }
            }
            break;
        }
        case 10: {
            ShortcutDetailBottomSheetFragment viewPager;
            viewPager = (ShortcutDetailBottomSheetFragment) target;
            ShortcutAction.Open action = new ShortcutAction.Open(viewPager.getViewModel().shortcut.getValue());
            ShortcutLauncher.launch(viewPager.requireActivity(), action);
            break;
        }
        case 11: {
            ViewHolderBus adapterBus;
            adapterBus = (ViewHolderBus) target;
            // Only forwards the click to the holder's callback; this listener keeps no state for
            // it.
            adapterBus.clickCallback.onClicked();
            break;
        }
        case 12: {
            TimetableFragment fragment = (TimetableFragment)target;
            TimetableViewModel speedDetail= fragment.getViewModel();
            // The same argument id feeds both the analytics event and the navigation target, so
            // both refer to one timetable entry.
            long activity = fragment.getArgs().eventId;
            String timeType=(String)speedDetail.selectedDay.getValue();
            TimetableAnalytics speedDetailv=speedDetail.analytics;
            AnalyticsEvent stackFragment= new AnalyticsEvent("timetable_click_show_map",new AnalyticsParams.Timetable(timeType,activity));
            // The event is tracked before navigating, so it is recorded even if navigation then
            // fails.
            speedDetailv.tracker.track(stackFragment);
            NavigateHelper.navigate((NavController)fragment.navController.getValue(), new directions.TrackingDirections());
            break;
        }
        case 13: {
            VeldezoInput veldezoInput;
            veldezoInput = (VeldezoInput) target;
            // The guard makes a click on an already empty input a no-op.
            if (veldezoInput.getText().length() > 0) {
                veldezoInput.setText("");
            }
            break;
        }
        case 14: {
            VeldezoImageFragment veldezoImageFragment;
            veldezoImageFragment = (VeldezoImageFragment) target;
            veldezoImageFragment.getViewModel().selectImage();
            break;
        }
        case 15: {
            Fragment loginFragment;
            loginFragment = (MaterialLoginFragment) target;
            // The host activity is finished only when one is returned; a null result makes the
            // click a no-op.
            Activity hostActivity = loginFragment.getActivity();
            if (hostActivity!=null) {
                hostActivity.finish();
            }
            break;
        }
        case 16: {
            Fragment loginFragment;
            loginFragment = (VeldezoLoginFragment) target;
            // Same null-guarded finish as the other login screen.
            Activity hostActivity = loginFragment.getActivity();
            if (hostActivity!=null) {
                hostActivity.finish();
            }
            break;
        }
        case 17: {
            Fragment passwordFragment;
            passwordFragment = (MaterialChangePasswordFragment) target;
            // Same null-guarded finish as the login screens.
            Activity hostActivity = passwordFragment.getActivity();
            if (hostActivity!=null) {
                hostActivity.finish();
            }
            break;
        }
        case 18: {

            VeldezoChangePasswordFragment passwordFragment;
            passwordFragment = (VeldezoChangePasswordFragment) target;
            // This screen asks its view model to close instead of finishing the activity, unlike
            // the neighbouring login and password screens.
            passwordFragment.getViewModel().closeRequested.setValue(Boolean.TRUE);
            break;
        }
        // Catches every type not listed above, including negatives and values above 18; any such
        // target must be the forgot-password fragment.
        default: {
            Fragment forgotFragment;
            forgotFragment = (VeldezoForgotPasswordFragment) target;
            Activity activity = forgotFragment.getActivity();
            // A null host activity leaves the click without effect.
            if (activity != null) {
                activity.finish();
            }
            break;
        }
    }

    }
}
