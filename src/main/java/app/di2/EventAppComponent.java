/*
 * Builds the app-wide object graph: one Moshi instance, an OkHttp client, two Retrofit instances,
 * a Room database, and the APIs, DAOs and repositories made from them. The constructor stores the
 * application context module and calls initialize(), which assigns the provider fields.
 * SwitchingProvider.get builds the object for a numeric id by reading other providers through the
 * component's fields. Repositories pull their APIs from a Retrofit built on the shared HTTP client
 * and Moshi, and their DAOs from the database. Those reads happen only inside get(), so every
 * field must be assigned before any value is requested. injectEventApplication hands three of
 * these objects to the application, and the two builder methods give child builders this
 * component.
 */
package app.di2;

import android.app.Application;

import androidx.room.RoomDatabase;
import androidx.room.Room;
import com.bugsnag.android.okhttp.BugsnagOkHttpPlugin;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.adapters.EnumJsonAdapter;
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter;
import app.config.ServerSettings;
import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import retrofit2.Converter;
import retrofit2.converter.moshi.MoshiConverterFactory;

import com.google.firebase.analytics.FirebaseAnalytics;

import retrofit2.Retrofit;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import nl.darkbyte.country_data.moshi.CountryAdapter;

import nu.veldezo.event_core.data.db.EventDatabase;
import nu.veldezo.event_core.data.model.DynamicOverlayType;
import nu.veldezo.event_core.data.model.Icon;
import nu.veldezo.event_core.data.model.PassingTriggerType;
import nu.veldezo.event_core.data.model.RankingStatus;
import nu.veldezo.event_core.data.model.Sport;
import nu.veldezo.event_core.data.model.TimingLoopType;
import nu.veldezo.event_core.data.moshi.DurationAdapter;
import nu.veldezo.event_core.data.moshi.LocalDateAdapter;
import nu.veldezo.event_core.data.moshi.OnboardingPartAdapter;
import nu.veldezo.event_core.data.moshi.ZonedDateTimeAdapter;
import nu.veldezo.event_core.global.Feature;
import nu.veldezo.eventapp.EventApplication;

import adapters.ModelAdapterFactory;

import analytics.AnalyticsTracker;

import api.ArticleApi;
import api.ContactApi;
import api.CountryApi;
import api.EventApi;
import api.FollowerApi;
import api.GpsTrackingApi;
import api.LivePassingApi;
import api.NotificationApi;
import api.ParticipantApi;
import api.ProfileApi;
import api.PushTokenApi;
import api.RaceApi;
import api.RankingApi;
import api.SelfieApi;
import api.SettingsApi;
import api.ShortcutApi;
import api.SponsorApi;
import api.TimelineApi;
import api.TimetableApi;

import appconfig.AppConfigBridge;

import auth.AuthInterceptor;
import auth.TokenAuthenticator;

import config.ConfigBridge;

import converter.ResponseConverterFactory;

import converter.JsonConverters;

import dao.ArticleDao;
import dao.ContactDao;
import dao.EventConfigDao;
import dao.EventDao;
import dao.FollowerDao;
import dao.FollowerDao2;
import dao.LiveDao;
import dao.NotificationDao;
import dao.ParticipantDao;
import dao.ParticipantStatsDaoContract;
import dao.ProfileDao;
import dao.RaceDao;
import dao.RaceSettingsDao;
import dao.RankingCacheDaoContract;
import dao.RankingDao;
import dao.RankingDao2;
import dao.RankingDao3;
import dao.SettingsDao;
import dao.SponsorDao;
import dao.SponsorDao2;
import dao.TimelineDao;
import dao.TimelineDao2;
import dao.TimetableDao;
import dao.TimingDao;

import database.EventConverters;

import interceptors.EventIdInterceptor;

import providers.ProviderFactory;

import repository.ArticleRepository;
import repository.ContactRepository;
import repository.CountryRepository;
import repository.EventRepository;
import repository.RankingRepository;
import repository.FollowerRepository;
import repository.FollowerRepositoryImpl;
import repository.LivePassingRepository;
import repository.LiveRepository;
import repository.NotificationRepository;
import repository.ParticipantRepository;
import repository.ProfileRepository;
import repository.PushTokenRepository;
import repository.RaceRepository;
import repository.SelfieRepository;
import repository.SettingsRepository;
import repository.SponsorRepository;
import repository.SponsorRepository2;
import repository.TimelineRepository;
import repository.TimetableRepository;

