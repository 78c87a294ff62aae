/*
 * One click listener class serves many screens. The id chosen at construction selects which branch
 * of onClick runs, and target is cast to the type that branch expects, so the pair must match or
 * the click throws ClassCastException. Most branches forward to the target's view model or
 * navigation controller, while a few finish an activity or show a dialog. Any id outside 0 to 13
 * falls to the default branch, which treats target as a SuccessModalActivity.
 */
package app.settings.gender;

import android.app.Activity;
import android.view.View;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;
import androidx.navigation.ActionOnlyNavDirections;

import com.mylaps.eventapp.millenniumrunning.R;

import editprofile.SaveGenderCoroutine;

import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment;
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment;
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeFragment;
import nu.veldezo.event_core.feature.share_result.ShareResultFragment;
import nu.veldezo.event_core.feature.share_result.ShareResultViewModel;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import nu.veldezo.event_core.feature.timetable.TimetableFragment;
import nu.veldezo.sportid.image.MaterialImageFragment;
import nu.veldezo.sportid.login.MaterialLoginFragment;
import nu.veldezo.sportid.login.VeldezoLoginFragment;
import nu.veldezo.sportid.password.change.MaterialChangePasswordFragment;
import nu.veldezo.sportid.password.forgot.MaterialForgotPasswordFragment;
import nu.veldezo.sportid.password.forgot.VeldezoForgotPasswordFragment;
import nu.veldezo.sportid.successmodal.SuccessModalActivity;

import shareresult.ShareResultCoroutine;

import header.HeaderHandler;

