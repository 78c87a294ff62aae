/*
 * KEYS and the map from getHiltViewModelMap must list the same classes: KEYS decides whether
 * Hilt's factory takes a class at all, and the map supplies the Provider it then calls. ActivityC
 * and FragmentC pass KEYS and a new ViewModelBuilder to DefaultViewModelFactories. When a listed
 * class is requested, the factory sets the SavedStateHandle, builds a ViewModelC and looks the
 * class up in its map. Each Provider constructs a new view model from EventAppComponent's
 * providers, and the models that take a SavedStateHandle also receive the handle that component
 * was built with.
 */
package app.di2;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import markers.MarkerManager;

import nu.veldezo.event_core.feature.explore.ExploreViewModel;
import nu.veldezo.event_core.feature.followers.FollowersViewModel;
import nu.veldezo.event_core.feature.following.FollowingViewModel;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel;
import nu.veldezo.event_core.feature.participants.FindParticipantsViewModel;
import nu.veldezo.event_core.feature.participants.SearchParticipantsViewModel;
import nu.veldezo.event_core.feature.profile.ProfileViewModel;
import nu.veldezo.event_core.feature.profile.qr.ProfileQrViewModel;
import nu.veldezo.event_core.feature.email_validation.EmailValidationViewModel;
import nu.veldezo.event_core.feature.pincode.FollowPinCodeViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageViewModel;
import nu.veldezo.event_core.feature.onboarding.create_profile.OnboardingCreateProfileViewModel;
import nu.veldezo.event_core.feature.onboarding.name.OnboardingAnonymousNameViewModel;
import nu.veldezo.event_core.feature.onboarding.role.OnboardingRoleViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPrivacyViewModel;
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupShareProfileViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel;
import nu.veldezo.event_core.feature.race_list.RaceListViewModel;
import nu.veldezo.event_core.feature.ranking.RankingListViewModel;
import nu.veldezo.event_core.feature.selfie.SelfieViewModel;
import nu.veldezo.event_core.feature.selfie_create_profile.SelfieCreateProfileBottomSheetFragment;
import nu.veldezo.event_core.feature.share_result.ShareResultViewModel;
import nu.veldezo.event_core.feature.ranking.SearchRankingViewModel;
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterViewModel;
import nu.veldezo.event_core.feature.saved_events.SavedEventsViewModel;
import nu.veldezo.event_core.feature.settings.SettingsViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberViewModel;
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeViewModel;
import nu.veldezo.event_core.feature.timeline.TimelineViewModel;
import nu.veldezo.event_core.feature.timetable.TimetableViewModel;
import nu.veldezo.event_core.feature.notifications.NotificationsViewModel;
import nu.veldezo.event_core.feature.shortcut.ShortcutDetailViewModel;
import nu.veldezo.event_core.feature.article.GeneralArticleViewModel;
import nu.veldezo.event_core.feature.contact.ContactViewModel;
import nu.veldezo.event_core.feature.newsletter.NewsletterViewModel;
import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterViewModel;
import nu.veldezo.event_core.feature.events_list.EventsListViewModel;
import nu.veldezo.event_core.feature.events_search.SearchEventsViewModel;
import nu.veldezo.event_core.feature.events_overview.EventsOverviewViewModel;
import nu.veldezo.event_core.feature.event_detail.EventDetailViewModel;
import nu.veldezo.event_core.feature.tracking.GpsTrackingViewModel;
import nu.veldezo.event_core.feature.tracking.TrackingViewModel;
import nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailViewModel;

import settings.SettingsAnalytics;

import tracking.TrackingAnalytics;

import trackingdata.AnalyticsSettings;
import trackingdata.LoopRepository;
import trackingdata.SessionRepository;
import trackingdata.TimingRepository;
import trackingdata.TrackingSettings;

/**
 * Builds the view-model component that HiltViewModelFactory asks for the @HiltViewModel view
 * models, each made from the singleton graph.
 */
public final class ViewModelBuilder implements ViewModelComponentBuilder {
    /** The @HiltViewModel classes; HiltViewModelFactory makes these and leaves others to the default factory. */
    public static final Map<Class<?>, Boolean> KEYS = new HashMap<>();