import serialization.JsonAdapterFactory;
import serialization.JsonConverterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class EventAppComponent extends BaseEventAppComponent {

  /**
   * Holds the same reference as this and is set during field initialization, before the
   * constructor body runs. SwitchingProvider and the two child builders receive this reference.
   */
  public final EventAppComponent self = this;

  /**
   * Cases 3, 7 and 9 read this module to obtain the Application, so it is final and assigned
   * before initialize() runs.
   */
  public final ApplicationContextModule contextModule;

  public Provider<Moshi> moshi;

  /**
   * Wrapped in DoubleCheck, so every get() returns one AppConfigBridge. Application injection, the
   * HTTP client build in case 7 and PushTokenRepository in case 51 all receive that same instance.
   */
  public Provider<ConfigBridge> configBridge;

  public Provider<BugsnagOkHttpPlugin> bugsnagPlugin;

  public Provider<AnalyticsTracker> analytics;

  /**
   * Read by both Retrofit cases (6 and 50), so the main API and the GPS API send their requests
   * through a client with the same interceptors and authenticator.
   */
  public Provider<OkHttpClient> httpClient;

  /**
   * The main Retrofit. Every API except GpsTrackingApi is created from it.
   */
  public Provider<Retrofit> retrofit;

  public Provider<ArticleApi> articleApi;

  public Provider<EventDatabase> eventDatabase;

  public Provider<ArticleDao> articleDao;

  public Provider<ArticleRepository> articleRepository;

  public Provider<ContactApi> contactApi;

  public Provider<ContactDao> contactDao;

  public Provider<ContactRepository> contactRepository;

  public Provider<CountryApi> countryApi;

  public Provider<CountryRepository> countryRepository;

  public Provider<EventApi> eventApi;

  public Provider<EventDao> eventDao;

  public Provider<TimingDao> timingDao;

  public Provider<EventConfigDao> eventConfigDao;

  public Provider<EventRepository> eventRepository;

  public Provider<ParticipantApi> participantApi;

  public Provider<ParticipantDao> participantDao;

  public Provider<RaceDao> raceDao;

  public Provider<ParticipantStatsDaoContract> participantStatsDao;

  public Provider<RankingDao> rankingDao;

  public Provider<ParticipantRepository> participantRepository;

  public Provider<RaceApi> raceApi;

  public Provider<RaceSettingsDao> raceSettingsDao;

  public Provider<TimelineDao> timelineDao;

  public Provider<RaceRepository> raceRepository;

  public Provider<SponsorDao> sponsorDao;

  public Provider<SponsorRepository> sponsorRepository;

  public Provider<FollowerDao> followerDao;

  public Provider<FollowerDao2> followerDao2;

  public Provider<ShortcutApi> shortcutApi;

  public Provider<FollowerRepository> followerRepository;

  public Provider<NotificationApi> notificationApi;

  public Provider<NotificationDao> notificationDao;

  public Provider<NotificationRepository> notificationRepository;

  public Provider<ProfileApi> profileApi;

  public Provider<ProfileDao> profileDao;

  public Provider<SettingsDao> settingsDao;

  public Provider<ProfileRepository> profileRepository;

  public Provider<FollowerApi> followerApi;

  public Provider<FollowerRepositoryImpl> followerRepositoryImpl;

  public Provider<LiveDao> liveDao;

  public Provider<LiveRepository> liveRepository;

  public Provider<LivePassingApi> livePassingApi;

  /**
   * A second Retrofit with its own base URL and only the Moshi converter. GpsTrackingApi is the
   * only API created from it.
   */
  public Provider<Retrofit> gpsRetrofit;

  public Provider<GpsTrackingApi> gpsTrackingApi;

  public Provider<LivePassingRepository> livePassingRepository;


  /** The phone's own GPS session: one for the app, so the map finds it again. */

  public final Provider<repository.GpsLiveTrackingRepository> gpsLiveTrackingRepository =

      DoubleCheck.provider(() -> new repository.GpsLiveTrackingRepository(gpsTrackingApi.get()));

  public Provider<PushTokenApi> pushTokenApi;

  public Provider<PushTokenRepository> pushTokenRepository;

  public Provider<SettingsApi> settingsApi;

  public Provider<SettingsRepository> settingsRepository;

  public Provider<TimelineDao2> timelineDao2;

  public Provider<TimelineApi> timelineApi;

  public Provider<TimelineRepository> timelineRepository;

  public Provider<RankingApi> rankingApi;

  public Provider<RankingDao2> rankingDao2;

  public Provider<RankingCacheDaoContract> rankingCacheDao;

  public Provider<RankingDao3> rankingDao3;

  public Provider<RankingRepository> rankingRepository;

  public Provider<SponsorApi> sponsorApi;

  public Provider<SponsorDao2> sponsorDao2;

  public Provider<SponsorRepository2> sponsorRepository2;

  public Provider<SelfieApi> selfieApi;

  public Provider<SelfieRepository> selfieRepository;

  public Provider<TimetableApi> timetableApi;

  public Provider<TimetableDao> timetableDao;

  public Provider<TimetableRepository> timetableRepository;

  public EventAppComponent(ApplicationContextModule contextModuleParam) {

    this.contextModule = contextModuleParam;
    // contextModule is assigned on the line above, so it is already in place when any provider
    // that needs the Application reads it through the component.
    initialize();

  }

  @SuppressWarnings("unchecked")
  private void initialize() {

    // The id passed to ProviderFactory.create matches the case label in SwitchingProvider.get for
    // the same type. For example, 0 is Moshi, 7 the HTTP client and 9 the database. Each field is
    // assigned after every field its case reads. SwitchingProvider reads those fields only when
    // get() is called, not when it is created.
    this.moshi = ProviderFactory.create(this, 0);
    // ConfigBridge is the only provider built directly as a SwitchingProvider and wrapped by
    // DoubleCheck.provider. All the others come from ProviderFactory.create.
    this.configBridge = DoubleCheck.provider(new SwitchingProvider<ConfigBridge>(self, 1));
    this.bugsnagPlugin = ProviderFactory.create(this, 2);
    this.analytics = ProviderFactory.create(this, 3);
    // httpClient takes id 7 but is assigned before retrofit (id 6), because the Retrofit case
    // reads httpClient. The ids follow the case table, not the assignment order.
    this.httpClient = ProviderFactory.create(this, 7);
    this.retrofit = ProviderFactory.create(this, 6);
    this.articleApi = ProviderFactory.create(this, 5);
    // eventDatabase is assigned ahead of every DAO field, because each DAO case obtains its DAO
    // from the database.
    this.eventDatabase = ProviderFactory.create(this, 9);
    this.articleDao = ProviderFactory.create(this, 8);
    this.articleRepository = ProviderFactory.create(this, 4);
    this.contactApi = ProviderFactory.create(this, 11);
    this.contactDao = ProviderFactory.create(this, 12);
    this.contactRepository = ProviderFactory.create(this, 10);
    this.countryApi = ProviderFactory.create(this, 14);
    this.countryRepository = ProviderFactory.create(this, 13);
    this.eventApi = ProviderFactory.create(this, 16);
    this.eventDao = ProviderFactory.create(this, 17);
    this.timingDao = ProviderFactory.create(this, 18);
    this.eventConfigDao = ProviderFactory.create(this, 19);
    this.eventRepository = ProviderFactory.create(this, 15);
    this.participantApi = ProviderFactory.create(this, 21);
    this.participantDao = ProviderFactory.create(this, 22);
    this.raceDao = ProviderFactory.create(this, 23);
    this.participantStatsDao = ProviderFactory.create(this, 24);
    this.rankingDao = ProviderFactory.create(this, 25);
    this.participantRepository = ProviderFactory.create(this, 20);
    this.raceApi = ProviderFactory.create(this, 27);
    this.raceSettingsDao = ProviderFactory.create(this, 28);
    this.timelineDao = ProviderFactory.create(this, 29);
    this.raceRepository = ProviderFactory.create(this, 26);
    this.sponsorDao = ProviderFactory.create(this, 31);
    this.sponsorRepository = ProviderFactory.create(this, 30);
    this.followerDao = ProviderFactory.create(this, 33);
    this.followerDao2 = ProviderFactory.create(this, 34);
    this.shortcutApi = ProviderFactory.create(this, 35);
    this.followerRepository = ProviderFactory.create(this, 32);
    this.notificationApi = ProviderFactory.create(this, 37);
    this.notificationDao = ProviderFactory.create(this, 38);
    this.notificationRepository = ProviderFactory.create(this, 36);
    this.profileApi = ProviderFactory.create(this, 40);
    this.profileDao = ProviderFactory.create(this, 41);
    this.settingsDao = ProviderFactory.create(this, 42);
    this.profileRepository = ProviderFactory.create(this, 39);
    this.followerApi = ProviderFactory.create(this, 44);
    this.followerRepositoryImpl = ProviderFactory.create(this, 43);
    this.liveDao = ProviderFactory.create(this, 46);
    this.liveRepository = ProviderFactory.create(this, 45);
    this.livePassingApi = ProviderFactory.create(this, 48);
    // gpsRetrofit (50) is assigned before gpsTrackingApi (49), because case 49 creates its API
    // from gpsRetrofit.
    this.gpsRetrofit = ProviderFactory.create(this, 50);
    this.gpsTrackingApi = ProviderFactory.create(this, 49);
    this.livePassingRepository = ProviderFactory.create(this, 47);
    this.pushTokenApi = ProviderFactory.create(this, 52);
    this.pushTokenRepository = ProviderFactory.create(this, 51);
    this.settingsApi = ProviderFactory.create(this, 54);
    this.settingsRepository = ProviderFactory.create(this, 53);
    this.timelineDao2 = ProviderFactory.create(this, 56);
    this.timelineApi = ProviderFactory.create(this, 57);
    this.timelineRepository = ProviderFactory.create(this, 55);
    this.rankingApi = ProviderFactory.create(this, 59);
    this.rankingDao2 = ProviderFactory.create(this, 60);
    this.rankingCacheDao = ProviderFactory.create(this, 61);
    this.rankingDao3 = ProviderFactory.create(this, 62);
    this.rankingRepository = ProviderFactory.create(this, 58);
    this.sponsorApi = ProviderFactory.create(this, 64);
    this.sponsorDao2 = ProviderFactory.create(this, 65);
    this.sponsorRepository2 = ProviderFactory.create(this, 63);
    this.selfieApi = ProviderFactory.create(this, 67);
    this.selfieRepository = ProviderFactory.create(this, 66);
    this.timetableApi = ProviderFactory.create(this, 69);
    this.timetableDao = ProviderFactory.create(this, 70);
    this.timetableRepository = ProviderFactory.create(this, 68);

  }

  @Override
  public void injectEventApplication(EventApplication eventApplication) {
    // Each get() runs at injection time. Because configBridge is memoized, the application
    // receives the same AppConfigBridge that the HTTP client and PushTokenRepository receive.
    eventApplication.moshi = moshi.get();
    eventApplication.configBridge = configBridge.get();
    eventApplication.bugsnagPlugin = bugsnagPlugin.get();
  }

  @Override
  public Set<Boolean> emptyBooleanSet() {
    // Collections.emptySet is immutable and shared. Adding an element to the returned set throws
    // UnsupportedOperationException.
    return Collections.<Boolean>emptySet();
  }

  @Override
  public ActivityRetainedBuilder activityRetainedComponentBuilder() {
    // Each call returns a new builder that holds this component.
    return new ActivityRetainedBuilder(self);
  }

  @Override
  public FragmentBuilder fragmentComponentBuilder() {
    // Each call returns a new builder that holds this component.
    return new FragmentBuilder(self);
  }

  /**
   * Maps an id to a construction recipe and keeps no instance itself. Each get() runs its case
   * again unless the provider is wrapped, as configBridge is wrapped in DoubleCheck.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {

    public final EventAppComponent component;

    public final int id;

    public SwitchingProvider(EventAppComponent component, int id) {
      this.component = component;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // The id is fixed at construction, so one SwitchingProvider always takes the same branch. An
      // id outside 0 to 70 reaches the default branch.
      switch (id) {
        case 0: { // Moshi
          // Moshi consults adapters in the order they are added. JsonAdapterFactory and the date,
          // time and duration adapters therefore win over ModelAdapterFactory and Moshi's built-in
          // adapters for any type both can handle.
          Moshi.Builder builder = new Moshi.Builder();
          builder.add(new JsonAdapterFactory());
          builder.add(new LocalDateAdapter());
          builder.add(new ZonedDateTimeAdapter());
          builder.add(new DurationAdapter());
          builder.add(new ModelAdapterFactory());
          builder.add(new CountryAdapter());
          builder.add(new OnboardingPartAdapter());
          // Icon falls back to null, so an icon name the enum does not list decodes as null. Each
          // other enum falls back to a named constant; for example, an unlisted sport decodes as
          // Sport.UNKNOWN instead of failing the whole response. nullSafe lets a JSON null pass
          // through as null.
          builder.add(Icon.class, EnumJsonAdapter.create(Icon.class).withUnknownFallback(null).nullSafe());
          builder.add(Sport.class, EnumJsonAdapter.create(Sport.class).withUnknownFallback(Sport.UNKNOWN).nullSafe());
          builder.add(DynamicOverlayType.class,
              EnumJsonAdapter.create(DynamicOverlayType.class).withUnknownFallback(DynamicOverlayType.TRACX).nullSafe());
          builder.add(TimingLoopType.class, EnumJsonAdapter.create(TimingLoopType.class).withUnknownFallback(TimingLoopType.SPLIT).nullSafe());
          builder.add(PassingTriggerType.class,
              EnumJsonAdapter.create(PassingTriggerType.class).withUnknownFallback(PassingTriggerType.TIMELINE).nullSafe());
          builder.add(Feature.class, EnumJsonAdapter.create(Feature.class).withUnknownFallback(Feature.UNKNOWN).nullSafe());
          builder.add(RankingStatus.class, EnumJsonAdapter.create(RankingStatus.class).withUnknownFallback(RankingStatus.UNOFFICIAL).nullSafe());
          // java.util.Date fields are read and written as RFC 3339 timestamp strings, and a JSON
          // null stays null.
          builder.add(Date.class, new Rfc3339DateJsonAdapter().nullSafe());
          return (T) builder.build();
        }

        case 1: // ConfigBridge
        return (T) new AppConfigBridge();

        case 2: // Bugsnag OkHttp plugin
        return (T) new BugsnagOkHttpPlugin();

        case 3: { // AnalyticsTracker
          // checkNotNullFromProvides throws NullPointerException if no Application is obtained, so
          // a missing context fails here rather than inside FirebaseAnalytics.
          Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));
          Preconditions.checkNotNullFromProvides(application);
          return (T) new AnalyticsTracker(FirebaseAnalytics.getInstance(application));
        }

        case 4: // ArticleRepository
        return (T) new ArticleRepository(component.articleApi.get(), component.articleDao.get());

        case 5: // ArticleApi
        return (T) component.retrofit.get().create(ArticleApi.class);

        case 6: { // Retrofit
          // The client and Moshi come from their own providers, so this Retrofit uses the same
          // Moshi that case 9 hands to the database converters.
          OkHttpClient client = component.httpClient.get();
          Moshi moshi = component.moshi.get();
          Retrofit.Builder builder = new Retrofit.Builder();
          builder.client(client);
          ResponseConverterFactory responseConverterFactory = new ResponseConverterFactory(moshi);
          // Converter factories are added in this order: ResponseConverterFactory,
          // JsonConverterFactory, then Moshi's, all sharing one Moshi. Reordering them can change
          // which one handles a given type.
          List<Converter.Factory> converterFactories = builder.converterFactories();
          converterFactories.add(responseConverterFactory);
          converterFactories.add(new JsonConverterFactory(moshi));
          // MoshiConverterFactory accepts any type. Retrofit uses the first factory that returns a
          // converter, so placing this one earlier would take over types meant for the other two.
          converterFactories.add(MoshiConverterFactory.create(moshi));
          // Retrofit rejects a base URL that does not end in a slash, and relative paths in the
          // API interfaces resolve against it. Any replacement value must keep the trailing slash.
          builder.baseUrl(ServerSettings.INSTANCE.baseUrl("api", "https://api.backend.example/v1/"));
          return (T) builder.build();
        }

        case 7: { // HTTP client
          Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));
          Preconditions.checkNotNullFromProvides(application);
          ConfigBridge configBridge = component.configBridge.get();
          BugsnagOkHttpPlugin bugsnagPlugin = component.bugsnagPlugin.get();
          OkHttpClient.Builder builder = new OkHttpClient.Builder();
          // OkHttp runs application interceptors in list order. Every request therefore passes the
          // auth interceptor first, then the event id interceptor if it was added, then Chucker.
          AuthInterceptor authInterceptor = new AuthInterceptor();
          List<Interceptor> interceptors = builder.interceptors();
          interceptors.add(authInterceptor);
          // The event id is read once, when this case builds the client. A client built while the
          // id is null never gets an EventIdInterceptor. longValue drops any fractional part.
          Number eventId = configBridge.getEventId();
          if (eventId != null) {
            interceptors.add(new EventIdInterceptor(eventId.longValue()));
          }
          // Chucker is added last, so it records each request as the earlier interceptors pass it
          // on.
          interceptors.add(new ChuckerInterceptor(application));
          // OkHttp calls the authenticator when a response comes back with status 401. A request
          // the authenticator returns is sent again through the same chain.
          builder.authenticator(new TokenAuthenticator());
          // The plugin is registered as the client's event listener and receives each call's
          // lifecycle events.
          builder.eventListener(bugsnagPlugin);
          return (T) builder.build();
        }

        case 8: { // ArticleDao
          // Every DAO case follows this pattern: it asks the eventDatabase provider for the
          // database and reads one DAO from it. checkNotNullFromProvides throws if the database
          // returns null.
          ArticleDao articleDao = component.eventDatabase.get().articleDao();
          Preconditions.checkNotNullFromProvides(articleDao);
          return (T) articleDao;
        }

        case 9: { // EventDatabase
          Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));
          Preconditions.checkNotNullFromProvides(application);
          Moshi moshi = component.moshi.get();
          // The database file name is fixed here. Changing it makes Room open a new, empty file.
          RoomDatabase.Builder<EventDatabase> builder = Room.databaseBuilder(application, EventDatabase.class, "database_event.db");
          // Both type converters receive the same Moshi instance, so JSON stored in columns uses
          // the adapter set configured in case 0.
          builder.addTypeConverter(new JsonConverters(moshi));
          builder.addTypeConverter(new EventConverters(moshi));
          // When the schema version changes and no migration is given, Room drops and recreates
          // the tables, so rows stored before the upgrade are lost.
          builder.fallbackToDestructiveMigration();
          return (T) builder.build();
        }

        case 10: // ContactRepository
        return (T) new ContactRepository(component.contactApi.get(), component.contactDao.get());

        case 11: // ContactApi
        return (T) component.retrofit.get().create(ContactApi.class);

        case 12: { // ContactDao
          ContactDao contactDao = component.eventDatabase.get().contactDao();
          Preconditions.checkNotNullFromProvides(contactDao);
          return (T) contactDao;
        }

        case 13: // CountryRepository
        // CountryRepository gets only an API and no DAO.
        return (T) new CountryRepository(component.countryApi.get());

        case 14: // CountryApi
        return (T) component.retrofit.get().create(CountryApi.class);

        case 15: // EventRepository
        // EventRepository is the only repository that receives Moshi directly, in addition to its
        // API and three DAOs.
        return (T) new EventRepository(component.eventApi.get(), component.eventDao.get(), component.timingDao.get(), component.eventConfigDao.get(), component.moshi.get());

        case 16: // EventApi
        return (T) component.retrofit.get().create(EventApi.class);

        case 17: { // EventDao
          EventDao eventDao = component.eventDatabase.get().eventDao();
          Preconditions.checkNotNullFromProvides(eventDao);
          return (T) eventDao;
        }

        case 18: { // TimingDao
          TimingDao timingDao = component.eventDatabase.get().timingDao();
          Preconditions.checkNotNullFromProvides(timingDao);
          return (T) timingDao;
        }

        case 19: { // EventConfigDao
          EventConfigDao eventConfigDao = component.eventDatabase.get().eventConfigDao();
          Preconditions.checkNotNullFromProvides(eventConfigDao);
          return (T) eventConfigDao;
        }

        case 20: // ParticipantRepository
        // ParticipantRepository reads the same RaceDao type as RaceRepository and the same
        // RankingDao type as LivePassingRepository.
        return (T) new ParticipantRepository(component.participantApi.get(), component.participantDao.get(), component.raceDao.get(), component.participantStatsDao.get(), component.rankingDao.get());

        case 21: // ParticipantApi
        return (T) component.retrofit.get().create(ParticipantApi.class);

        case 22: { // ParticipantDao
          ParticipantDao participantDao = component.eventDatabase.get().participantDao();
          Preconditions.checkNotNullFromProvides(participantDao);
          return (T) participantDao;
        }

        case 23: { // RaceDao
          RaceDao raceDao = component.eventDatabase.get().raceDao();
          Preconditions.checkNotNullFromProvides(raceDao);
          return (T) raceDao;
        }

        case 24: { // ParticipantStatsDaoContract
          ParticipantStatsDaoContract participantStatsDao = component.eventDatabase.get().participantStatsDao();
          Preconditions.checkNotNullFromProvides(participantStatsDao);
          return (T) participantStatsDao;
        }

        case 25: { // RankingDao
          RankingDao rankingDao = component.eventDatabase.get().rankingDao();
          Preconditions.checkNotNullFromProvides(rankingDao);
          return (T) rankingDao;
        }

        case 26: // RaceRepository
        // RaceRepository's arguments are the API followed by three DAOs. RaceDao is shared in type
        // with ParticipantRepository.
        return (T) new RaceRepository(component.raceApi.get(), component.raceSettingsDao.get(), component.timelineDao.get(), component.raceDao.get());

        case 27: // RaceApi
        return (T) component.retrofit.get().create(RaceApi.class);

        case 28: { // RaceSettingsDao
          RaceSettingsDao raceSettingsDao = component.eventDatabase.get().raceSettingsDao();
          Preconditions.checkNotNullFromProvides(raceSettingsDao);
          return (T) raceSettingsDao;
        }

        case 29: { // TimelineDao
          TimelineDao timelineDao = component.eventDatabase.get().timelineDao();
          Preconditions.checkNotNullFromProvides(timelineDao);
          return (T) timelineDao;
        }

        case 30: // SponsorRepository
        // This repository gets only SponsorDao. SponsorRepository2 in case 63 pairs a separate API
        // with SponsorDao2.
        return (T) new SponsorRepository(component.sponsorDao.get());

        case 31: { // SponsorDao
          SponsorDao sponsorDao = component.eventDatabase.get().sponsorDao();
          Preconditions.checkNotNullFromProvides(sponsorDao);
          return (T) sponsorDao;
        }

        case 32: // FollowerRepository
        // FollowerRepository combines two follower DAOs with ShortcutApi. FollowerRepositoryImpl
        // in case 43 is built only from FollowerApi, and neither of these cases reads the other.
        return (T) new FollowerRepository(component.followerDao.get(), component.followerDao2.get(), component.shortcutApi.get());

        case 33: { // FollowerDao
          FollowerDao followerDao = component.eventDatabase.get().followerDao();
          Preconditions.checkNotNullFromProvides(followerDao);
          return (T) followerDao;
        }

        case 34: { // FollowerDao2
          FollowerDao2 followerDao2 = component.eventDatabase.get().followerDao2();
          Preconditions.checkNotNullFromProvides(followerDao2);
          return (T) followerDao2;
        }

        case 35: // ShortcutApi
        return (T) component.retrofit.get().create(ShortcutApi.class);

        case 36: // NotificationRepository
        // NotificationRepository pairs its API with its DAO.
        return (T) new NotificationRepository(component.notificationApi.get(), component.notificationDao.get());

        case 37: // NotificationApi
        return (T) component.retrofit.get().create(NotificationApi.class);

        case 38: { // NotificationDao
          NotificationDao notificationDao = component.eventDatabase.get().notificationDao();
          Preconditions.checkNotNullFromProvides(notificationDao);
          return (T) notificationDao;
        }

        case 39: // ProfileRepository
        // ParticipantDao is also requested by ParticipantRepository, LivePassingRepository and
        // RankingRepository, and SettingsDao also by SettingsRepository.
        return (T) new ProfileRepository(component.profileApi.get(), component.profileDao.get(), component.participantDao.get(), component.settingsDao.get());

        case 40: // ProfileApi
        return (T) component.retrofit.get().create(ProfileApi.class);

        case 41: { // ProfileDao
          ProfileDao profileDao = component.eventDatabase.get().profileDao();
          Preconditions.checkNotNullFromProvides(profileDao);
          return (T) profileDao;
        }

        case 42: { // SettingsDao
          SettingsDao settingsDao = component.eventDatabase.get().settingsDao();
          Preconditions.checkNotNullFromProvides(settingsDao);
          return (T) settingsDao;
        }

        case 43: // FollowerRepositoryImpl
        // FollowerRepositoryImpl receives FollowerApi alone, with no DAO.
        return (T) new FollowerRepositoryImpl(component.followerApi.get());

        case 44: // FollowerApi
        return (T) component.retrofit.get().create(FollowerApi.class);

        case 45: // LiveRepository
        // LiveRepository receives only LiveDao, with no API.
        return (T) new LiveRepository(component.liveDao.get());

        case 46: { // LiveDao
          LiveDao liveDao = component.eventDatabase.get().liveDao();
          Preconditions.checkNotNullFromProvides(liveDao);
          return (T) liveDao;
        }

        case 47: // LivePassingRepository
        // LivePassingRepository takes APIs from both Retrofits: livePassingApi comes through the
        // main one (case 6) and gpsTrackingApi through the GPS one (case 50).
        return (T) new LivePassingRepository(component.rankingDao.get(), component.participantDao.get(), component.livePassingApi.get(), component.gpsTrackingApi.get());

        case 48: // LivePassingApi
        return (T) component.retrofit.get().create(LivePassingApi.class);

        case 49: // GpsTrackingApi
        // GpsTrackingApi paths resolve against the GPS base URL, not the main API URL.
        return (T) component.gpsRetrofit.get().create(GpsTrackingApi.class);

        case 50: { // Retrofit for GPS tracking
          // The GPS API reuses the same HTTP client as the main API, so the auth interceptor, the
          // token authenticator and any event id interceptor apply to GPS calls too. Only the
          // Moshi converter is registered here, not the main API's other two.
          OkHttpClient client = component.httpClient.get();
          Moshi moshi = component.moshi.get();
          Retrofit.Builder builder = new Retrofit.Builder();
          builder.client(client);
          // Because Moshi is the only converter here, GpsTrackingApi can use only request and
          // response types that Moshi with the case 0 adapters can handle.
          builder.addConverterFactory(MoshiConverterFactory.create(moshi));
          // The trailing slash rule from case 6 applies here too.
          builder.baseUrl(ServerSettings.INSTANCE.baseUrl("gps", "https://gps.backend.example/"));
          return (T) builder.build();
        }

        case 51: // PushTokenRepository
        // PushTokenRepository receives the memoized configBridge, the same instance that set up
        // the HTTP client.
        return (T) new PushTokenRepository(component.pushTokenApi.get(), component.configBridge.get());

        case 52: // PushTokenApi
        return (T) component.retrofit.get().create(PushTokenApi.class);

        case 53: // SettingsRepository
        // SettingsRepository and ProfileRepository both read the SettingsDao type through the
        // settingsDao field.
        return (T) new SettingsRepository(component.settingsApi.get(), component.settingsDao.get());

        case 54: // SettingsApi
        return (T) component.retrofit.get().create(SettingsApi.class);

        case 55: // TimelineRepository
        // Unlike most repositories here, TimelineRepository takes its DAO before its API.
        return (T) new TimelineRepository(component.timelineDao2.get(), component.timelineApi.get());

        case 56: { // TimelineDao2
          TimelineDao2 timelineDao2 = component.eventDatabase.get().timelineDao2();
          Preconditions.checkNotNullFromProvides(timelineDao2);
          return (T) timelineDao2;
        }

        case 57: // TimelineApi
        return (T) component.retrofit.get().create(TimelineApi.class);

        case 58: // RankingRepository
        // It gets the ranking API, three ranking DAOs and ParticipantDao.
        return (T) new RankingRepository(component.rankingApi.get(), component.rankingDao2.get(), component.rankingCacheDao.get(), component.rankingDao3.get(), component.participantDao.get());

        case 59: // RankingApi
        return (T) component.retrofit.get().create(RankingApi.class);

        case 60: { // RankingDao2
          RankingDao2 rankingDao2 = component.eventDatabase.get().rankingDao2();
          Preconditions.checkNotNullFromProvides(rankingDao2);
          return (T) rankingDao2;
        }

        case 61: { // RankingCacheDaoContract
          RankingCacheDaoContract rankingCacheDao = component.eventDatabase.get().rankingCacheDao();
          Preconditions.checkNotNullFromProvides(rankingCacheDao);
          return (T) rankingCacheDao;
        }

        case 62: { // RankingDao3
          RankingDao3 rankingDao3 = component.eventDatabase.get().rankingDao3();
          Preconditions.checkNotNullFromProvides(rankingDao3);
          return (T) rankingDao3;
        }

        case 63: // SponsorRepository2
        // SponsorRepository2 pairs SponsorApi with SponsorDao2.
        return (T) new SponsorRepository2(component.sponsorApi.get(), component.sponsorDao2.get());

        case 64: // SponsorApi
        return (T) component.retrofit.get().create(SponsorApi.class);

        case 65: { // SponsorDao2
          SponsorDao2 sponsorDao2 = component.eventDatabase.get().sponsorDao2();
          Preconditions.checkNotNullFromProvides(sponsorDao2);
          return (T) sponsorDao2;
        }

        case 66: // SelfieRepository
        // SelfieRepository receives only its API, with no DAO.
        return (T) new SelfieRepository(component.selfieApi.get());

        case 67: // SelfieApi
        return (T) component.retrofit.get().create(SelfieApi.class);

        case 68: // TimetableRepository
        // TimetableRepository pairs its API with its DAO, in that order.
        return (T) new TimetableRepository(component.timetableApi.get(), component.timetableDao.get());

        case 69: // TimetableApi
        return (T) component.retrofit.get().create(TimetableApi.class);

        case 70: { // TimetableDao
          TimetableDao timetableDao = component.eventDatabase.get().timetableDao();
          Preconditions.checkNotNullFromProvides(timetableDao);
          return (T) timetableDao;
        }

        // The AssertionError carries the unmatched id. This branch is reached only if an id
        // outside 0 to 70 is passed in.
        default: throw new AssertionError(id);
      }
    }
  }
}
