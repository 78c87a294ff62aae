package app.ui2;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.camera.camera2.internal.z_2;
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
 * object that branch casts to, or the cast throws ClassCastException. Any type outside 0 to 28
 * falls to the default branch, which expects a RankingEmptyViewHolder.
 */
public final class ClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        // Starts true and is cleared only when the field is not currently masked; only case 2
        // reads it.
        boolean passwordHidden = true;
        switch (type) {
            case 0:
                ClearTextEndIcon clearTextEndIcon = (ClearTextEndIcon) target;
                EditText editText = clearTextEndIcon.editText;
                // With no field attached, the click does nothing.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextEndIcon.q();
                    return;
                }
                return;
            case 1:
                ((DropdownMenuDelegate) target).toggleDropdown();
                return;
            case 2:
                PasswordToggleDelegate passwordToggleDelegate = (PasswordToggleDelegate) target;
                // Changing the transformation method can move the cursor, so the old selection end
                // is read first and put back afterwards.
                if (passwordToggleDelegate.editText != null) {
                    int selectionEnd = passwordToggleDelegate.editText.getSelectionEnd();
                    TextView textView = passwordToggleDelegate.editText;
                    // Only a PasswordTransformationMethod counts as masked. A null or any other
                    // method counts as visible, so the click masks the text.
                    if (textView == null || !(textView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordHidden = false;
                    }
                    if (passwordHidden) {
                        passwordToggleDelegate.editText.setTransformationMethod(null);
                    } else {
                        passwordToggleDelegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd returns -1 when there is no selection, and that value is not
                    // restored.
                    if (selectionEnd >= 0) {
                        passwordToggleDelegate.editText.setSelection(selectionEnd);
                    }
                    passwordToggleDelegate.q();
                }
                return;
            case 3:
                EmailValidationFragment emailValidationFragment = (EmailValidationFragment) target;
                ra.f<Object>[] emailValidationProperties = EmailValidationFragment.delegatedProperties;
                ma.i_2.f(emailValidationFragment, "this$0");
                EmailValidationViewModel emailValidationViewModel = (EmailValidationViewModel) emailValidationFragment.viewModel.getValue();
                // The email comes from this fragment's navigation arguments, not from the view
                // model.
                String email = ((emailvalidation.EmailValidationArgs) emailValidationFragment.args.getValue()).email;
                androidx.activity.q_2.P(w4.a_2.p(emailValidationViewModel), null, new emailvalidation.EmailValidationBlock(emailValidationViewModel, email, null), 3);
                return;
            case 4:
                EventDetailBottomSheetFragment eventDetailBottomSheetFragment = (EventDetailBottomSheetFragment) target;
                ra.f<Object>[] eventDetailProperties = EventDetailBottomSheetFragment.delegatedProperties;
                ma.i_2.f(eventDetailBottomSheetFragment, "this$0");
                Event event = (Event) eventDetailBottomSheetFragment.getViewModel().event.d();
                // Until the event has loaded, the share click is ignored.
                if (event != null) {
                    intents.ShareLauncher.launch(eventDetailBottomSheetFragment.Y(), new sharing.ShareContent.EventLink(event.id));
                    return;
                }
                return;
            case 5:
                EventsFilterMapFragment eventsFilterMapFragment = (EventsFilterMapFragment) target;
                ra.f<Object>[] eventsFilterMapProperties = EventsFilterMapFragment.delegatedProperties;
                ma.i_2.f(eventsFilterMapFragment, "this$0");
                z_2.b(R.id.action_eventsFilterMapFragment_to_eventFilterFragment, (x1.m_2) eventsFilterMapFragment.navController.getValue());
                return;
            case 6:
                EventFilterBottomSheetFragment eventFilterBottomSheetFragment = (EventFilterBottomSheetFragment) target;
                ra.f<Object>[] eventFilterProperties = EventFilterBottomSheetFragment.delegatedProperties;
                ma.i_2.f(eventFilterBottomSheetFragment, "this$0");
                EventFilterViewModel eventFilterViewModel = eventFilterBottomSheetFragment.getViewModel();
                androidx.activity.q_2.P(w4.a_2.p(eventFilterViewModel), null, new eventfilter.EventFilterBlock(eventFilterViewModel, null), 3);
                return;
            case 7:
                CountryViewHolder countryViewHolder = (CountryViewHolder) target;
                int countryViewType = CountryViewHolder.VIEW_TYPE;
                ma.i_2.f(countryViewHolder, "this$0");
                countryViewHolder.onCountryClick.l(null);
                return;
            case 8:
                EventsOverviewFragment eventsOverviewFragment = (EventsOverviewFragment) target;
                ra.f<Object>[] eventsOverviewProperties = EventsOverviewFragment.delegatedProperties;
                ma.i_2.f(eventsOverviewFragment, "this$0");
                NavigateHelper.navigate((x1.m_2) eventsOverviewFragment.navController.getValue(), new directions.EventsOverviewAction(null, -1L, false));
                return;
            case 9:
                OverviewActionViewHolder overviewActionViewHolder = (OverviewActionViewHolder) target;
                int overviewViewType = OverviewActionViewHolder.VIEW_TYPE;
                ma.i_2.f(overviewActionViewHolder, "this$0");
                overviewActionViewHolder.onActionClick.c();
                return;
            case 10:
                ExploreFragment exploreFragment = (ExploreFragment) target;
                ma.i_2.f(exploreFragment, "this$0");
                ra.f<Object>[] exploreProperties = ExploreFragment.delegatedProperties;
                z_2.b(R.id.action_explore_to_favoritesFragment, exploreFragment.getNavController());
                return;
            case 11:
                NotificationsFragment notificationsFragment = (NotificationsFragment) target;
                ra.f<Object>[] notificationsProperties = NotificationsFragment.delegatedProperties;
                ma.i_2.f(notificationsFragment, "this$0");
                notificationsFragment.getNavController().o();
                return;
            case 12:
                OnboardingAnonymousNameFragment onboardingAnonymousNameFragment = (OnboardingAnonymousNameFragment) target;
                ra.f<Object>[] onboardingNameProperties = OnboardingAnonymousNameFragment.delegatedProperties;
                ma.i_2.f(onboardingAnonymousNameFragment, "this$0");
                OnboardingAnonymousNameViewModel onboardingAnonymousNameViewModel = onboardingAnonymousNameFragment.getViewModel();
                onboardingname.NameSavedCallback nameSavedCallback = new onboardingname.NameSavedCallback(onboardingAnonymousNameFragment);
                androidx.activity.q_2.P(w4.a_2.p(onboardingAnonymousNameViewModel), null, new onboardingname.SaveNameBlock(onboardingAnonymousNameViewModel, nameSavedCallback, null), 3);
                return;
            case 13:
                OnboardingRoleFragment onboardingRoleFragment = (OnboardingRoleFragment) target;
                ra.f<Object>[] onboardingRoleProperties = OnboardingRoleFragment.delegatedProperties;
                ma.i_2.f(onboardingRoleFragment, "this$0");
                // This branch always selects VOLUNTEER. Another role needs its own type code, as
                // case 21 has for SUPPORTER.
                onboardingRoleFragment.getViewModel().selectRole(ProfileRole.VOLUNTEER);
                return;
            case 14:
                FindParticipantsFragment findParticipantsFragment = (FindParticipantsFragment) target;
                ra.f<Object>[] findParticipantsProperties = FindParticipantsFragment.delegatedProperties;
                ma.i_2.f(findParticipantsFragment, "this$0");
                findParticipantsFragment.getNavController().o();
                return;
            case 15:
                SearchParticipantsFragment searchParticipantsFragment = (SearchParticipantsFragment) target;
                ra.f<Object>[] searchParticipantsProperties = SearchParticipantsFragment.delegatedProperties;
                ma.i_2.f(searchParticipantsFragment, "this$0");
                ((x1.m_2) searchParticipantsFragment.navController.getValue()).o();
                return;
            case 16:
                FollowPinCodeFragment followPinCodeFragment = (FollowPinCodeFragment) target;
                ra.f<Object>[] followPinCodeProperties = FollowPinCodeFragment.delegatedProperties;
                ma.i_2.f(followPinCodeFragment, "this$0");
                ((x1.m_2) followPinCodeFragment.navController.getValue()).o();
                return;
            case 17:
                AnonymousProfileFragment anonymousProfileFragment = (AnonymousProfileFragment) target;
                ra.f<Object>[] anonymousProfileProperties = AnonymousProfileFragment.delegatedProperties;
                ma.i_2.f(anonymousProfileFragment, "this$0");
                ProfileViewModel profileViewModel = (ProfileViewModel) anonymousProfileFragment.viewModel.getValue();
                profileanalytics.ProfileAnalytics profileAnalytics = profileViewModel.analytics;
                profileAnalytics.getClass();
                // The click is tracked before the create-account signal is raised. The event name
                // goes to the tracker exactly as written, so renaming it changes what gets
                // recorded.
                analytics.AnalyticsEvent createAccountEvent = new analytics.AnalyticsEvent("profile_click_create_account", new analytics.EventProperties.Default(null, 3));
                profileAnalytics.tracker.track(createAccountEvent);
                livedata.LiveDataEvents.call(profileViewModel.createAccountClicked);
                return;
            case 18:
                ProfileQrBottomSheetFragment profileQrBottomSheetFragment = (ProfileQrBottomSheetFragment) target;
                ra.f<Object>[] profileQrProperties = ProfileQrBottomSheetFragment.delegatedProperties;
                ma.i_2.f(profileQrBottomSheetFragment, "this$0");
                Profile profile = (Profile) ((MainViewModel) profileQrBottomSheetFragment.mainViewModel.getValue()).profile.d();
                // Both a profile and a linked participant are needed; without either, nothing is
                // tracked or shared. The same participant id feeds the analytics event and the
                // share link.
                if (profile != null) {
                    Participant participant = profile.participant;
                    if (participant != null) {
                        profileqr.ProfileQrAnalytics profileQrAnalytics = profileQrBottomSheetFragment.getViewModel().analytics;
                        profileQrAnalytics.getClass();
                        analytics.AnalyticsEvent shareProfileEvent = new analytics.AnalyticsEvent("show_qr_click_share_profile", new analytics.EventProperties.ParticipantProperties(participant.id));
                        profileQrAnalytics.tracker.track(shareProfileEvent);
                        long participantId = participant.id;
                        intents.ShareLauncher.launch(profileQrBottomSheetFragment.Y(), new sharing.ShareContent.ParticipantLink(participantId));
                        return;
                    }
                    return;
                }
                return;
            case 19:
                ProfileSetupImageFragment profileSetupImageFragment = (ProfileSetupImageFragment) target;
                ProfileSetupImageFragment.Companion imageCompanion = ProfileSetupImageFragment.companion;
                ma.i_2.f(profileSetupImageFragment, "this$0");
                ProfileSetupImageViewModel profileSetupImageViewModel = profileSetupImageFragment.getViewModel();
                // With no image chosen yet the click opens the picker. Once an image exists, it
                // raises the options event instead.
                if (profileSetupImageViewModel.image.d() == null) {
                    profileSetupImageViewModel.openImagePicker.k(Boolean.TRUE);
                    return;
                } else {
                    profileSetupImageViewModel.openImageOptions.k(Boolean.TRUE);
                    return;
                }
            case 20:
                ProfileSetupLiveTrackingFragment profileSetupLiveTrackingFragment = (ProfileSetupLiveTrackingFragment) target;
                ProfileSetupLiveTrackingFragment.Companion liveTrackingCompanion = ProfileSetupLiveTrackingFragment.companion;
                ma.i_2.f(profileSetupLiveTrackingFragment, "this$0");
                ((ProfileSetupViewModel) profileSetupLiveTrackingFragment.setupViewModel.getValue()).goToNextStep((Boolean) profileSetupLiveTrackingFragment.isLastPage.getValue());
                return;
            case 21:
                ProfileSetupRoleFragment profileSetupRoleFragment = (ProfileSetupRoleFragment) target;
                ProfileSetupRoleFragment.Companion roleCompanion = ProfileSetupRoleFragment.companion;
                ma.i_2.f(profileSetupRoleFragment, "this$0");
                ProfileSetupRoleViewModel profileSetupRoleViewModel = profileSetupRoleFragment.getViewModel();
                // This branch always sets SUPPORTER, whatever the current role is.
                ProfileRole role = ProfileRole.SUPPORTER;
                profileSetupRoleViewModel.role.k(role);
                return;
            case 22:
                ProfileSetupShareProfileFragment profileSetupShareProfileFragment = (ProfileSetupShareProfileFragment) target;
                ra.f<Object>[] shareProfileProperties = ProfileSetupShareProfileFragment.bindingProperties;
                ma.i_2.f(profileSetupShareProfileFragment, "this$0");
                z_2.b(R.id.action_close_profile_setup, (x1.m_2) profileSetupShareProfileFragment.fragmentHelper.getValue());
                return;
            case 23:
                ProfileSetupStartNumberFragment profileSetupStartNumberFragment = (ProfileSetupStartNumberFragment) target;
                ProfileSetupStartNumberFragment.Companion startNumberCompanion = ProfileSetupStartNumberFragment.companion;
                ma.i_2.f(profileSetupStartNumberFragment, "this$0");
                ((ProfileSetupViewModel) profileSetupStartNumberFragment.setupViewModel.getValue()).goToNextStep((Boolean) profileSetupStartNumberFragment.isLastPage.getValue());
                return;
            case 24:
                ProfileStartNumberBottomSheetFragment profileStartNumberBottomSheetFragment = (ProfileStartNumberBottomSheetFragment) target;
                ra.f<Object>[] startNumberProperties = ProfileStartNumberBottomSheetFragment.delegatedProperties;
                ma.i_2.f(profileStartNumberBottomSheetFragment, "this$0");
                // The button acts in two stages. Once saved is TRUE, a click closes the sheet.
                // Otherwise, including when saved is still null, it takes focus off the input and
                // starts a save.
                if (ma.i_2.a(profileStartNumberBottomSheetFragment.getViewModel().saved.d(), Boolean.TRUE)) {
                    ((x1.m_2) profileStartNumberBottomSheetFragment.navController.getValue()).o();
                    return;
                } else {
                    ((AppCompatEditText) profileStartNumberBottomSheetFragment.getBinding().startNumberInput.editText).clearFocus();
                    profileStartNumberBottomSheetFragment.getViewModel().save();
                    return;
                }
            case 25:
                ScanQrFragment scanQrFragment = (ScanQrFragment) target;
                ra.f<Object>[] scanQrProperties = ScanQrFragment.delegatedProperties;
                ma.i_2.f(scanQrFragment, "this$0");
                ((x1.m_2) scanQrFragment.navController.getValue()).o();
                return;
            case 26:
                RaceFinishDialogFragment raceFinishDialogFragment = (RaceFinishDialogFragment) target;
                ra.f<Object>[] raceFinishProperties = RaceFinishDialogFragment.delegatedProperties;
                ma.i_2.f(raceFinishDialogFragment, "this$0");
                raceFinishDialogFragment.getNavController().o();
                return;
            case 27:
                SearchRankingFragment searchRankingFragment = (SearchRankingFragment) target;
                ra.f<Object>[] searchRankingProperties = SearchRankingFragment.delegatedProperties;
                ma.i_2.f(searchRankingFragment, "this$0");
                scroll.StartSmoothScroller smoothScroller = new scroll.StartSmoothScroller(searchRankingFragment.a0());
                smoothScroller.a = 0;
                RecyclerView.LayoutManager layoutManager = searchRankingFragment.getBinding().recyclerView.getLayoutManager();
                // If the list has no layout manager yet, the scroll request is dropped.
                if (layoutManager != null) {
                    layoutManager.I0(smoothScroller);
                    return;
                }
                return;
            case 28:
                RankingFilterFragment rankingFilterFragment = (RankingFilterFragment) target;
                ra.f<Object>[] rankingFilterProperties = RankingFilterFragment.delegatedProperties;
                ma.i_2.f(rankingFilterFragment, "this$0");
                RankingFilterViewModel rankingFilterViewModel = rankingFilterFragment.getViewModel();
                long raceId = ((rankingfilter.RankingFilterArgs) rankingFilterFragment.args.getValue()).raceId;
                long eventId = eventconfig.EventConfig.getEventId();
                List<FilterItem> filterItems = (List) rankingFilterFragment.getViewModel().filters.d();
                Map filterValues;
                // Only items with a non-null value become filter entries. Each one is keyed by its
                // filter key. If two items share a key, the later value wins, but the key keeps
                // the position where it was first inserted.
                if (filterItems != null) {
                    Iterable<FilterItem> iterable = (Iterable) filterItems;
                    ArrayList<FilterItem> filteredItems = new ArrayList<>();
                    for (FilterItem item : iterable) {
                        if (item.value != null) {
                            filteredItems.add(item);
                        }
                    }
                    int capacity = androidx.activity.q_2.S(kotlin.collections.h_2.a1(filteredItems));
                    // The capacity never drops below 16, which is LinkedHashMap's default, so
                    // small filter sets get the default table size.
                    if (capacity < 16) {
                        capacity = 16;
                    }
                    LinkedHashMap filterMap = new LinkedHashMap(capacity);
                    for (FilterItem filterItem : filteredItems) {
                        String key = filterItem.filter.key;
                        String value = filterItem.value;
                        ma.i_2.c(value);
                        filterMap.put(key, value);
                    }
                    filterValues = filterMap;
                } else {
                    filterValues = kotlin.collections.o_2.q;
                }
                // The filter combines the race id from the arguments, the configured event id, and
                // the literal "default".
                RankingFilter rankingFilter = new RankingFilter(raceId, eventId, "default", filterValues);
                // The filter is handed to the view model before the screen navigates back.
                androidx.activity.q_2.P(w4.a_2.p(rankingFilterViewModel), null, new rankingfilter.ApplyFilterBlock(rankingFilterViewModel, rankingFilter, null), 3);
                ((x1.m_2) rankingFilterFragment.navController.getValue()).o();
                return;
            // Any type other than 0 to 28 lands here.
            default:
                RankingEmptyViewHolder rankingEmptyViewHolder = (RankingEmptyViewHolder) target;
                int emptyViewType = RankingEmptyViewHolder.TYPE_EMPTY;
                ma.i_2.f(rankingEmptyViewHolder, "this$0");
                rankingEmptyViewHolder.onRetryClick.c();
                return;
        }
    }
}
