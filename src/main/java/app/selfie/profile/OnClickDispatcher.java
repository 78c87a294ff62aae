/*
 * A single listener class serves many screens, with onClick choosing one of 26 branches by caseId.
 * Each branch casts target to the type that case expects and runs one short action: navigating,
 * popping the back stack, opening a popup menu or date picker, calling a view model, tracking an
 * analytics event, sharing, toggling password visibility or finishing the host activity. Pairing a
 * caseId with the wrong target type shows up only at click time, as a ClassCastException. Both
 * forgot-password cases log through logForgotPasswordClick before updating their view model.
 */
package app.selfie.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.View;

import kotlin.collections.CollectionsKt;
import androidx.appcompat.widget.PopupMenu;
import androidx.camera.camera2.internal.MenuRefreshResultCallbacks;
import androidx.fragment.app.Fragment;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;
import app.callback.Action;
import app.databinding.VeldezoInputBinding;
import datepicker.DatePickerHelper;
import app.ext.Extensions;
import app.share.ShareContent;
import app.sharing.ShareLauncher;
import app.sportid.SportIdViewModel;
import app.sportid.analytics.SportIdAnalytics;
import app.timeline.TimelineAnalytics;
import app.timetable.TimetableAnalytics;
import app.ui.FragmentPermissions;

import com.mylaps.eventapp.millenniumrunning.R;

import feature.timeline.viewholder.ProgressViewHolder;

import java.time.LocalDate;
import java.util.List;

import kotlin.collections.MapsKt;

import nu.veldezo.event_core.data.model.AppAppearance;
import nu.veldezo.event_core.data.model.Shortcut;
import nu.veldezo.event_core.feature.selfie_create_profile.SelfieCreateProfileBottomSheetFragment;
import nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceFragment;
import nu.veldezo.event_core.feature.settings.editprofile.country.SettingsEditProfileCountryFragment;
import nu.veldezo.event_core.feature.settings.editprofile.dateofbirth.SettingsEditProfileDateOfBirthFragment;
import nu.veldezo.event_core.feature.settings.editprofile.email.SettingsEditProfileEmailFragment;
import nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment;
import nu.veldezo.event_core.feature.settings.editprofile.name.SettingsEditProfileNameFragment;
import nu.veldezo.event_core.feature.settings.editprofile.password.SettingsEditProfilePasswordFragment;
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment;
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeFragment;
import nu.veldezo.event_core.feature.settings.units.SettingsUnitsFragment;
import nu.veldezo.event_core.feature.share_result.ShareResultFragment;
import nu.veldezo.event_core.feature.shortcut.ShortcutDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.shortcut.ShortcutListFragment;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import nu.veldezo.event_core.feature.timetable.TimetableFragment;
import nu.veldezo.event_core.feature.timetable.TimetableViewModel;
import nu.veldezo.shared.analytics.Analytics;
import nu.veldezo.shared.components.VeldezoInput;
import nu.veldezo.shared.data.model.Gender;
import nu.veldezo.sportid.image.MaterialImageFragment;
import nu.veldezo.sportid.login.MaterialLoginFragment;
import nu.veldezo.sportid.login.VeldezoLoginFragment;
import nu.veldezo.sportid.password.change.VeldezoChangePasswordFragment;
import nu.veldezo.sportid.password.forgot.MaterialForgotPasswordFragment;
import nu.veldezo.sportid.register.MaterialRegisterFragment;
import nu.veldezo.sportid.register.VeldezoRegisterFragment;

/** Shared click listener; caseId selects the action and target is the screen or callback it acts on. */
public final class OnClickDispatcher implements View.OnClickListener {
   /**
    * Each value from 0 to 24 expects its own target type; any other value falls to the default
    * branch, which casts to VeldezoRegisterFragment.
    */
   public final int caseId;
   /**
    * Not null-checked: a null target passes every cast and fails only when it is dereferenced.
    */
   public final Object target;