import app.listeners.AlertDialogBuilder;
import app.profile.setup.DisconnectDialogListener;
import app.timeline.TimelineTracker;
import app.ui.NavigateHelper;
import app.theme.ThemeColors;
import feature.timeline.viewholder.ClickableViewHolder;
import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;
import forgotpassword.ForgotPasswordViewModel;
import review.ReviewStore;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Branch selector read on every click; it never changes after construction.
     */
    public final int id;
    /**
     * Held as Object and cast on each click, so a mismatch with id only surfaces when the view is
     * tapped.
     */
    public final Object target;

    public ClickDispatcher(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.id) {
            case 0:
                SettingsEditProfileGenderFragment genderFragment = (SettingsEditProfileGenderFragment) obj;
                SettingsEditProfileViewModel viewModel = genderFragment.getViewModel();
                boolean valid = true;
                // A missing gender sets the required-field message resource and skips saving. For
                // example, with gender null, valid becomes false and no coroutine starts.
                if (viewModel.gender.getValue() == null) {
                    viewModel.genderError.setValue(Integer.valueOf(R.string.settings_edit_profile_gender_required));
                    valid = false;
                } else {
                    // Clearing the error means a previously shown message disappears once a gender
                    // is picked.
                    viewModel.genderError.setValue(null);
                }
                if (valid) {
                    // The save runs in the view model's scope, so it is cancelled with the view
                    // model rather than with the view.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveGenderCoroutine(viewModel));
                }
                return;
            case 1:
                SettingsEditProfileStartNumberFragment startNumberFragment = (SettingsEditProfileStartNumberFragment) obj;
                // The dialog is built on the fragment's requireContext() and shown right away on each
                // click.
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(startNumberFragment.requireContext());
                alertDialogBuilder.setIcon(R.drawable.ic_link_broken, ThemeColors.INSTANCE.color());
                alertDialogBuilder.setTitle(R.string.profile_start_number_disconnect_dialog_title);
                alertDialogBuilder.setMessage(R.string.profile_start_number_disconnect_dialog_message);
                // Only the positive button gets a listener, which acts on the start number
                // fragment; the negative button is set with no listener here.
                alertDialogBuilder.setPositiveButton(R.string.general_yes, new DisconnectDialogListener(startNumberFragment));
                alertDialogBuilder.setNegativeButton(R.string.general_no);
                alertDialogBuilder.show();
                return;
            case 2:
                SettingsPinCodeFragment pinCodeFragment = (SettingsPinCodeFragment) obj;
                // Moves from the pin code screen to the QR scan destination through the fragment's
                // navigation action.
                pinCodeFragment.navController.getValue().navigate(R.id.action_followPinCodeFragment_to_scanQrFragment);
                return;
            case 3:
                ShareResultFragment shareResultFragment = (ShareResultFragment) obj;
                ShareResultViewModel shareResultViewModel = shareResultFragment.getViewModel();
                // Sharing runs as a coroutine in the share view model's scope with default start,
                // so it is scheduled right away.
                BuildersKt.launch(ViewModelKt.getViewModelScope(shareResultViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShareResultCoroutine(shareResultViewModel));
                return;
            case 4:
                TimelineFragment timelineFragment = (TimelineFragment) obj;
                TimelineTracker timelineTracker = timelineFragment.getViewModel().tracker;
                AnalyticsEvent analyticsEvent = new AnalyticsEvent("timeline_click_event_switch", new AnalyticsParams.Click());
                // The analytics event is recorded first, so the tap is counted even if a later
                // step throws.
                timelineTracker.analytics.track(analyticsEvent);
                // Cancelling the children of the view model's scope stops its running jobs while
                // keeping the scope usable for later launches.
                JobKt.cancelChildren(ViewModelKt.getViewModelScope(timelineFragment.getViewModel()).getCoroutineContext(), null);
                Iterable<Integer> destinationIds = timelineFragment.destinationIds;
                NavController navController = timelineFragment.getNavController();
                // popBackStack(id, true) runs once for every id in destinationIds.
                for (Number number : destinationIds) {
                    // true pops each listed destination inclusively; an id not on the back stack
                    // leaves the stack unchanged for that step.
                    navController.popBackStack(number.intValue(), true);
                }
                ReviewStore reviewStore = timelineFragment.reviewStore;
                // The review store is told about the switch before navigating to the events list.
                reviewStore.onEventSwitch();
                NavigateHelper.navigate(navController, new ActionOnlyNavDirections(R.id.action_timeline_to_eventsListFragment));
                return;
            case 5:
                ClickableViewHolder holder = (ClickableViewHolder) obj;
                // The view holder's click listener is a function object, and invoke() calls it
                // with no arguments.
                holder.getClickListener().invoke();
                return;
            case 6:
                TimetableFragment timetableFragment = (TimetableFragment) obj;
                // navigateUp goes to the parent of the current destination, leaving the timetable
                // screen.
                timetableFragment.navController.getValue().navigateUp();
                return;
            case 7:
                HeaderHandler headerHandler = (HeaderHandler) obj;
                headerHandler.handleClick();
                return;
            case 8:
                MaterialImageFragment imageFragment = (MaterialImageFragment) obj;
                imageFragment.getViewModel().selectImage();
                return;
            case 9:
                // Both login fragments behave the same way here: the tap starts login on the view
                // model.
                MaterialLoginFragment materialLoginFragment = (MaterialLoginFragment) obj;
                materialLoginFragment.getViewModel().login();
                return;
            case 10:
                VeldezoLoginFragment veldezoLoginFragment = (VeldezoLoginFragment) obj;
                veldezoLoginFragment.getViewModel().login();
                return;
            case 11:
                MaterialChangePasswordFragment changePasswordFragment = (MaterialChangePasswordFragment) obj;
                // Setting confirmClicked to true signals the view model through its observable
                // value instead of calling a method.
                changePasswordFragment.getViewModel().confirmClicked.setValue(Boolean.TRUE);
                return;
            case 12:
                MaterialForgotPasswordFragment materialForgotPasswordFragment = (MaterialForgotPasswordFragment) obj;
                Activity hostActivity = materialForgotPasswordFragment.getActivity();
                // getActivity() is null when the fragment is detached, and in that case the tap
                // does nothing.
                if (hostActivity != null) {
                    hostActivity.finish();
                }
                return;
            case 13:
                VeldezoForgotPasswordFragment veldezoForgotPasswordFragment = (VeldezoForgotPasswordFragment) obj;
                veldezoForgotPasswordFragment.viewModel.getValue().close();
                return;
            default:
                // Reached for any id other than 0 to 13, including negative ids; finishing the
                // activity closes the success modal.
                SuccessModalActivity successModalActivity = (SuccessModalActivity) obj;
                successModalActivity.finish();
                return;
        }
    }
}