    static {
        // KEYS and the map both hold 46 classes: 29 from this loop, 6 put singly below, and 11
        // from the second block. A class in KEYS but missing from the map makes Hilt's factory
        // throw when that class is requested. A class only in the map is never reached, because
        // the default factory handles it instead.
        for (Class<?> key : new Class<?>[] {TimelineViewModel.class, TimetableViewModel.class, ProfileSetupViewModel.class,
                ProfileSetupPrivacyViewModel.class, ProfileSetupShareProfileViewModel.class, ExploreViewModel.class, SavedEventsViewModel.class,
                FollowersViewModel.class, FollowingViewModel.class, ProfileViewModel.class, SearchRankingViewModel.class,
                RankingFilterViewModel.class, SearchParticipantsViewModel.class, SettingsViewModel.class,
                SettingsEditProfileViewModel.class, SettingsPinCodeViewModel.class, SettingsEditProfileStartNumberViewModel.class,
                TrackingViewModel.class, GpsTrackingViewModel.class, RaceListViewModel.class, RaceDetailViewModel.class,
                ProfileSetupImageViewModel.class, ProfileStartNumberViewModel.class,
                OnboardingCreateProfileViewModel.class, OnboardingAnonymousNameViewModel.class, OnboardingRoleViewModel.class,
                ProfileQrViewModel.class, FollowPinCodeViewModel.class, EmailValidationViewModel.class}) {
            // Every value is false; a class becomes eligible for Hilt's factory by being present
            // as a key.
            KEYS.put(key, false);
        }
        KEYS.put(FindParticipantsViewModel.class, false);
        KEYS.put(ParticipantDetailViewModel.class, false);
        KEYS.put(RankingListViewModel.class, false);
        KEYS.put(SelfieViewModel.class, false);
        KEYS.put(ShareResultViewModel.class, false);
        // A nested class is keyed by its own Class object, so the map below must name the same
        // nested ProfileStateViewModel.
        KEYS.put(SelfieCreateProfileBottomSheetFragment.ProfileStateViewModel.class, false);
    }

    /** More @HiltViewModel classes (information and event screens). */
    static {
        // Runs after the first static block, in textual order; a duplicate key would only
        // overwrite false with false.
        for (Class<?> key : new Class<?>[] {NotificationsViewModel.class, ShortcutDetailViewModel.class,
                GeneralArticleViewModel.class, ContactViewModel.class, NewsletterViewModel.class, MainViewModel.class,
                EventsListViewModel.class, SearchEventsViewModel.class, EventsOverviewViewModel.class, EventDetailViewModel.class,
                EventFilterViewModel.class}) {
            KEYS.put(key, false);
        }
    }

    /**
     * The singleton graph from which every Provider in ViewModelC reads its repositories.
     */
    public final EventAppComponent component;
    /**
     * build() copies the current value into ViewModelC, so a later savedStateHandle() call on this
     * builder does not affect components already built.
     */
    public SavedStateHandle savedStateHandle;

    public ViewModelBuilder(EventAppComponent component) {
        this.component = component;
    }