   public OnClickDispatcher(int caseId, Object target) {
      this.caseId = caseId;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (this.caseId) {
         case 0: {
            SelfieCreateProfileBottomSheetFragment fragment = (SelfieCreateProfileBottomSheetFragment) target;
            fragment.navigator.getValue().navigate(R.id.action_selfieCreateProfileBottomSheetFragment_to_profile);
            return;
         }
         case 1: {
            SettingsAppearanceFragment fragment = (SettingsAppearanceFragment) target;
            // The menu is anchored at the clicked view. Each item gets group 0, and both its id
            // and its order equal its array position, so the third appearance gets id 2. The
            // listener built with code 16 is given the fragment.
            PopupMenu menu = new PopupMenu(fragment.requireContext(), view);
            AppAppearance[] appearances = fragment.appearances;
            int index = 0;
            for (AppAppearance appearance : appearances) {
               Menu items = menu.getMenu();
               Context context = fragment.requireContext();
               String name = fragment.getString(appearance.getText());
               items.add(0, index, index, Extensions.styleText(context, name));
               index++;
            }
            menu.setOnMenuItemClickListener(new MenuRefreshResultCallbacks(16, fragment));
            menu.show();
            return;
         }
         case 2: {
            SettingsEditProfileCountryFragment fragment = (SettingsEditProfileCountryFragment) target;
            // Cases 2, 4, 6, 7, 10, 11 and 13 only pop the back stack, and case 8 does the same
            // through navController.
            fragment.navigator.getValue().popBackStack();
            return;
         }
         case 3: {
            SettingsEditProfileDateOfBirthFragment fragment = (SettingsEditProfileDateOfBirthFragment) target;
            Context context = fragment.requireContext();
            LocalDate date = fragment.getViewModel().dateOfBirth.getValue();
            // The picker opens on the stored date of birth, or on today when none is set.
            DatePickerHelper.show(context, fragment, date == null ? LocalDate.now() : date, R.style.Veldezo_DatePicker);
            return;
         }
         case 4: {
            SettingsEditProfileEmailFragment fragment = (SettingsEditProfileEmailFragment) target;
            fragment.navigator.getValue().popBackStack();
            return;
         }
         case 5: {
            SettingsEditProfileGenderFragment fragment = (SettingsEditProfileGenderFragment) target;
            PopupMenu menu = new PopupMenu(fragment.requireContext(), view);
            int index = 0;
            for (Object item : fragment.genders) {
               int next = index + 1;
               // index goes negative only after wrapping past Integer.MAX_VALUE items, and the
               // guard reports that overflow instead of adding a negative id.
               if (index < 0) {
                  CollectionsKt.throwIndexOverflow();
                  throw null;
               }
               // genders is iterated as Object, so each item is cast to Gender; item ids match
               // list positions as in case 1.
               Gender gender = (Gender) item;
               Menu items = menu.getMenu();
               Context context = fragment.requireContext();
               String name = fragment.getString(gender.getTranslatedName());
               items.add(0, index, index, Extensions.styleText(context, name));
               index = next;
            }
            menu.setOnMenuItemClickListener(new MenuRefreshResultCallbacks(18, fragment));
            menu.show();
            return;
         }
         case 6: {
            SettingsEditProfileNameFragment fragment = (SettingsEditProfileNameFragment) target;
            fragment.navigator.getValue().popBackStack();
            return;
         }
         case 7: {
            SettingsEditProfilePasswordFragment fragment = (SettingsEditProfilePasswordFragment) target;
            fragment.navigator.getValue().popBackStack();
            return;
         }
         case 8: {
            SettingsEditProfileStartNumberFragment fragment = (SettingsEditProfileStartNumberFragment) target;
            fragment.navController.getValue().popBackStack();
            return;
         }
         case 9: {
            SettingsPinCodeFragment fragment = (SettingsPinCodeFragment) target;
            // Passes the click straight to the view model with no arguments.
            fragment.getViewModel().onActionClicked();
            return;
         }
         case 10: {
            SettingsUnitsFragment fragment = (SettingsUnitsFragment) target;
            fragment.navigator.getValue().popBackStack();
            return;
         }
         case 11: {
            ShareResultFragment fragment = (ShareResultFragment) target;
            fragment.navigator.getValue().popBackStack();
            return;
         }
         case 12: {
            ShortcutDetailBottomSheetFragment fragment = (ShortcutDetailBottomSheetFragment) target;
            Shortcut shortcut = fragment.getViewModel().shortcut.getValue();
            // When no shortcut is loaded, openLink receives a null url.
            FragmentPermissions.openLink(fragment, shortcut != null ? shortcut.url : null);
            return;
         }
         case 13: {
            ShortcutListFragment fragment = (ShortcutListFragment) target;
            fragment.navigator.getValue().popBackStack();
            return;
         }
         case 14: {
            TimelineFragment fragment = (TimelineFragment) target;
            TimelineAnalytics analytics = fragment.getViewModel().analytics;
            // The click is tracked before navigating, so it is recorded even if navigation then
            // fails.
            analytics.tracker.track(new AnalyticsEvent("timeline_click_notifications", new AnalyticsParams.Default()));
            fragment.getNavController().navigate(R.id.action_timeline_to_notificationsFragment);
            return;
         }
         case 15: {
            ProgressViewHolder holder = (ProgressViewHolder) target;
            // Runs the holder's stored click callback with no arguments.
            holder.getClickListener().invoke();
            return;
         }
         case 16: {
            TimetableFragment fragment = (TimetableFragment) target;
            TimetableViewModel model = fragment.getViewModel();
            // eventId is read from the fragment arguments twice, once for the analytics parameters
            // and once for the share content; day is the view model's currently selected day.
            long eventId = fragment.getArgs().eventId;
            String day = model.selectedDay.getValue();
            TimetableAnalytics analytics = model.analytics;
            analytics.tracker.track(new AnalyticsEvent("timetable_click_share", new AnalyticsParams.Timetable(day, eventId)));
            ShareContent.Timetable content = new ShareContent.Timetable(fragment.getArgs().eventId);
            // Sharing starts from the host activity, so requireActivity throws if the fragment is
            // detached when clicked.
            ShareLauncher.share(fragment.requireActivity(), content);
            return;
         }
         case 17: {
            // Toggles between hidden and visible password text
            VeldezoInput input = (VeldezoInput) target;
            boolean passwordVisible = input.passwordVisible;
            VeldezoInputBinding binding = input.binding;
            // The flag is read before it is flipped. Visible text is masked again and shows
            // ic_view; hidden text is revealed and shows ic_hide.
            if (passwordVisible) {
               binding.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
               input.setIcon(R.drawable.ic_view);
            } else {
               binding.editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
               input.setIcon(R.drawable.ic_hide);
            }
            // Moves the cursor after the last character, so with 8 characters the selection
            // becomes 8.
            input.setSelection(input.getText().length());
            // XOR with true flips the flag, so true becomes false and false becomes true, after
            // the view has already been updated.
            input.passwordVisible ^= true;
            return;
         }
         case 18: {
            Action onClick = (Action) target;
            onClick.invoke();
            return;
         }
         case 19: {
            MaterialImageFragment fragment = (MaterialImageFragment) target;
            fragment.getViewModel().selectImage();
            return;
         }
         case 20: {
            MaterialLoginFragment fragment = (MaterialLoginFragment) target;
            SportIdViewModel viewModel = fragment.getViewModel();
            // Logs before showForgotPassword is set to true, and case 21 repeats the same steps
            // for the other login fragment.
            logForgotPasswordClick(viewModel);
            viewModel.showForgotPassword.setValue(Boolean.TRUE);
            return;
         }
         case 21: {
            VeldezoLoginFragment fragment = (VeldezoLoginFragment) target;
            SportIdViewModel viewModel = fragment.getViewModel();
            logForgotPasswordClick(viewModel);
            viewModel.showForgotPassword.setValue(Boolean.TRUE);
            return;
         }
         case 22: {
            Fragment fragment = (VeldezoChangePasswordFragment) target;
            // getActivity returns null once the fragment is detached, so a late click finishes
            // nothing; case 24 and the default branch behave the same way.
            Activity activity = fragment.getActivity();
            if (activity != null) {
               activity.finish();
            }
            return;
         }
         case 23: {
            MaterialForgotPasswordFragment fragment = (MaterialForgotPasswordFragment) target;
            // The reset request goes through viewModel.getValue(), and no input is read here.
            fragment.viewModel.getValue().requestPasswordReset();
            return;
         }
         case 24: {
            Fragment fragment = (MaterialRegisterFragment) target;
            Activity activity = fragment.getActivity();
            if (activity != null) {
               activity.finish();
            }
            return;
         }
         default: {
            Fragment fragment = (VeldezoRegisterFragment) target;
            Activity activity = fragment.getActivity();
            if (activity != null) {
               activity.finish();
            }
            return;
         }
      }
   }

   /** Sends the forgot-password click to every analytics provider that handles it. */
   private static void logForgotPasswordClick(SportIdViewModel viewModel) {
      // Each FIREBASE entry logs once, so a duplicate entry logs twice and an empty list logs
      // nothing; a null entry makes the enum switch throw NullPointerException.
      List<Analytics.Provider> providers = SportIdAnalytics.PROVIDERS;
      SportIdAnalytics analytics = viewModel.analytics;
      for (Analytics.Provider provider : providers) {
         switch (provider) {
            case FIREBASE: {
               Bundle bundle = Extensions.toBundle(MapsKt.emptyMap());
               // The event name is fixed, and the bundle is built from an empty map.
               analytics.firebaseAnalytics.logEvent("login_click_forgot_password", bundle);
               break;
            }
            // Other providers get nothing for this event.
            default:
               break;
         }
      }
   }
}
