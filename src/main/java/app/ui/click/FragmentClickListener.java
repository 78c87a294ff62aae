/*
 * A single View.OnClickListener class serves many screens: the constructor stores an integer kind
 * and a target object, and onClick switches on kind, casts target to the type that case expects,
 * and runs that screen's action. The actions follow a few patterns: navigating up or to a
 * destination through the target's NavController, showing a reset confirmation dialog or a popup
 * menu, smooth-scrolling a list to the top, writing ViewModel LiveData, and launching a coroutine
 * in a ViewModel's scope. The kind and target must be paired correctly when the listener is built,
 * because a case that casts target to a different type throws ClassCastException on click. Any
 * kind outside 0 to 28 reaches the default branch, which treats target as the date-of-birth
 * editor. No state is kept between clicks besides the two final fields.
 */
package app.ui.click;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.camera.camera2.internal.FragmentResultMenuRefreshCallbacks;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.NavigateHelper;

import com.mylaps.eventapp.millenniumrunning.R;

import java.util.ArrayList;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.dialogs.DialogClickDispatcher;
import app.listeners.AlertDialogBuilder;
import app.listeners.TopSmoothScroller;
import app.pace.CountryViewHolder;
import app.pace.DateRangeHolder;
import app.pace.MenuItemClickListener;
import app.participant.coroutine.ParticipantAnalytics;
import app.profile.setup.PincodeSetupAction;
import app.profile.setup.PrivacyNextPageCallback;
import app.profile.setup.ProfilePincodeCheck;
import app.binding.ItemEventFilterCountryBinding;

import app.ui.ViewUtils;
import createprofile.CreateProfileCallback;
import createprofile.CreateProfileCoroutine;
import options.CountryOption;
import anonymousname.AnonymousNameCallback;
import anonymousname.AnonymousNameCoroutine;
import overview.OverviewSearchDirections;
import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;
import eventdetail.EventDetailState;
import eventdetail.EventDetailSearchDirections;
import kotlin.jvm.internal.Intrinsics;
import editprofile.SaveDateOfBirthCoroutine;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.data.model.ProfileRole;
import nu.veldezo.event_core.feature.country_list.CountryListFragment;
import nu.veldezo.event_core.feature.email_validation.EmailValidationFragment;
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment;
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment;
import nu.veldezo.event_core.feature.events_overview.EventsOverviewFragment;
import nu.veldezo.event_core.feature.events_search.SearchEventsFragment;
import nu.veldezo.event_core.feature.following.FollowingFragment;
import following.FollowingRefreshJob;
import nu.veldezo.event_core.feature.newsletter.NewsletterBottomSheetFragment;
import nu.veldezo.event_core.feature.newsletter.NewsletterViewModel;
import nu.veldezo.event_core.feature.onboarding.create_profile.OnboardingCreateProfileFragment;
import nu.veldezo.event_core.feature.onboarding.create_profile.OnboardingCreateProfileViewModel;
import nu.veldezo.event_core.feature.onboarding.name.OnboardingAnonymousNameFragment;
import nu.veldezo.event_core.feature.onboarding.name.OnboardingAnonymousNameViewModel;
import nu.veldezo.event_core.feature.onboarding.role.OnboardingRoleFragment;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel;
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment;
import nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment;
import nu.veldezo.event_core.feature.profile.AnonymousProfileFragment;
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment;
import nu.veldezo.event_core.feature.profile.ProfileViewModel;
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPrivacyFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPrivacyViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupShareProfileFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupShareProfileViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel;
import nu.veldezo.event_core.feature.race_finish.RaceFinishDialogFragment;
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment;
import nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceFragment;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.country.SettingsEditProfileCountryFragment;
import nu.veldezo.event_core.feature.settings.editprofile.dateofbirth.SettingsEditProfileDateOfBirthFragment;

import share.ShareHelper;
import actions.ParticipantActions;
import tracking.QrTracker;