    @Override
    public ViewModelBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public ViewModelBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        return this;
    }

    @Override
    public ViewModelComponent build() {
        // Copies the handle into a new component, which leaves the builder free to be used for the
        // next view model.
        return new ViewModelC(component, savedStateHandle);
    }

    public static final class ViewModelC implements ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        public final EventAppComponent component;
        public final SavedStateHandle savedStateHandle;

        ViewModelC(EventAppComponent component, SavedStateHandle savedStateHandle) {
            this.component = component;
            this.savedStateHandle = savedStateHandle;
        }

        @Override
        public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
            // The map is rebuilt on every call, and each Provider constructs a new view model on
            // every get(); keeping one instance per screen is left to the ViewModelStore that
            // asked for it.
            EventAppComponent c = component;
            Map<Class<?>, Provider<ViewModel>> map = new HashMap<>();
            // For example, a request for TimelineViewModel calls get() on four providers in
            // argument order: timelineRepository, analytics, eventRepository, profileRepository.
            // Whether they return shared instances depends on how EventAppComponent scopes them.
            map.put(TimelineViewModel.class, () -> new TimelineViewModel(c.timelineRepository.get(), c.analytics.get(), c.eventRepository.get(), c.profileRepository.get()));
            map.put(TimetableViewModel.class, () -> new TimetableViewModel(c.analytics.get(), c.timetableRepository.get()));
            // Models with one repository make a single provider call; anything that call throws
            // reaches the screen that requested the view model.
            map.put(NotificationsViewModel.class, () -> new NotificationsViewModel(c.notificationRepository.get()));
            map.put(ShortcutDetailViewModel.class, () -> new ShortcutDetailViewModel(c.timelineRepository.get()));
            map.put(GeneralArticleViewModel.class, () -> new GeneralArticleViewModel(c.articleRepository.get()));
            map.put(ContactViewModel.class, () -> new ContactViewModel(c.contactRepository.get()));
            map.put(NewsletterViewModel.class, () -> new NewsletterViewModel(c.settingsRepository.get()));
            map.put(EventFilterViewModel.class, () -> new EventFilterViewModel(c.eventRepository.get()));
            map.put(MainViewModel.class, () -> new MainViewModel(c.eventRepository.get()));
            map.put(EventsListViewModel.class, () -> new EventsListViewModel(c.eventRepository.get()));
            // SearchEventsViewModel is the only event-screen model that takes the
            // SavedStateHandle, and it takes the handle last.
            map.put(SearchEventsViewModel.class, () -> new SearchEventsViewModel(c.eventRepository.get(), savedStateHandle));
            map.put(EventsOverviewViewModel.class, () -> new EventsOverviewViewModel(c.eventRepository.get()));
            map.put(EventDetailViewModel.class, () -> new EventDetailViewModel(c.eventRepository.get(), c.analytics.get()));
            // ProfileSetupViewModel is the only setup model that also gets settingsRepository; the
            // other setup and onboarding models take profileRepository alone.
            map.put(ProfileSetupViewModel.class, () -> new ProfileSetupViewModel(c.profileRepository.get(), c.settingsRepository.get()));
            map.put(ProfileSetupPrivacyViewModel.class, () -> new ProfileSetupPrivacyViewModel(c.profileRepository.get()));
            map.put(ProfileSetupImageViewModel.class, () -> new ProfileSetupImageViewModel(c.profileRepository.get()));
            map.put(ProfileStartNumberViewModel.class, () -> new ProfileStartNumberViewModel(c.profileRepository.get()));
            map.put(OnboardingCreateProfileViewModel.class, () -> new OnboardingCreateProfileViewModel(c.profileRepository.get()));
            map.put(OnboardingAnonymousNameViewModel.class, () -> new OnboardingAnonymousNameViewModel(c.profileRepository.get()));
            map.put(OnboardingRoleViewModel.class, () -> new OnboardingRoleViewModel(c.profileRepository.get()));
            map.put(ProfileSetupShareProfileViewModel.class, () -> new ProfileSetupShareProfileViewModel(c.profileRepository.get()));
            map.put(ExploreViewModel.class, () -> new ExploreViewModel(c.eventRepository.get()));
            map.put(SavedEventsViewModel.class, () -> new SavedEventsViewModel(c.eventRepository.get()));
            map.put(FollowersViewModel.class, () -> new FollowersViewModel(c.followerRepositoryImpl.get()));
            map.put(FollowingViewModel.class, () -> new FollowingViewModel(c.followerRepositoryImpl.get()));
            map.put(ProfileViewModel.class, () -> new ProfileViewModel(c.profileRepository.get(), c.analytics.get(), c.followerRepositoryImpl.get()));
            map.put(EmailValidationViewModel.class, () -> new EmailValidationViewModel(c.profileRepository.get()));
            map.put(ProfileQrViewModel.class, () -> new ProfileQrViewModel(c.analytics.get()));
            map.put(FollowPinCodeViewModel.class, () -> new FollowPinCodeViewModel(c.followerRepositoryImpl.get()));
            // The ranking, race, tracking, participant-detail and share-result models take the
            // handle as their first argument, unlike SearchEventsViewModel, so keep each
            // constructor's argument order when editing.
            map.put(SearchRankingViewModel.class, () -> new SearchRankingViewModel(savedStateHandle, c.rankingRepository.get()));
            map.put(RankingFilterViewModel.class, () -> new RankingFilterViewModel(savedStateHandle, c.rankingRepository.get()));
            map.put(RankingListViewModel.class, () -> new RankingListViewModel(savedStateHandle, c.rankingRepository.get()));
            map.put(SelfieViewModel.class, () -> new SelfieViewModel(c.selfieRepository.get(), c.profileRepository.get(), c.analytics.get()));
            map.put(ShareResultViewModel.class, () -> new ShareResultViewModel(savedStateHandle, c.participantRepository.get(), c.raceRepository.get()));
            map.put(SelfieCreateProfileBottomSheetFragment.ProfileStateViewModel.class,
                    () -> new SelfieCreateProfileBottomSheetFragment.ProfileStateViewModel(c.profileRepository.get()));
            map.put(SearchParticipantsViewModel.class, () -> new SearchParticipantsViewModel(c.participantRepository.get()));
            // FindParticipantsViewModel reads three repositories but, unlike
            // ParticipantDetailViewModel, takes neither the handle nor analytics.
            map.put(FindParticipantsViewModel.class, () -> new FindParticipantsViewModel(c.participantRepository.get(), c.raceRepository.get(),
                    c.profileRepository.get()));
            map.put(ParticipantDetailViewModel.class, () -> new ParticipantDetailViewModel(savedStateHandle, c.participantRepository.get(),
                    c.profileRepository.get(), c.analytics.get()));
            // SettingsAnalytics does not come from the graph: a new one wrapping analytics is made
            // for each SettingsViewModel.
            map.put(SettingsViewModel.class, () -> new SettingsViewModel(c.profileRepository.get(), c.settingsRepository.get(),
                    new SettingsAnalytics(c.analytics.get())));
            map.put(SettingsEditProfileViewModel.class, () -> new SettingsEditProfileViewModel(c.profileRepository.get()));
            map.put(SettingsEditProfileStartNumberViewModel.class, () -> new SettingsEditProfileStartNumberViewModel(c.profileRepository.get()));
            map.put(SettingsPinCodeViewModel.class, () -> new SettingsPinCodeViewModel(c.profileRepository.get()));
            // TrackingAnalytics receives c.analytics.get() from two separate calls, so its two
            // arguments are the same instance only if that provider is scoped; a new MarkerManager
            // is made for each view model.
            map.put(TrackingViewModel.class, () -> new TrackingViewModel(savedStateHandle, c.profileRepository.get(),
                    c.participantRepository.get(), c.raceRepository.get(), c.livePassingRepository.get(),
                    new MarkerManager(), new TrackingAnalytics(c.analytics.get(), c.analytics.get())));
            // Besides the graph repositories, GpsTrackingViewModel gets six objects built right
            // here (five with no-argument constructors, plus TrackingAnalytics), so none of them
            // is shared with another view model.
            map.put(GpsTrackingViewModel.class, () -> new GpsTrackingViewModel(c.participantRepository.get(),
                    c.raceRepository.get(), c.gpsLiveTrackingRepository.get(), new SessionRepository(),
                    new LoopRepository(), new TimingRepository(), new TrackingSettings(), new AnalyticsSettings(),
                    new TrackingAnalytics(c.analytics.get(), c.analytics.get())));
            map.put(RaceListViewModel.class, () -> new RaceListViewModel(savedStateHandle, c.raceRepository.get()));
            map.put(RaceDetailViewModel.class, () -> new RaceDetailViewModel(savedStateHandle, c.raceRepository.get()));
            // Holds 46 entries, one for each KEYS class; a mismatch between the two shows up only
            // when the affected view model is first requested.
            return map;
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            // Every view model here is built through the plain map, so the assisted map stays
            // empty.
            return Collections.emptyMap();
        }
    }
}
