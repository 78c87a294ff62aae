/*
 * Routes a click to one of many screens or list rows, choosing the action from the integer type
 * fixed at construction. Depending on the type, a click launches a coroutine on a view model's
 * scope, navigates or pops the back stack, shares a link, records an analytics event, or sets a
 * LiveData or view-model value. Each branch reads only the target it casts and returns right after
 * acting, so no state is kept between clicks. Several branches do nothing when a required value is
 * missing.
 */
package app.ui2;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import country.CountryViewHolder;
import app.ui.NavigateHelper;
import overview.OverviewActionViewHolder;
import com.mylaps.eventapp.millenniumrunning.R;
import ranking.viewholder.RankingEmptyViewHolder;
import de.FilterItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.data.model.ProfileRole;
import nu.veldezo.event_core.data.model.RankingFilter;
import nu.veldezo.event_core.feature.email_validation.EmailValidationFragment;
import nu.veldezo.event_core.feature.email_validation.EmailValidationViewModel;
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment;
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment;
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterViewModel;
import nu.veldezo.event_core.feature.events_overview.EventsOverviewFragment;
import nu.veldezo.event_core.feature.explore.ExploreFragment;
import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.feature.notifications.NotificationsFragment;
import nu.veldezo.event_core.feature.onboarding.name.OnboardingAnonymousNameFragment;
import nu.veldezo.event_core.feature.onboarding.name.OnboardingAnonymousNameViewModel;
import nu.veldezo.event_core.feature.onboarding.role.OnboardingRoleFragment;
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment;
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment;
import nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment;
import nu.veldezo.event_core.feature.profile.AnonymousProfileFragment;
import nu.veldezo.event_core.feature.profile.ProfileViewModel;
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupLiveTrackingFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupShareProfileFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel;
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment;
import nu.veldezo.event_core.feature.qr.ScanQrFragment;
import nu.veldezo.event_core.feature.race_finish.RaceFinishDialogFragment;
import nu.veldezo.event_core.feature.ranking.SearchRankingFragment;
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment;
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterViewModel;

/**
 * One listener class serves many click targets. `type` picks the branch, and `target` must be the
 * object that branch casts to, or the cast throws ClassCastException. Any type outside 3 to 28
 * falls to the default branch, which expects a RankingEmptyViewHolder.
 */
public final class ClickListener implements View.OnClickListener {
    /**
     * Fixed for the listener's lifetime, so one instance always runs the same branch.
     */
    public final int type;
    /**
     * Must be the screen or view holder that the chosen branch casts to.
     */
    public final Object target;