// Shared click listener; the kind selects which screen's handler runs on the target.
public final class FragmentClickListener implements View.OnClickListener {
    /**
     * Chooses the switch case in onClick. Values 0 to 28 have their own cases, and every other
     * value, including negative ones, reaches the default branch.
     */
    public final int kind;
    /**
     * The object that the chosen case casts and acts on. Its runtime type must match the kind,
     * because each case casts it without checking.
     */
    public final Object target;
    /**
     * Stores the pair without validating it, so a wrong kind and target combination only fails
     * when the view is clicked.
     */
    public FragmentClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    /**
     * Dispatches on kind. Every case returns after its action, so no case falls through into the
     * next one. Only case 28 uses view, as its popup anchor.
     */
    @Override
    public final void onClick(View view) {
        // Only the default branch reads this flag. That branch sets it to false when the date of
        // birth is missing, which skips the save.
        boolean shouldSave = true;
        switch (kind) {
            case 0: {
                CountryListFragment fragment = (CountryListFragment) target;
                // getValue() yields the NavController, and navigateUp returns from the country
                // list to the previous destination. Cases 1 and 3 follow the same pattern.
                fragment.navigator.getValue().navigateUp();
                return;
            }
            case 1: {
                EmailValidationFragment fragment = (EmailValidationFragment) target;
                fragment.navigator.getValue().navigateUp();
                return;
            }
            case 2: {
                EventDetailBottomSheetFragment fragment = (EventDetailBottomSheetFragment) target;
                NavController navController = fragment.navigator.getValue();
                EventDetailState state = (EventDetailState) fragment.uiState.getValue();
                // Builds the directions from the event id in the current UI state, so uiState
                // must already hold a value when this is clicked.
                NavigateHelper.navigate(navController, new EventDetailSearchDirections(null, state.eventId, false));
                return;
            }
            case 3: {
                EventsFilterMapFragment fragment = (EventsFilterMapFragment) target;
                fragment.navController.getValue().navigateUp();
                return;
            }
            case 4: {
                EventFilterBottomSheetFragment fragment = (EventFilterBottomSheetFragment) target;
                // Asks for confirmation before resetting the filters. Only OK gets a handler: a
                // DialogClickDispatcher built with selector 0 that holds this fragment. Cancel is
                // given only a label here.
                AlertDialogBuilder builder = new AlertDialogBuilder(fragment.requireContext());
                builder.setIcon(R.drawable.ic_reset, null);
                builder.setTitle(R.string.ranking_filters_reset_title);
                builder.setMessage(R.string.ranking_filters_reset_message);
                builder.setPositiveButton(R.string.general_ok, new DialogClickDispatcher(0, fragment));
                builder.setNegativeButton(R.string.general_cancel);
                builder.show();
                return;
            }
            case 5: {
                CountryViewHolder holder = (CountryViewHolder) target;
                ItemEventFilterCountryBinding binding = holder.binding;
                Context context = binding.getRoot().getContext();
                // Collects the created MenuItems in the same order as holder.paces, so position i
                // in list matches element i of paces. MenuItemClickListener receives both the list
                // and the holder.
                ArrayList list = new ArrayList<>();
                // The popup is anchored to the binding's edit text, not to the clicked view.
                PopupMenu menu = new PopupMenu(context, binding.editText);
                for (CountryOption pace : holder.paces) {
                    Menu popupMenu = menu.getMenu();
                    MenuItem item = popupMenu.add(pace.getLabel());
                    list.add(item);
                }
                menu.setOnMenuItemClickListener(new MenuItemClickListener(list, holder));
                menu.show();
                return;
            }
            case 6: {
                DateRangeHolder holder = (DateRangeHolder) target;
                // Fires the holder's range callback with null as its only argument.
                holder.rangeEvent.invoke(null);
                return;
            }
            case 7: {
                EventsOverviewFragment fragment = (EventsOverviewFragment) target;
                // Opens search with fixed arguments: null, -1L and true. Case 2 instead takes its
                // event id from the current UI state.
                NavigateHelper.navigate(fragment.navController.getValue(), new OverviewSearchDirections(null, -1L, true));
                return;
            }
            case 8: {
                SearchEventsFragment fragment = (SearchEventsFragment) target;
                // Scrolls the results back to the first item with a smooth scroller that targets
                // position 0. If the RecyclerView has no layout manager yet, getLayoutManager
                // returns null and the click does nothing.
                TopSmoothScroller scroller = new TopSmoothScroller(fragment.requireContext());
                scroller.setTargetPosition(0);
                RecyclerView.LayoutManager layoutManager = fragment.getBinding().recycler.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.startSmoothScroll(scroller);
                }
                return;
            }
            case 9: {
                FollowingFragment fragment = (FollowingFragment) target;
                // Starts the refresh in the ViewModel's scope rather than the fragment's, so the
                // job is cancelled only when the ViewModel is cleared. onClick returns without
                // waiting for the job.
                BuildersKt.launch(ViewModelKt.getViewModelScope(fragment.getViewModel()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FollowingRefreshJob(fragment.getViewModel()));
                return;
            }
            case 10: {
                NewsletterBottomSheetFragment fragment = (NewsletterBottomSheetFragment) target;
                // Sets the subscription flag to true with setValue. setValue needs the main
                // thread, which is where click callbacks run.
                fragment.viewModel.getValue().subscribed.setValue(Boolean.TRUE);
                return;
            }
            case 11: {
                OnboardingCreateProfileFragment fragment = (OnboardingCreateProfileFragment) target;
                OnboardingCreateProfileViewModel value = (OnboardingCreateProfileViewModel) fragment.viewModel.getValue();
                // The callback wraps the fragment, and the coroutine receives both the ViewModel
                // and that callback. The work runs in the ViewModel's scope while the coroutine
                // can still reach the screen.
                CreateProfileCallback callback = new CreateProfileCallback(fragment);
                BuildersKt.launch(ViewModelKt.getViewModelScope(value), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreateProfileCoroutine(value, callback));
                return;
            }
            case 12: {
                OnboardingAnonymousNameFragment fragment = (OnboardingAnonymousNameFragment) target;
                OnboardingAnonymousNameViewModel model = fragment.getViewModel();
                // Same pattern as case 11: the fragment reaches the coroutine through a callback
                // object, while the work runs in the ViewModel's scope.
                AnonymousNameCallback callback = new AnonymousNameCallback(fragment);
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AnonymousNameCoroutine(model, callback));
                return;
            }
            case 13: {
                OnboardingRoleFragment fragment = (OnboardingRoleFragment) target;
                // This button passes the fixed role SUPPORTER to selectRole.
                fragment.getViewModel().selectRole(ProfileRole.SUPPORTER);
                return;
            }
            case 14: {
                ParticipantDetailBottomSheetFragment fragment = (ParticipantDetailBottomSheetFragment) target;
                ParticipantDetailViewModel model = fragment.getViewModel();
                long participantId = fragment.getArgs().participantId;
                ParticipantAnalytics tracker = model.tracker;
                // Logs the analytics event first, tagged with the participant id from the
                // fragment's arguments, and then starts the share. Both steps read the same id
                // from getArgs().
                AnalyticsEvent event = new AnalyticsEvent("participant_detail_click_share_profile", new AnalyticsParams.ParticipantParams(participantId));
                tracker.logger.log(event);
                ParticipantActions.ShareProfile action = new ParticipantActions.ShareProfile(fragment.getArgs().participantId);
                ShareHelper.share(fragment.requireActivity(), action);
                return;
            }
            case 15: {
                FindParticipantsFragment fragment = (FindParticipantsFragment) target;
                // Same scroll-to-top as case 8, applied to this fragment's recyclerView. A missing
                // layout manager again makes the click a no-op.
                TopSmoothScroller scroller = new TopSmoothScroller(fragment.requireContext());
                scroller.setTargetPosition(0);
                RecyclerView.LayoutManager layoutManager = fragment.getBinding().recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.startSmoothScroll(scroller);
                }
                return;
            }
            case 16: {
                FollowPinCodeFragment fragment = (FollowPinCodeFragment) target;
                // Hands confirmation of the entered pin code to the ViewModel. No result is used
                // here.
                fragment.getViewModel().confirm();
                return;
            }
            case 17: {
                AnonymousProfileFragment fragment = (AnonymousProfileFragment) target;
                // Shares the profileLink held by the ViewModel through the hosting activity.
                ViewUtils.share(fragment.requireActivity(), fragment.viewModel.getValue().profileLink);
                return;
            }
            case 18: {
                GlobalProfileFragment fragment = (GlobalProfileFragment) target;
                // The button only asks the ViewModel to reload and does no navigation.
                fragment.getViewModel().reload();
                return;
            }
            case 19: {
                ProfileQrBottomSheetFragment fragment = (ProfileQrBottomSheetFragment) target;
                QrTracker tracker = fragment.getViewModel().tracker;
                // Logs the scan-click event before navigating, so the event is already recorded if
                // the navigate call throws.
                AnalyticsEvent event = new AnalyticsEvent("show_qr_click_scan_qr", new AnalyticsParams.ScanParams(null, 3));
                tracker.logger.log(event);
                fragment.navigator.getValue().navigate(R.id.action_profileQrBottomSheetFragment_to_scanQrFragment);
                return;
            }
            case 20: {
                ProfileSetupFragment fragment = (ProfileSetupFragment) target;
                // Opens the start-number info sheet through a fixed action id that starts from the
                // profile setup destination.
                fragment.getNavController().navigate(R.id.action_profileSetupFragment_to_startNumberInfoBottomSheetFragment);
                return;
            }
            case 21: {
                ProfileSetupGpsFragment fragment = (ProfileSetupGpsFragment) target;
                ((ProfileSetupViewModel) fragment.setupViewModel.getValue()).goToNextStep((Boolean) fragment.isLastPage.getValue());
                return;
            }
            case 22: {
                ProfileSetupPrivacyFragment fragment = (ProfileSetupPrivacyFragment) target;
                ProfileSetupPrivacyViewModel value = (ProfileSetupPrivacyViewModel) fragment.viewModel.getValue();
                // Brings together three collaborators. The privacy ViewModel supplies the
                // coroutine scope, PincodeSetupAction wraps the shared setup ViewModel, and
                // PrivacyNextPageCallback wraps the fragment. ProfilePincodeCheck receives all
                // three.
                PincodeSetupAction action = new PincodeSetupAction((ProfileSetupViewModel) fragment.setupViewModel.getValue());
                PrivacyNextPageCallback callback = new PrivacyNextPageCallback(fragment);
                BuildersKt.launch(ViewModelKt.getViewModelScope(value), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProfilePincodeCheck(value, action, callback));
                return;
            }
            case 23: {
                ProfileSetupShareProfileFragment fragment = (ProfileSetupShareProfileFragment) target;
                Profile profile = fragment.viewModel.getValue().profile.getValue();
                // Sharing needs a participant. A null profile, a profile that is not a
                // participant, or a null participant all make the click do nothing.
                if (profile != null && profile.isParticipant()) {
                    Participant participant = profile.getParticipant();
                    if (participant != null) {
                        ParticipantActions.ShareProfile action = new ParticipantActions.ShareProfile(participant.id);
                        ShareHelper.share(fragment.requireActivity(), action);
                    }
                }
                return;
            }
            case 24: {
                ProfileSetupStartNumberFragment fragment = (ProfileSetupStartNumberFragment) target;
                // areEqual treats a null skipEvent as not TRUE, so both null and false take the
                // else branch. With TRUE the step advances the same way as case 21.
                if (Intrinsics.areEqual(fragment.getViewModel().skipEvent.getValue(), Boolean.TRUE)) {
                    ((ProfileSetupViewModel) fragment.setupViewModel.getValue()).goToNextStep((Boolean) fragment.isLastPage.getValue());
                } else {
                    ((AppCompatEditText) fragment.getBinding().content.startNumberInput).clearFocus();
                    // Focus is removed from the start number field before the ViewModel's skip()
                    // is called.
                    fragment.getViewModel().skip();
                }
                return;
            }
            case 25: {
                RaceFinishDialogFragment fragment = (RaceFinishDialogFragment) target;
                // Calls the ViewModel's navigateUp first and then navigates with the global selfie
                // action on the fragment's NavController.
                fragment.getViewModel().navigateUp();
                fragment.getNavController().navigate(R.id.action_global_selfie);
                return;
            }
            case 26: {
                RankingFilterFragment fragment = (RankingFilterFragment) target;
                // Same reset confirmation as case 4, except that OK gets a DialogClickDispatcher
                // built with selector 2 that holds this ranking filter fragment.
                AlertDialogBuilder builder = new AlertDialogBuilder(fragment.requireContext());
                builder.setIcon(R.drawable.ic_reset, null);
                builder.setTitle(R.string.ranking_filters_reset_title);
                builder.setMessage(R.string.ranking_filters_reset_message);
                builder.setPositiveButton(R.string.general_ok, new DialogClickDispatcher(2, fragment));
                builder.setNegativeButton(R.string.general_cancel);
                builder.show();
                return;
            }
            case 27: {
                SettingsAppearanceFragment fragment = (SettingsAppearanceFragment) target;
                // Looks up the controller from the fragment itself instead of a stored navigator
                // field, then navigates up.
                androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigateUp();
                return;
            }
            case 28: {
                SettingsEditProfileCountryFragment fragment = (SettingsEditProfileCountryFragment) target;
                // Unlike case 5, this popup uses the AppCompat PopupMenu and anchors to the
                // clicked view.
                androidx.appcompat.widget.PopupMenu menu = new androidx.appcompat.widget.PopupMenu(fragment.requireContext(), view);
                int index = 0;
                for (CountryOption pace : fragment.options) {
                    // Each item's id and order equal its zero-based index in fragment.options. For
                    // example, the third pace gets id 2 and sorts third, so the click listener can
                    // find the pace from the item id.
                    menu.getMenu().add(0, index, index, pace.getLabel());
                    index++;
                }
                menu.show();
                // The listener is attached after show(), but both calls run inside this click
                // callback, so it is in place before any item can be tapped. It receives the
                // fragment through FragmentResultMenuRefreshCallbacks with selector 23.
                menu.setOnMenuItemClickListener(new FragmentResultMenuRefreshCallbacks(23, fragment));
                return;
            }
            default: {
                // Runs for every kind not matched above, so the target must be the date-of-birth
                // editor for all those values.
                SettingsEditProfileDateOfBirthFragment fragment = (SettingsEditProfileDateOfBirthFragment) target;
                SettingsEditProfileViewModel model = fragment.getViewModel();
                Object dateOfBirth = model.dateOfBirth.getValue();
                MutableLiveData<Integer> error = model.dateOfBirthError;
                // Validates before saving. A null date shows the required-field error resource and
                // blocks the save.
                if (dateOfBirth == null) {
                    error.setValue(Integer.valueOf(R.string.register_date_of_birth_error_required));
                    shouldSave = false;
                } else {
                    // A present date clears any earlier error by setting null, before the save
                    // starts.
                    error.setValue(null);
                }
                if (shouldSave) {
                    // Saves through SaveDateOfBirthCoroutine in the ViewModel's scope, only after
                    // validation has passed. onClick returns without waiting for the save.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveDateOfBirthCoroutine(model));
                    return;
                }
                return;
            }
        }
    }
}