    public ClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            // The email comes from the fragment's navigation args. The work runs in
            // viewModelScope, so it is cancelled when the view model is cleared rather than when
            // the fragment's view goes away.
            case 3:
                EmailValidationFragment emailValidationFragment = (EmailValidationFragment) target;
                EmailValidationViewModel emailValidationViewModel = (EmailValidationViewModel) emailValidationFragment.viewModel.getValue();
                String email = ((emailvalidation.EmailValidationArgs) emailValidationFragment.args.getValue()).email;
                BuildersKt.launch(ViewModelKt.getViewModelScope(emailValidationViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new emailvalidation.EmailValidationBlock(emailValidationViewModel, email));
                return;
            case 4:
                // The share happens only once the view model holds an event. Before it loads, the
                // click does nothing.
                EventDetailBottomSheetFragment eventDetailBottomSheetFragment = (EventDetailBottomSheetFragment) target;
                Event event = eventDetailBottomSheetFragment.getViewModel().event.getValue();
                if (event != null) {
                    app.sharing.ShareLauncher.share(eventDetailBottomSheetFragment.requireActivity(), new app.share.ShareContent.EventLink(event.id));
                    return;
                }
                return;
            case 5:
                EventsFilterMapFragment eventsFilterMapFragment = (EventsFilterMapFragment) target;
                eventsFilterMapFragment.navController.getValue().navigate(R.id.action_eventsFilterMapFragment_to_eventFilterFragment);
                return;
            case 6:
                EventFilterBottomSheetFragment eventFilterBottomSheetFragment = (EventFilterBottomSheetFragment) target;
                EventFilterViewModel eventFilterViewModel = eventFilterBottomSheetFragment.getViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(eventFilterViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new eventfilter.EventFilterBlock(eventFilterViewModel));
                return;
            // onCountryClick is invoked with null, not with any country value.
            case 7:
                CountryViewHolder countryViewHolder = (CountryViewHolder) target;
                countryViewHolder.onCountryClick.invoke(null);
                return;
            case 8:
                EventsOverviewFragment eventsOverviewFragment = (EventsOverviewFragment) target;
                // The action is built with a null first value, -1L and false, as the
                // EventsOverviewAction constructor takes them.
                NavigateHelper.navigate(eventsOverviewFragment.navController.getValue(), new directions.EventsOverviewAction(null, -1L, false));
                return;
            case 9:
                OverviewActionViewHolder overviewActionViewHolder = (OverviewActionViewHolder) target;
                overviewActionViewHolder.onActionClick.invoke();
                return;
            case 10:
                ExploreFragment exploreFragment = (ExploreFragment) target;
                exploreFragment.getNavController().navigate(R.id.action_explore_to_favoritesFragment);
                return;
            case 11:
                NotificationsFragment notificationsFragment = (NotificationsFragment) target;
                notificationsFragment.getNavController().popBackStack();
                return;
            // The fragment is wrapped in a NameSavedCallback and passed into the coroutine block
            // with the view model, so the block can call back into the fragment once the save
            // runs.
            case 12:
                OnboardingAnonymousNameFragment onboardingAnonymousNameFragment = (OnboardingAnonymousNameFragment) target;
                OnboardingAnonymousNameViewModel onboardingAnonymousNameViewModel = onboardingAnonymousNameFragment.getViewModel();
                onboardingname.NameSavedCallback nameSavedCallback = new onboardingname.NameSavedCallback(onboardingAnonymousNameFragment);
                BuildersKt.launch(ViewModelKt.getViewModelScope(onboardingAnonymousNameViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new onboardingname.SaveNameBlock(onboardingAnonymousNameViewModel, nameSavedCallback));
                return;
            case 13:
                OnboardingRoleFragment onboardingRoleFragment = (OnboardingRoleFragment) target;
                // This branch always selects VOLUNTEER. Case 21 sets SUPPORTER through a different
                // view model.
                onboardingRoleFragment.getViewModel().selectRole(ProfileRole.VOLUNTEER);
                return;
            case 14:
                FindParticipantsFragment findParticipantsFragment = (FindParticipantsFragment) target;
                findParticipantsFragment.getNavController().popBackStack();
                return;
            case 15:
                SearchParticipantsFragment searchParticipantsFragment = (SearchParticipantsFragment) target;
                searchParticipantsFragment.navController.getValue().popBackStack();
                return;
            case 16:
                FollowPinCodeFragment followPinCodeFragment = (FollowPinCodeFragment) target;
                followPinCodeFragment.navController.getValue().popBackStack();
                return;
            case 17:
                // The analytics event is tracked before createAccountClicked fires, so the click
                // is recorded even if whatever reacts to that event leaves the screen.
                AnonymousProfileFragment anonymousProfileFragment = (AnonymousProfileFragment) target;
                ProfileViewModel profileViewModel = (ProfileViewModel) anonymousProfileFragment.viewModel.getValue();
                profileanalytics.ProfileAnalytics profileAnalytics = profileViewModel.analytics;
                analytics.AnalyticsEvent createAccountEvent = new analytics.AnalyticsEvent("profile_click_create_account", new analytics.AnalyticsParams.Default());
                profileAnalytics.tracker.track(createAccountEvent);
                livedata.LiveDataEvents.call(profileViewModel.createAccountClicked);
                return;
            case 18:
                ProfileQrBottomSheetFragment profileQrBottomSheetFragment = (ProfileQrBottomSheetFragment) target;
                // Both a loaded profile and its participant are required. If either is null,
                // nothing is tracked or shared. The participant id is used for both the analytics
                // params and the share link.
                Profile profile = profileQrBottomSheetFragment.mainViewModel.getValue().profile.getValue();
                if (profile != null) {
                    Participant participant = profile.getParticipant();
                    if (participant != null) {
                        profileqr.ProfileQrAnalytics profileQrAnalytics = profileQrBottomSheetFragment.getViewModel().analytics;
                        analytics.AnalyticsEvent shareProfileEvent = new analytics.AnalyticsEvent("show_qr_click_share_profile", new analytics.AnalyticsParams.ParticipantParams(participant.id));
                        profileQrAnalytics.tracker.track(shareProfileEvent);
                        app.sharing.ShareLauncher.share(profileQrBottomSheetFragment.requireActivity(), new app.share.ShareContent.ParticipantLink(participant.id));
                        return;
                    }
                    return;
                }
                return;
            case 19:
                ProfileSetupImageFragment profileSetupImageFragment = (ProfileSetupImageFragment) target;
                ProfileSetupImageViewModel profileSetupImageViewModel = profileSetupImageFragment.getViewModel();
                // With no image chosen yet, the picker opens. With one present, the options flag
                // is set instead. Only one of the two LiveData values is set per click.
                if (profileSetupImageViewModel.image.getValue() == null) {
                    profileSetupImageViewModel.openImagePicker.setValue(Boolean.TRUE);
                    return;
                } else {
                    profileSetupImageViewModel.openImageOptions.setValue(Boolean.TRUE);
                    return;
                }
            case 20:
                ProfileSetupLiveTrackingFragment profileSetupLiveTrackingFragment = (ProfileSetupLiveTrackingFragment) target;
                ((ProfileSetupViewModel) profileSetupLiveTrackingFragment.setupViewModel.getValue()).goToNextStep((Boolean) profileSetupLiveTrackingFragment.isLastPage.getValue());
                return;
            case 21:
                ProfileSetupRoleFragment profileSetupRoleFragment = (ProfileSetupRoleFragment) target;
                ProfileSetupRoleViewModel profileSetupRoleViewModel = profileSetupRoleFragment.getViewModel();
                profileSetupRoleViewModel.role.setValue(ProfileRole.SUPPORTER);
                return;
            case 22:
                ProfileSetupShareProfileFragment profileSetupShareProfileFragment = (ProfileSetupShareProfileFragment) target;
                profileSetupShareProfileFragment.navController.getValue().navigate(R.id.action_close_profile_setup);
                return;
            case 23:
                ProfileSetupStartNumberFragment profileSetupStartNumberFragment = (ProfileSetupStartNumberFragment) target;
                ((ProfileSetupViewModel) profileSetupStartNumberFragment.setupViewModel.getValue()).goToNextStep((Boolean) profileSetupStartNumberFragment.isLastPage.getValue());
                return;
            case 24:
                ProfileStartNumberBottomSheetFragment profileStartNumberBottomSheetFragment = (ProfileStartNumberBottomSheetFragment) target;
                // areEqual treats a null saved value like false. A click before any save, or while
                // saved is null, runs the save path, and only a click after saved turns TRUE pops
                // the sheet.
                if (Intrinsics.areEqual(profileStartNumberBottomSheetFragment.getViewModel().saved.getValue(), Boolean.TRUE)) {
                    profileStartNumberBottomSheetFragment.navController.getValue().popBackStack();
                    return;
                } else {
                    ((AppCompatEditText) profileStartNumberBottomSheetFragment.getBinding().startNumberInput.editText).clearFocus();
                    profileStartNumberBottomSheetFragment.getViewModel().save();
                    return;
                }
            case 25:
                ScanQrFragment scanQrFragment = (ScanQrFragment) target;
                scanQrFragment.navController.getValue().popBackStack();
                return;
            case 26:
                RaceFinishDialogFragment raceFinishDialogFragment = (RaceFinishDialogFragment) target;
                raceFinishDialogFragment.getNavController().popBackStack();
                return;
            case 27:
                SearchRankingFragment searchRankingFragment = (SearchRankingFragment) target;
                // Target position 0 scrolls the list to its first item. When no layout manager is
                // attached, the scroller is built but never started.
                app.listeners.TopSmoothScroller smoothScroller = new app.listeners.TopSmoothScroller(searchRankingFragment.requireContext());
                smoothScroller.setTargetPosition(0);
                RecyclerView.LayoutManager layoutManager = searchRankingFragment.getBinding().recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.startSmoothScroll(smoothScroller);
                    return;
                }
                return;
            case 28:
                RankingFilterFragment rankingFilterFragment = (RankingFilterFragment) target;
                RankingFilterViewModel rankingFilterViewModel = rankingFilterFragment.getViewModel();
                // The raceId comes from the navigation args and the eventId from EventConfig. Both
                // go into the RankingFilter built below.
                long raceId = ((rankingfilter.RankingFilterArgs) rankingFilterFragment.args.getValue()).raceId;
                long eventId = config.EventConfig.eventId();
                List<FilterItem> filterItems = rankingFilterFragment.getViewModel().filters.getValue();
                Map filterValues;
                // A null filter list produces an empty map. Otherwise only items with a non-null
                // value are kept, so the checkNotNull further down cannot fail for any kept item.
                if (filterItems != null) {
                    ArrayList<FilterItem> filteredItems = new ArrayList<>();
                    for (FilterItem item : filterItems) {
                        if (item.getValue() != null) {
                            filteredItems.add(item);
                        }
                    }
                    // collectionSizeOrDefault gives the list's size because it is a collection,
                    // and mapCapacity turns that into an initial capacity. Anything under 16 is
                    // raised to 16, so a screen with two set filters still gets a 16-slot map.
                    int capacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(filteredItems, 10));
                    if (capacity < 16) {
                        capacity = 16;
                    }
                    LinkedHashMap filterMap = new LinkedHashMap(capacity);
                    // Keys come from each item's filter. If two items share a key, the later value
                    // replaces the earlier one, while the key keeps the position of its first
                    // insertion.
                    for (FilterItem filterItem : filteredItems) {
                        String key = filterItem.getFilter().getKey();
                        String value = filterItem.getValue();
                        Intrinsics.checkNotNull(value);
                        filterMap.put(key, value);
                    }
                    filterValues = filterMap;
                } else {
                    filterValues = kotlin.collections.MapsKt.emptyMap();
                }
                // The map is passed with the fixed name "default".
                RankingFilter rankingFilter = new RankingFilter(raceId, eventId, "default", filterValues);
                // The coroutine is only launched here. The back stack is popped right after
                // without waiting for it, and the work continues in viewModelScope after the
                // fragment leaves.
                BuildersKt.launch(ViewModelKt.getViewModelScope(rankingFilterViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new rankingfilter.ApplyFilterBlock(rankingFilterViewModel, rankingFilter));
                ((NavController) rankingFilterFragment.navController.getValue()).popBackStack();
                return;
            // Any type other than 3 to 28 lands here.
            default:
                // This branch also receives types such as 0, 1 and 2. For those the target must
                // still be a RankingEmptyViewHolder.
                RankingEmptyViewHolder rankingEmptyViewHolder = (RankingEmptyViewHolder) target;
                rankingEmptyViewHolder.getOnRetryClick().invoke();
                return;
        }
    }
}
