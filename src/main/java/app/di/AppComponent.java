/*
 * Builds the app's dependency graph and hands its parts to Android components as they are created.
 * The constructor runs initialize(), which turns the Builder's modules and app instance into
 * providers; nearly all are wrapped in DoubleCheck, so each dependency is built on first use and
 * then shared. inject(SuperRemote) must run next: it fills the application's dispatching injectors
 * with maps from a component class to a provider of that class's subcomponent builder, and it sets
 * the worker factory. When an activity, fragment, service or receiver is later injected, its
 * builder is seeded with the instance and build() yields an Impl. That Impl's inject() copies
 * shared dependencies from this component's providers into the instance's fields.
 */
package app.di;

import api.RoomApi;
import api.ServiceProviderApi;
import api.SyncService;

import androidx.fragment.app.FragmentFactory;

import app.api.AuthenticationService;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.remote.ir.InfraRedDeviceFactory;

import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import app.room.dao.SyncStatusDao;
import app.room.dao.ReminderDao;
import app.room.dao.UserProfileDao;

import app.device.DeviceManagerFactory;
import app.remote.ir.InfraRedService;

import discovery.DiscoveryService;

import fragments.AppFragmentFactory;

import views.RemoteFragmentFactory;

import activities.epg.ChannelAdapter;
import activities.epg.ContentAdapter;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import pl.com.obralio.dci.SuperRemote;
import pl.com.obralio.dci.activities.AuthenticationActivity;
import pl.com.obralio.dci.activities.DispatcherActivity;
import pl.com.obralio.dci.activities.FaqActivity;
import pl.com.obralio.dci.activities.FeedbackActivity;
import pl.com.obralio.dci.activities.ForgotPasswordActivity;
import pl.com.obralio.dci.activities.MainActivity;
import pl.com.obralio.dci.activities.PasswordResetActivity;
import pl.com.obralio.dci.activities.PrivacyPolicyActivity;
import pl.com.obralio.dci.activities.ReminderDialogBuilder;
import pl.com.obralio.dci.activities.RegistrationActivity;
import pl.com.obralio.dci.activities.UpgradeAccountActivity;
import pl.com.obralio.dci.activities.contentchanged.ContentChangedActivity;
import pl.com.obralio.dci.activities.contentchanged.RecommendationFragment;
import pl.com.obralio.dci.activities.epg.EpgPageFragment;
import pl.com.obralio.dci.activities.epg.v2.ChangeLcnDialogBuilder;
import pl.com.obralio.dci.activities.epg.v2.EpgDetailsDialogBuilder;
import pl.com.obralio.dci.activities.onboarding.OnboardingActivity;
import pl.com.obralio.dci.activities.reminders.RemindersActivity;
import pl.com.obralio.dci.activities.serviceprovider.ConfigureRemoteActivity;
import pl.com.obralio.dci.activities.serviceprovider.CreateServiceProviderActivity;
import pl.com.obralio.dci.activities.settings.SettingsActivity;
import pl.com.obralio.dci.activities.settings.profile.ProfileFragment;
import pl.com.obralio.dci.activities.settings.room.RoomsFragment;
import pl.com.obralio.dci.databases.DciDatabase;
import pl.com.obralio.dci.di.ViewModelFactory;
import pl.com.obralio.dci.fragments.EpgFragment;
import pl.com.obralio.dci.fragments.NowPlayingFragment;
import pl.com.obralio.dci.fragments.RemoteFragment;
import pl.com.obralio.dci.rooms.CreateRoomActivity;
import pl.com.obralio.dci.services.RemoteService;
import pl.com.obralio.dci.services.api.AuthenticationApi;
import pl.com.obralio.dci.services.api.EpgApi;
import pl.com.obralio.dci.services.api.SearchApi;
import pl.com.obralio.dci.services.notification.LoggedInLifecycle;
import pl.com.obralio.dci.services.notification.NotificationService;
import pl.com.obralio.dci.services.reminder.ReminderReceiver;
import pl.com.obralio.dci.services.reminder.ReminderStartupReceiver;
import pl.com.obralio.dci.services.reminder.ReminderWorker;
import pl.com.obralio.dci.services.sync.SyncWorker;

import retrofit2.Retrofit;

import sync.ChannelRepository;
import sync.EpgRepository;
import sync.PlaylistRepository;
import sync.ProviderRepository;
import sync.ReminderRepository;
import sync.RoomRepository;
import sync.SyncStatusRepository;
import sync.UserProfileRepository;

import app.ids.AppSchedulers;

import sync2.SyncScheduler;
import sync2.SyncSchedulerFactory;
import sync2.SyncWorkerFactory;

import app.core.AuthenticationHolder;
import app.core.ConnectionStatus;
import app.core.ConnectionStatusProvider;
import app.core.MessagePublisher;
import app.core.MessageSource;
import app.core.ReminderTextFormatter;
import app.core.ReminderTextFormatterFactory;

import app.epg.EpgViewModel;
import app.epg.RemoteViewModel;
import app.epg.ServiceProviderViewModel;
import app.epg.SettingsViewModel;
import app.epg.UserProfileViewModel;

import android.app.Application;

public final class AppComponent implements AppInjector {
  /**
   * Each builder provider creates a new, unseeded builder on every get(), so no seed or
   * subcomponent is shared between two injections. These providers hold no graph state of their
   * own. inject(SuperRemote) puts them into the per-kind maps, keyed by the class they inject. The
   * builders are inner classes, and their Impls read this component's fields only when they
   * inject.
   */
  public Provider<DispatcherActivitySubcomponent.Builder> dispatcherActivitySubcomponentBuilderProvider =
      new Provider<DispatcherActivitySubcomponent.Builder>() {
        @Override
        public DispatcherActivitySubcomponent.Builder get() {
          return new DispatcherActivitySubcomponentBuilder();
        }
      };

  public Provider<AuthenticationActivitySubcomponent.Builder> authenticationActivitySubcomponentBuilderProvider =
      new Provider<AuthenticationActivitySubcomponent.Builder>() {
        @Override
        public AuthenticationActivitySubcomponent.Builder get() {
          return new AuthenticationActivitySubcomponentBuilder();
        }
      };

  public Provider<ForgotPasswordActivitySubcomponent.Builder> forgotPasswordActivitySubcomponentBuilderProvider =
      new Provider<ForgotPasswordActivitySubcomponent.Builder>() {
        @Override
        public ForgotPasswordActivitySubcomponent.Builder get() {
          return new ForgotPasswordActivitySubcomponentBuilder();
        }
      };

  public Provider<PasswordResetActivitySubcomponent.Builder> passwordResetActivitySubcomponentBuilderProvider =
      new Provider<PasswordResetActivitySubcomponent.Builder>() {
        @Override
        public PasswordResetActivitySubcomponent.Builder get() {
          return new PasswordResetActivitySubcomponentBuilder();
        }
      };

  public Provider<RegistrationActivitySubcomponent.Builder> registrationActivitySubcomponentBuilderProvider =
      new Provider<RegistrationActivitySubcomponent.Builder>() {
        @Override
        public RegistrationActivitySubcomponent.Builder get() {
          return new RegistrationActivitySubcomponentBuilder();
        }
      };

  /**
   * Registered for MainActivity. Its Impl is the only activity injection here that sets
   * messageSource and connectionStatus.
   */
  public Provider<MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider =
      new Provider<MainActivitySubcomponent.Builder>() {
        @Override
        public MainActivitySubcomponent.Builder get() {
          return new MainActivitySubcomponentBuilder();
        }
      };

  public Provider<CreateServiceProviderActivitySubcomponent.Builder> createServiceProviderActivitySubcomponentBuilderProvider =
      new Provider<CreateServiceProviderActivitySubcomponent.Builder>() {
        @Override
        public CreateServiceProviderActivitySubcomponent.Builder get() {
          return new CreateServiceProviderActivitySubcomponentBuilder();
        }
      };

  public Provider<ConfigureRemoteActivitySubcomponent.Builder> configureRemoteActivitySubcomponentBuilderProvider =
      new Provider<ConfigureRemoteActivitySubcomponent.Builder>() {
        @Override
        public ConfigureRemoteActivitySubcomponent.Builder get() {
          return new ConfigureRemoteActivitySubcomponentBuilder();
        }
      };

  public Provider<SettingsActivitySubcomponent.Builder> settingsActivitySubcomponentBuilderProvider =
      new Provider<SettingsActivitySubcomponent.Builder>() {
        @Override
        public SettingsActivitySubcomponent.Builder get() {
          return new SettingsActivitySubcomponentBuilder();
        }
      };

  public Provider<ContentChangedActivitySubcomponent.Builder> contentChangedActivitySubcomponentBuilderProvider =
      new Provider<ContentChangedActivitySubcomponent.Builder>() {
        @Override
        public ContentChangedActivitySubcomponent.Builder get() {
          return new ContentChangedActivitySubcomponentBuilder();
        }
      };

  public Provider<RemindersActivitySubcomponent.Builder> remindersActivitySubcomponentBuilderProvider =
      new Provider<RemindersActivitySubcomponent.Builder>() {
        @Override
        public RemindersActivitySubcomponent.Builder get() {
          return new RemindersActivitySubcomponentBuilder();
        }
      };

  public Provider<OnboardingActivitySubcomponent.Builder> onboardingActivitySubcomponentBuilderProvider =
      new Provider<OnboardingActivitySubcomponent.Builder>() {
        @Override
        public OnboardingActivitySubcomponent.Builder get() {
          return new OnboardingActivitySubcomponentBuilder();
        }
      };

  public Provider<UpgradeAccountActivitySubcomponent.Builder> upgradeAccountActivitySubcomponentBuilderProvider =
      new Provider<UpgradeAccountActivitySubcomponent.Builder>() {
        @Override
        public UpgradeAccountActivitySubcomponent.Builder get() {
          return new UpgradeAccountActivitySubcomponentBuilder();
        }
      };

  public Provider<FaqActivitySubcomponent.Builder> faqActivitySubcomponentBuilderProvider =
      new Provider<FaqActivitySubcomponent.Builder>() {
        @Override
        public FaqActivitySubcomponent.Builder get() {
          return new FaqActivitySubcomponentBuilder();
        }
      };

  public Provider<FeedbackActivitySubcomponent.Builder> feedbackActivitySubcomponentBuilderProvider =
      new Provider<FeedbackActivitySubcomponent.Builder>() {
        @Override
        public FeedbackActivitySubcomponent.Builder get() {
          return new FeedbackActivitySubcomponentBuilder();
        }
      };

  public Provider<PrivacyPolicyActivitySubcomponent.Builder> privacyPolicyActivitySubcomponentBuilderProvider =
      new Provider<PrivacyPolicyActivitySubcomponent.Builder>() {
        @Override
        public PrivacyPolicyActivitySubcomponent.Builder get() {
          return new PrivacyPolicyActivitySubcomponentBuilder();
        }
      };

  public Provider<CreateRoomActivitySubcomponent.Builder> createRoomActivitySubcomponentBuilderProvider =
      new Provider<CreateRoomActivitySubcomponent.Builder>() {
        @Override
        public CreateRoomActivitySubcomponent.Builder get() {
          return new CreateRoomActivitySubcomponentBuilder();
        }
      };

  /**
   * This provider and the next one are the only two entries of the broadcast receiver map built in
   * inject(SuperRemote).
   */
  public Provider<ReminderReceiverSubcomponent.Builder> reminderReceiverSubcomponentBuilderProvider =
      new Provider<ReminderReceiverSubcomponent.Builder>() {
        @Override
        public ReminderReceiverSubcomponent.Builder get() {
          return new ReminderReceiverSubcomponentBuilder();
        }
      };

  public Provider<ReminderStartupReceiverSubcomponent.Builder> reminderStartupReceiverSubcomponentBuilderProvider =
      new Provider<ReminderStartupReceiverSubcomponent.Builder>() {
        @Override
        public ReminderStartupReceiverSubcomponent.Builder get() {
          return new ReminderStartupReceiverSubcomponentBuilder();
        }
      };

  /**
   * This provider and remoteServiceSubcomponentBuilderProvider make up the service map. No content
   * provider builders exist, so that injector gets two empty maps.
   */
  public Provider<NotificationServiceSubcomponent.Builder> notificationServiceSubcomponentBuilderProvider =
      new Provider<NotificationServiceSubcomponent.Builder>() {
        @Override
        public NotificationServiceSubcomponent.Builder get() {
          return new NotificationServiceSubcomponentBuilder();
        }
      };

  public Provider<RemoteServiceSubcomponent.Builder> remoteServiceSubcomponentBuilderProvider =
      new Provider<RemoteServiceSubcomponent.Builder>() {
        @Override
        public RemoteServiceSubcomponent.Builder get() {
          return new RemoteServiceSubcomponentBuilder();
        }
      };

  /**
   * The eight builder providers from here to recommendationFragmentSubcomponentBuilderProvider
   * fill the support-fragment map. The plain fragment injector gets none of them.
   */
  public Provider<NowPlayingFragmentSubcomponent.Builder> nowPlayingFragmentSubcomponentBuilderProvider =
      new Provider<NowPlayingFragmentSubcomponent.Builder>() {
        @Override
        public NowPlayingFragmentSubcomponent.Builder get() {
          return new NowPlayingFragmentSubcomponentBuilder();
        }
      };

  public Provider<EpgFragmentSubcomponent.Builder> epgFragmentSubcomponentBuilderProvider =
      new Provider<EpgFragmentSubcomponent.Builder>() {
        @Override
        public EpgFragmentSubcomponent.Builder get() {
          return new EpgFragmentSubcomponentBuilder();
        }
      };

  /**
   * Registered under the v2 EpgFragment class, which has the same simple name as the imported
   * EpgFragment. The two classes are distinct map keys, each with its own builder.
   */
  public Provider<EpgFragmentV2Subcomponent.Builder> epgFragmentV2SubcomponentBuilderProvider =
      new Provider<EpgFragmentV2Subcomponent.Builder>() {
        @Override
        public EpgFragmentV2Subcomponent.Builder get() {
          return new EpgFragmentV2SubcomponentBuilder();
        }
      };

  public Provider<EpgPageFragmentSubcomponent.Builder> epgPageFragmentSubcomponentBuilderProvider =
      new Provider<EpgPageFragmentSubcomponent.Builder>() {
        @Override
        public EpgPageFragmentSubcomponent.Builder get() {
          return new EpgPageFragmentSubcomponentBuilder();
        }
      };

  public Provider<RemoteFragmentSubcomponent.Builder> remoteFragmentSubcomponentBuilderProvider =
      new Provider<RemoteFragmentSubcomponent.Builder>() {
        @Override
        public RemoteFragmentSubcomponent.Builder get() {
          return new RemoteFragmentSubcomponentBuilder();
        }
      };

  public Provider<ProfileFragmentSubcomponent.Builder> profileFragmentSubcomponentBuilderProvider =
      new Provider<ProfileFragmentSubcomponent.Builder>() {
        @Override
        public ProfileFragmentSubcomponent.Builder get() {
          return new ProfileFragmentSubcomponentBuilder();
        }
      };

  public Provider<RoomsFragmentSubcomponent.Builder> roomsFragmentSubcomponentBuilderProvider =
      new Provider<RoomsFragmentSubcomponent.Builder>() {
        @Override
        public RoomsFragmentSubcomponent.Builder get() {
          return new RoomsFragmentSubcomponentBuilder();
        }
      };

  public Provider<RecommendationFragmentSubcomponent.Builder> recommendationFragmentSubcomponentBuilderProvider =
      new Provider<RecommendationFragmentSubcomponent.Builder>() {
        @Override
        public RecommendationFragmentSubcomponent.Builder get() {
          return new RecommendationFragmentSubcomponentBuilder();
        }
      };

  /**
   * The fields below are filled only by initialize(). Except for syncWorkerFactory,
   * applicationProvider, roomsViewModelFactory and the two stored references, each holds a DoubleCheck
   * provider. That provider hands out one shared instance for the life of this component.
   */
  public Provider<SuperRemote> appProvider;

  /**
   * Shared by both Retrofit clients, the sync worker factory, the sync scheduler, the rooms
   * fragment and every ReminderWorker.Factory. A change made to this one mapper is therefore seen
   * by all of them.
   */
  public Provider<ObjectMapper> objectMapperProvider;

  /**
   * Most repositories and each DAO provider read this one database. Each DAO comes from a
   * databaseModule call on it, so the database is built before the first DAO is handed out.
   */
  public Provider<DciDatabase> databaseProvider;

  /**
   * Built from the app and the database. Read by the main Retrofit client, the sync status, user
   * profile and room repositories, the settings view model factory and the sign-in related
   * activities.
   */
  public Provider<AuthenticationHolder> authenticationHolderProvider;

  /**
   * The main API client. Unlike authApiClientProvider, it takes the authentication holder. It
   * backs the sync, service provider, room, EPG and search APIs.
   */
  public Provider<Retrofit> apiClientProvider;

  /**
   * Made from apiClientProvider by SyncServiceFactory. Its provider, not its value, is what
   * SyncWorkerFactory receives.
   */
  public Provider<SyncService> syncApiProvider;

  /**
   * Stored as is rather than wrapped in DoubleCheck. It is put directly into the worker map under
   * SyncWorker, as the same object on every call to inject(SuperRemote).
   */
  public SyncWorkerFactory syncWorkerFactory;

  public Provider<ServiceProviderApi> serviceProviderApiProvider;

  public Provider<SyncStatusDao> syncStatusDaoProvider;

  public Provider<SyncStatusRepository> syncStatusRepositoryProvider;

  public Provider<ProviderRepository> serviceProviderRepositoryProvider;

  /**
   * Holds the app.net DeviceFactory, a different type from the app.resources DeviceFactory in
   * deviceFactoryProvider. The app fragment factory, the remote fragment factory and
   * deviceFactoryProvider all take it.
   */
  public Provider<app.net.DeviceFactory> smartTVDeviceFactoryProvider;

  public Provider<InfraRedService> infraRedServiceProvider;

  public Provider<AppFragmentFactory> appFragmentFactoryProvider;

  /**
   * Built from the app. Its one consumer here is the remote fragment factory.
   */
  public Provider<DiscoveryService> discoveryServiceProvider;

  /**
   * Built over the shared InfraRedService. Used by the remote fragment factory,
   * deviceFactoryProvider, the service provider view model factory and the onboarding view model
   * factory.
   */
  public Provider<InfraRedDeviceFactory> infraRedDeviceFactoryProvider;

  public Provider<RemoteFragmentFactory> remoteFragmentFactoryProvider;

  public Provider<FragmentFactory> fragmentFactoryProvider;

  public Provider<UserProfileDao> userProfileDaoProvider;

  /**
   * Built from the authentication holder and its own DAO. It is the dependency most often handed
   * out here, to providers, view model factories and components alike.
   */
  public Provider<UserProfileRepository> userProfileRepositoryProvider;

  public Provider<AppSchedulers> appSchedulersProvider;

  /**
   * A second Retrofit client, built only from the app and the object mapper, with no
   * authentication holder. It backs authApiProvider, which the password reset and forgot password
   * activities receive.
   */
  public Provider<Retrofit> authApiClientProvider;

  public Provider<AuthenticationApi> authApiProvider;

  public Provider<AuthenticationService> authenticationServiceProvider;

  /**
   * Kept so the view model helper methods and subcomponent Impls can call it directly.
   * roomsViewModelFactory instead reads builder.viewModelModule each time it runs.
   */
  public ViewModelModule viewModelModule;

  /**
   * This is the same instance appProvider holds. The view model factory calls take it directly
   * instead of going through a provider.
   */
  public SuperRemote superRemote;

  /**
   * Not wrapped in DoubleCheck, so each get() goes back through ApplicationFactory. The room
   * repository is its only reader here.
   */
  public Provider<Application> applicationProvider;

  public Provider<RoomApi> roomApiProvider;

  /**
   * One SyncScheduler, built from the object mapper and shared by the room, channel and reminder
   * repositories.
   */
  public Provider<SyncScheduler> syncSchedulerProvider;

  /**
   * Its first get() pulls in the application, schedulers, database, room API, sync scheduler and
   * authentication holder. It also pulls in the user profile, sync status and service provider
   * repositories, building any of these that do not exist yet.
   */
  public Provider<RoomRepository> roomRepositoryProvider;

  /**
   * MessageSource from messageBusModule, used by MainActivity. The MessagePublisher in
   * messagePublisherProvider comes from the same module through a separate provider.
   */
  public Provider<MessageSource> messageSourceProvider;

  /**
   * Wrapping ConnectionStatusProvider.instance in DoubleCheck means MainActivity and
   * NotificationService receive the same ConnectionStatus.
   */
  public Provider<ConnectionStatus> connectionStatusProvider;

  /**
   * Unscoped: each get() calls provideSettingsViewModel again and returns a new factory. Only
   * roomsFragmentProvider reads it.
   */
  public Provider<ViewModelFactory<SettingsViewModel>> roomsViewModelFactory;

  /**
   * Scoped, so one RoomsFragment exists per component. SettingsActivity receives that same object
   * on every injection.
   */
  public Provider<RoomsFragment> roomsFragmentProvider;

  /**
   * A scoped ProfileFragment, made with its no-argument constructor and no fields set. Its
   * viewModelFactory is filled only when that fragment goes through the support-fragment injector.
   */
  public Provider<ProfileFragment> profileFragmentProvider;

  public Provider<ChannelRepository> channelRepositoryProvider;

  public Provider<EpgApi> epgApiProvider;

  public Provider<EpgRepository> epgRepositoryProvider;

  /**
   * Holds the ReminderTextFormatter built from the app. The reminder receiver, the reminders
   * activity and the reminder dialog builder share it.
   */
  public Provider<ReminderTextFormatter> timeFormatterProvider;

  public Provider<ReminderDao> reminderDaoProvider;

  public Provider<ReminderRepository> reminderRepositoryProvider;

  /**
   * Built from the user profile, room and EPG repositories plus the database. Its first get()
   * therefore also builds the room and EPG repository chains if they do not exist yet.
   */
  public Provider<PlaylistRepository> playlistRepositoryProvider;

  public Provider<LoggedInLifecycle> loggedInLifecycleProvider;

  public Provider<SearchApi> searchApiProvider;

  public Provider<app.resources.DeviceFactory> deviceFactoryProvider;

  /**
   * Combines roomRepositoryProvider with deviceFactoryProvider through appModule. RemoteService is
   * the only component that receives it.
   */
  public Provider<DeviceManagerFactory> deviceManagerFactoryProvider;

  public Provider<MessagePublisher> messagePublisherProvider;

  /**
   * One ChannelAdapter, shared by EpgFragment and by the content adapter, which takes it as a
   * constructor argument.
   */
  public Provider<ChannelAdapter> channelAdapterProvider;

  public Provider<ReminderDialogBuilder> reminderDialogBuilderProvider;

  /**
   * One ContentAdapter, shared by EpgFragment and EpgPageFragment. Building it needs the channel
   * adapter and the reminder dialog builder first.
   */
  public Provider<ContentAdapter> contentAdapterProvider;

  public Provider<ChangeLcnDialogBuilder> changeLcnDialogBuilderProvider;

  /**
   * Wraps the scoped reminder dialog builder. The v2 EpgFragment's reminderDialogBuilder field and
   * this builder's inner one are therefore the same object.
   */
  public Provider<EpgDetailsDialogBuilder> epgDetailsDialogBuilderProvider;

  /**
   * All graph wiring happens inside initialize(). After construction the providers can be used,
   * but the app's injectors stay unset until inject(SuperRemote) is called.
   */
  public AppComponent(Builder builder) {
    this.initialize(builder);
  }

  /**
   * Builds the providers in dependency order. Providers passed as constructor arguments, as with
   * SyncServiceFactory or AppFragmentFactoryProvider, take the field's current value, so that
   * field must be assigned on an earlier line. Lambda providers read fields through this when they
   * run, so their position does not matter. DoubleCheck defers creating each wrapped value to its
   * first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    SuperRemote app = builder.app;
    // The application instance is the one input checked here. A null app fails with
    // NullPointerException before any provider is built.
    Preconditions.checkNotNull(app, "instance cannot be null");
    // InstanceFactory returns this exact app on every get(), so it needs no DoubleCheck because
    // nothing is created.
    this.appProvider = InstanceFactory.create(app);
    this.objectMapperProvider = DoubleCheck.provider(new MapperFactory(builder.appModule));
    // DatabaseFactory is given appProvider, assigned just above. Swapping these two lines would
    // hand it a null provider.
    this.databaseProvider = DoubleCheck.provider(new DatabaseFactory(builder.appModule, appProvider));
    this.authenticationHolderProvider = DoubleCheck.provider(new AuthenticationHolderFactory(builder.appModule, appProvider, databaseProvider));
    // Lambda form: builder.dataModule is read when the client is first requested, not now. The
    // client is built from the object mapper and authentication holder that exist at that first
    // call.
    this.apiClientProvider = DoubleCheck.provider(() -> builder.dataModule.provideApiClient(appProvider.get(), objectMapperProvider.get(), authenticationHolderProvider.get()));
    this.syncApiProvider = DoubleCheck.provider(new SyncServiceFactory(builder.dataModule, apiClientProvider));
    // Takes the two providers, not their values. inject(SuperRemote) later puts this same object
    // into the worker map.
    this.syncWorkerFactory = new SyncWorkerFactory(syncApiProvider, objectMapperProvider);
    this.serviceProviderApiProvider = DoubleCheck.provider(new ServiceProviderApiFactory(builder.dataModule, apiClientProvider));
    this.syncStatusDaoProvider = DoubleCheck.provider(() -> builder.databaseModule.provideSyncStatusDao(databaseProvider.get()));
    // The first get() here builds the authentication holder and the sync status DAO, which itself
    // needs the database, unless an earlier get() already built them.
    this.syncStatusRepositoryProvider = DoubleCheck.provider(() -> new SyncStatusRepository(authenticationHolderProvider.get(), syncStatusDaoProvider.get()));
    // Reads syncStatusRepositoryProvider from the line above only when the lambda runs, not at
    // assignment.
    this.serviceProviderRepositoryProvider = DoubleCheck.provider(() -> new ProviderRepository(serviceProviderApiProvider.get(), databaseProvider.get(), syncStatusRepositoryProvider.get()));
    this.smartTVDeviceFactoryProvider = DoubleCheck.provider(new SmartTVDeviceFactoryProvider(builder.deviceModule, appProvider));
    this.infraRedServiceProvider = DoubleCheck.provider(new InfraRedServiceFactory(builder.deviceModule, appProvider));
    // Constructor arguments are taken now, so serviceProviderRepositoryProvider,
    // smartTVDeviceFactoryProvider and infraRedServiceProvider must already be assigned. They are,
    // on the three lines above.
    this.appFragmentFactoryProvider = DoubleCheck.provider(new AppFragmentFactoryProvider(builder.fragmentModule, serviceProviderRepositoryProvider, smartTVDeviceFactoryProvider, infraRedServiceProvider));
    this.discoveryServiceProvider = DoubleCheck.provider(new DiscoveryServiceFactory(builder.deviceModule, appProvider));
    this.infraRedDeviceFactoryProvider = DoubleCheck.provider(new InfraRedDeviceFactoryProvider(builder.deviceModule, infraRedServiceProvider));
    // Same ordering rule: discoveryServiceProvider and infraRedDeviceFactoryProvider are assigned
    // on the two lines above, and smartTVDeviceFactoryProvider earlier still.
    this.remoteFragmentFactoryProvider = DoubleCheck.provider(new RemoteFragmentFactoryProvider(builder.fragmentModule, discoveryServiceProvider, infraRedDeviceFactoryProvider, smartTVDeviceFactoryProvider));
    // One FragmentFactory is shared by every activity this component injects.
    this.fragmentFactoryProvider = DoubleCheck.provider(new FragmentFactoryProvider(builder.fragmentModule, appFragmentFactoryProvider, remoteFragmentFactoryProvider));
    this.userProfileDaoProvider = DoubleCheck.provider(() -> builder.databaseModule.provideUserProfileDao(databaseProvider.get()));
    this.userProfileRepositoryProvider = DoubleCheck.provider(() -> new UserProfileRepository(authenticationHolderProvider.get(), userProfileDaoProvider.get()));
    this.appSchedulersProvider = DoubleCheck.provider(new SchedulersFactory(builder.appModule));
    this.authApiClientProvider = DoubleCheck.provider(() -> builder.dataModule.provideAuthApiClient(appProvider.get(), objectMapperProvider.get()));
    this.authApiProvider = DoubleCheck.provider(new AuthenticationApiFactory(builder.dataModule, authApiClientProvider));
    // Both providers given here are assigned on the lines just above, and this constructor-style
    // factory takes them now.
    this.authenticationServiceProvider = DoubleCheck.provider(new AuthenticationServiceFactory(builder.appModule, appSchedulersProvider, authApiProvider));
    // Copied for the helper methods and Impls. The lambda in roomsViewModelFactory keeps reading
    // builder.viewModelModule instead.
    this.viewModelModule = builder.viewModelModule;
    this.superRemote = builder.app;
    this.applicationProvider = new ApplicationFactory(builder.appModule, appProvider);
    this.roomApiProvider = DoubleCheck.provider(new RoomApiFactory(builder.dataModule, apiClientProvider));
    this.syncSchedulerProvider = DoubleCheck.provider(new SyncSchedulerFactory(objectMapperProvider));
    // Every argument is fetched on this repository's first get(). That call builds whatever part
    // of the auth, database, API and sync chain does not exist yet.
    this.roomRepositoryProvider = DoubleCheck.provider(() -> new RoomRepository(applicationProvider.get(), appSchedulersProvider.get(), databaseProvider.get(), roomApiProvider.get(), syncSchedulerProvider.get(), authenticationHolderProvider.get(), userProfileRepositoryProvider.get(), syncStatusRepositoryProvider.get(), serviceProviderRepositoryProvider.get()));
    this.messageSourceProvider = DoubleCheck.provider(new MessageSourceFactory(builder.messageBusModule));
    this.connectionStatusProvider = DoubleCheck.provider(ConnectionStatusProvider.instance);
    // No DoubleCheck: every call asks builder.viewModelModule for a new settings view model
    // factory. Each factory wraps the shared schedulers, authentication holder, room repository
    // and user profile repository.
    this.roomsViewModelFactory = () -> builder.viewModelModule.provideSettingsViewModel(appSchedulersProvider.get(), authenticationHolderProvider.get(), roomRepositoryProvider.get(), userProfileRepositoryProvider.get());
    // The fragment is created and its factory and mapper are set inside the DoubleCheck lambda, so
    // this single RoomsFragment is filled once. RoomsFragmentSubcomponentImpl overwrites both
    // fields if the fragment later goes through the support-fragment map.
    this.roomsFragmentProvider = DoubleCheck.provider(() -> {
      RoomsFragment fragment = new RoomsFragment();
      fragment.factory = roomsViewModelFactory.get();
      fragment.mapper = objectMapperProvider.get();
      return fragment;
    });
    // Method reference: DoubleCheck calls ProfileFragment's no-argument constructor once and
    // caches the result.
    this.profileFragmentProvider = DoubleCheck.provider(ProfileFragment::new);
    // Uses the room API, with no separate channel API, along with the user profile and sync status
    // repositories, the sync scheduler and the database.
    this.channelRepositoryProvider = DoubleCheck.provider(() -> new ChannelRepository(userProfileRepositoryProvider.get(), syncStatusRepositoryProvider.get(), syncSchedulerProvider.get(), roomApiProvider.get(), databaseProvider.get()));
    // Built from the main client, so EPG calls go through the client that carries the
    // authentication holder.
    this.epgApiProvider = DoubleCheck.provider(() -> builder.dataModule.provideEpgApi(apiClientProvider.get()));
    this.epgRepositoryProvider = DoubleCheck.provider(() -> new EpgRepository(epgApiProvider.get(), syncStatusRepositoryProvider.get(), userProfileRepositoryProvider.get(), databaseProvider.get()));
    // ReminderTextFormatterFactory is constructor-style and needs appProvider, which is assigned
    // at the top of this method.
    this.timeFormatterProvider = DoubleCheck.provider(new ReminderTextFormatterFactory(appProvider));
    this.reminderDaoProvider = DoubleCheck.provider(() -> builder.databaseModule.provideReminderDao(databaseProvider.get()));
    this.reminderRepositoryProvider = DoubleCheck.provider(() -> new ReminderRepository(reminderDaoProvider.get(), databaseProvider.get(), syncSchedulerProvider.get()));
    // Its first get() also builds the room and EPG repositories if they are not built yet.
    this.playlistRepositoryProvider = DoubleCheck.provider(() -> new PlaylistRepository(userProfileRepositoryProvider.get(), roomRepositoryProvider.get(), epgRepositoryProvider.get(), databaseProvider.get()));
    this.loggedInLifecycleProvider = DoubleCheck.provider(() -> new LoggedInLifecycle(userProfileRepositoryProvider.get()));
    this.searchApiProvider = DoubleCheck.provider(() -> builder.dataModule.provideSearchApi(apiClientProvider.get()));
    // Combines the infrared and smart TV device factories, both assigned earlier, into the
    // app.resources DeviceFactory.
    this.deviceFactoryProvider = DoubleCheck.provider(new DeviceFactoryProvider(builder.deviceModule, infraRedDeviceFactoryProvider, smartTVDeviceFactoryProvider));
    // Needs deviceFactoryProvider from the line above, because this constructor takes the
    // providers now.
    this.deviceManagerFactoryProvider = DoubleCheck.provider(new DeviceManagerFactoryProvider(builder.appModule, roomRepositoryProvider, deviceFactoryProvider));
    this.messagePublisherProvider = DoubleCheck.provider(new MessagePublisherFactory(builder.messageBusModule));
    // The ChannelAdapter takes the app itself as its first argument, along with the channel and
    // user profile repositories and the message publisher.
    this.channelAdapterProvider = DoubleCheck.provider(() -> new ChannelAdapter(appProvider.get(), channelRepositoryProvider.get(), userProfileRepositoryProvider.get(), messagePublisherProvider.get()));
    this.reminderDialogBuilderProvider = DoubleCheck.provider(() -> new ReminderDialogBuilder(timeFormatterProvider.get(), reminderRepositoryProvider.get(), userProfileRepositoryProvider.get()));
    // Gets channelAdapterProvider's scoped value. The content adapter and EpgFragment's
    // channelAdapter field therefore hold the same ChannelAdapter.
    this.contentAdapterProvider = DoubleCheck.provider(() -> new ContentAdapter(channelAdapterProvider.get(), channelRepositoryProvider.get(), messagePublisherProvider.get(), reminderDialogBuilderProvider.get()));
    // ChangeLcnDialogBuilder needs nothing from the graph, yet DoubleCheck still makes it a single
    // shared instance.
    this.changeLcnDialogBuilderProvider = DoubleCheck.provider(ChangeLcnDialogBuilder::new);
    this.epgDetailsDialogBuilderProvider = DoubleCheck.provider(() -> new EpgDetailsDialogBuilder(reminderDialogBuilderProvider.get()));
  }

  /**
   * Each call builds a new RemoteViewModel factory from the app and the shared user profile and
   * room repositories. If the module returns null, the call throws NullPointerException with the
   * message shown instead of storing null.
   */
  private ViewModelFactory<RemoteViewModel> getRemoteViewModelFactory() {
    return Preconditions.checkNotNull(
        viewModelModule.provideRemoteViewModel(superRemote, userProfileRepositoryProvider.get(), roomRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a new user profile view model factory on each call. RegistrationActivity and
   * ProfileFragment each get their own factory object, though the repositories inside are shared.
   */
  private ViewModelFactory<UserProfileViewModel> getUserProfileViewModelFactory() {
    return Preconditions.checkNotNull(
        viewModelModule.provideUserProfileViewModelFactory(superRemote, userProfileRepositoryProvider.get(), roomRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Used by ConfigureRemoteActivity and CreateServiceProviderActivity. Each injection calls this
   * again, so the two activities never hold the same factory object.
   */
  private ViewModelFactory<ServiceProviderViewModel> getServiceProviderViewModelFactory() {
    return Preconditions.checkNotNull(
        viewModelModule.provideServiceProviderViewModel(serviceProviderRepositoryProvider.get(), roomRepositoryProvider.get(), infraRedDeviceFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Called by both EPG fragment Impls. For example, injecting EpgFragment and then the v2
   * EpgFragment calls provideEpgViewModelFactory twice. That gives two factory objects over one
   * shared user profile, channel and EPG repository.
   */
  private ViewModelFactory<EpgViewModel> getEpgViewModelFactory() {
    return Preconditions.checkNotNull(
        viewModelModule.provideEpgViewModelFactory(superRemote, userProfileRepositoryProvider.get(), channelRepositoryProvider.get(), epgRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Fills the app's injectors and worker factory, which stay unset until this runs. Each map is
   * keyed by class and holds builder providers, so looking up an instance's class yields a fresh
   * builder that seedInstance and build() turn into an Impl. The maps are rebuilt on every call,
   * but the builder providers and the scoped graph behind them stay the same.
   */
  @Override
  public void inject(SuperRemote instance) {
    // Sized for the 17 entries below: 17 / 0.75 + 1 = 23.67, cast to 23. LinkedHashMap rounds that
    // up to a table of 32 with a resize threshold of 24, so all 17 entries fit without rehashing.
    Map activityMap = new LinkedHashMap<>((int) (17 / 0.75F + 1.0F));
    activityMap.put(DispatcherActivity.class, dispatcherActivitySubcomponentBuilderProvider);
    activityMap.put(AuthenticationActivity.class, authenticationActivitySubcomponentBuilderProvider);
    activityMap.put(ForgotPasswordActivity.class, forgotPasswordActivitySubcomponentBuilderProvider);
    activityMap.put(PasswordResetActivity.class, passwordResetActivitySubcomponentBuilderProvider);
    activityMap.put(RegistrationActivity.class, registrationActivitySubcomponentBuilderProvider);
    activityMap.put(MainActivity.class, mainActivitySubcomponentBuilderProvider);
    activityMap.put(CreateServiceProviderActivity.class, createServiceProviderActivitySubcomponentBuilderProvider);
    activityMap.put(ConfigureRemoteActivity.class, configureRemoteActivitySubcomponentBuilderProvider);
    activityMap.put(SettingsActivity.class, settingsActivitySubcomponentBuilderProvider);
    activityMap.put(ContentChangedActivity.class, contentChangedActivitySubcomponentBuilderProvider);
    activityMap.put(RemindersActivity.class, remindersActivitySubcomponentBuilderProvider);
    activityMap.put(OnboardingActivity.class, onboardingActivitySubcomponentBuilderProvider);
    activityMap.put(UpgradeAccountActivity.class, upgradeAccountActivitySubcomponentBuilderProvider);
    activityMap.put(FaqActivity.class, faqActivitySubcomponentBuilderProvider);
    activityMap.put(FeedbackActivity.class, feedbackActivitySubcomponentBuilderProvider);
    activityMap.put(PrivacyPolicyActivity.class, privacyPolicyActivitySubcomponentBuilderProvider);
    activityMap.put(CreateRoomActivity.class, createRoomActivitySubcomponentBuilderProvider);
    // With entries present, the unmodifiable view is what gets passed. Collections.emptyMap() is
    // used only for a map that was left empty.
    Map activityInjectors = activityMap.size() != 0 ? Collections.unmodifiableMap(activityMap) : Collections.emptyMap();
    // The second map, for injectors keyed by class-name strings, is empty in every call here.
    // Lookups therefore go through the class-keyed map alone.
    instance.activityInjector = DispatchingAndroidInjector_Factory.newInstance(activityInjectors, Collections.emptyMap());
    // A capacity of 3 gives a table of 4 with a threshold of 3, which is enough for the two
    // receivers.
    Map receiverMap = new LinkedHashMap<>(3);
    receiverMap.put(ReminderReceiver.class, reminderReceiverSubcomponentBuilderProvider);
    receiverMap.put(ReminderStartupReceiver.class, reminderStartupReceiverSubcomponentBuilderProvider);
    Map receiverInjectors = receiverMap.size() != 0 ? Collections.unmodifiableMap(receiverMap) : Collections.emptyMap();
    instance.broadcastReceiverInjector = DispatchingAndroidInjector_Factory.newInstance(receiverInjectors, Collections.emptyMap());
    // This injector gets no entries; every fragment subcomponent goes into the support-fragment
    // map further down.
    Map fragmentInjectors = Collections.emptyMap();
    instance.fragmentInjector = DispatchingAndroidInjector_Factory.newInstance(fragmentInjectors, Collections.emptyMap());
    Map serviceMap = new LinkedHashMap<>(3);
    serviceMap.put(NotificationService.class, notificationServiceSubcomponentBuilderProvider);
    serviceMap.put(RemoteService.class, remoteServiceSubcomponentBuilderProvider);
    Map serviceInjectors = serviceMap.size() != 0 ? Collections.unmodifiableMap(serviceMap) : Collections.emptyMap();
    instance.serviceInjector = DispatchingAndroidInjector_Factory.newInstance(serviceInjectors, Collections.emptyMap());
    Map contentProviderInjectors = Collections.emptyMap();
    instance.contentProviderInjector = DispatchingAndroidInjector_Factory.newInstance(contentProviderInjectors, Collections.emptyMap());
    // setInjected() runs after the activity, receiver, fragment, service and content provider
    // injectors are set. supportFragmentInjector and workerFactory are assigned only after it.
    instance.setInjected();
    // 8 / 0.75 + 1 = 11.67, cast to 11. LinkedHashMap rounds that to a table of 16 with a
    // threshold of 12, which leaves room for the 8 entries.
    Map supportFragmentMap = new LinkedHashMap<>((int) (8 / 0.75F + 1.0F));
    supportFragmentMap.put(NowPlayingFragment.class, nowPlayingFragmentSubcomponentBuilderProvider);
    supportFragmentMap.put(EpgFragment.class, epgFragmentSubcomponentBuilderProvider);
    // Fully qualified because the simple name EpgFragment already refers to the other imported
    // fragment. Each class gets its own key and builder.
    supportFragmentMap.put(pl.com.obralio.dci.activities.epg.v2.EpgFragment.class, epgFragmentV2SubcomponentBuilderProvider);
    supportFragmentMap.put(EpgPageFragment.class, epgPageFragmentSubcomponentBuilderProvider);
    supportFragmentMap.put(RemoteFragment.class, remoteFragmentSubcomponentBuilderProvider);
    supportFragmentMap.put(ProfileFragment.class, profileFragmentSubcomponentBuilderProvider);
    supportFragmentMap.put(RoomsFragment.class, roomsFragmentSubcomponentBuilderProvider);
    supportFragmentMap.put(RecommendationFragment.class, recommendationFragmentSubcomponentBuilderProvider);
    Map supportFragmentInjectors = supportFragmentMap.size() != 0 ? Collections.unmodifiableMap(supportFragmentMap) : Collections.emptyMap();
    instance.supportFragmentInjector = DispatchingAndroidInjector_Factory.newInstance(supportFragmentInjectors, Collections.emptyMap());
    // SyncWorker and ReminderWorker take what they need from the graph; WorkManager builds any other worker itself.
    Map workerMap = new LinkedHashMap<>(3);
    workerMap.put(SyncWorker.class, syncWorkerFactory);
    // The cast makes the lambda a Provider<ChildWorkerFactory>. Every get() builds a new
    // ReminderWorker.Factory over the shared object mapper and reminder DAO.
    workerMap.put(ReminderWorker.class, (Provider<ChildWorkerFactory>) () -> new ReminderWorker.Factory(objectMapperProvider.get(), reminderDaoProvider.get()));
    // AppWorkerFactory receives the modifiable LinkedHashMap itself, not an unmodifiable view like
    // the injector maps get.
    instance.workerFactory = new AppWorkerFactory(workerMap);
  }

  /**
   * Built once per RecommendationFragment injection. Its inject sets no fields, so such a fragment
   * receives nothing from this component.
   */
  public final class RecommendationFragmentSubcomponentImpl implements RecommendationFragmentSubcomponent {
    public RecommendationFragmentSubcomponentImpl(RecommendationFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(RecommendationFragment instance) {
    }
  }

  /**
   * Every subcomponent builder below follows this pattern. seedInstance rejects null with
   * NullPointerException, and build() throws IllegalStateException naming the class if no seed was
   * given. The seed is checked, but the Impl does not read the builder, so injection only ever
   * draws on this component's shared providers.
   */
  public final class RecommendationFragmentSubcomponentBuilder extends RecommendationFragmentSubcomponent.Builder {
    public RecommendationFragment seedInstance;

    @Override
    public RecommendationFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RecommendationFragment.class.getCanonicalName() + " must be set");
      }
      return new RecommendationFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RecommendationFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Sets a new settings view model factory on each call, taken straight from viewModelModule, plus
   * the shared object mapper. These replace whatever the fragment held, including the values
   * roomsFragmentProvider set on its single instance.
   */
  public final class RoomsFragmentSubcomponentImpl implements RoomsFragmentSubcomponent {
    public RoomsFragmentSubcomponentImpl(RoomsFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(RoomsFragment instance) {
      instance.factory = viewModelModule.provideSettingsViewModel(appSchedulersProvider.get(),
          authenticationHolderProvider.get(), roomRepositoryProvider.get(), userProfileRepositoryProvider.get());
      instance.mapper = objectMapperProvider.get();
    }
  }

  public final class RoomsFragmentSubcomponentBuilder extends RoomsFragmentSubcomponent.Builder {
    public RoomsFragment seedInstance;

    @Override
    public RoomsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RoomsFragment.class.getCanonicalName() + " must be set");
      }
      return new RoomsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RoomsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * ProfileFragment gets the view-model factory of the signed-in profile, as RegistrationActivity does.
   */
  public final class ProfileFragmentSubcomponentImpl implements ProfileFragmentSubcomponent {
    public ProfileFragmentSubcomponentImpl(ProfileFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ProfileFragment instance) {
      // getUserProfileViewModelFactory builds a new factory here, so each ProfileFragment
      // injection replaces the fragment's factory object.
      instance.viewModelFactory = getUserProfileViewModelFactory();
    }
  }

  public final class ProfileFragmentSubcomponentBuilder extends ProfileFragmentSubcomponent.Builder {
    public ProfileFragment seedInstance;

    @Override
    public ProfileFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProfileFragment.class.getCanonicalName() + " must be set");
      }
      return new ProfileFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ProfileFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * RemoteFragment is registered in the support-fragment map, but its inject sets no fields.
   */
  public final class RemoteFragmentSubcomponentImpl implements RemoteFragmentSubcomponent {
    public RemoteFragmentSubcomponentImpl(RemoteFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(RemoteFragment instance) {
    }
  }

  public final class RemoteFragmentSubcomponentBuilder extends RemoteFragmentSubcomponent.Builder {
    public RemoteFragment seedInstance;

    @Override
    public RemoteFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RemoteFragment.class.getCanonicalName() + " must be set");
      }
      return new RemoteFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RemoteFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * EpgPageFragment receives only the shared ContentAdapter, the same one EpgFragment gets.
   */
  public final class EpgPageFragmentSubcomponentImpl implements EpgPageFragmentSubcomponent {
    public EpgPageFragmentSubcomponentImpl(EpgPageFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(EpgPageFragment instance) {
      instance.contentAdapter = contentAdapterProvider.get();
    }
  }

  public final class EpgPageFragmentSubcomponentBuilder extends EpgPageFragmentSubcomponent.Builder {
    public EpgPageFragment seedInstance;

    @Override
    public EpgPageFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EpgPageFragment.class.getCanonicalName() + " must be set");
      }
      return new EpgPageFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EpgPageFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Injects seven fields into the v2 EpgFragment. Every field except factory comes from a scoped
   * provider, so those objects are shared with every other component that holds them.
   */
  public final class EpgFragmentV2SubcomponentImpl implements EpgFragmentV2Subcomponent {
    public EpgFragmentV2SubcomponentImpl(EpgFragmentV2SubcomponentBuilder builder) {
    }

    @Override
    public void inject(pl.com.obralio.dci.activities.epg.v2.EpgFragment instance) {
      // factory is new on each injection through getEpgViewModelFactory. The fields set below are
      // the component's shared single instances.
      instance.factory = getEpgViewModelFactory();
      instance.channelRepository = channelRepositoryProvider.get();
      instance.messageService = messagePublisherProvider.get();
      instance.userProfileRepository = userProfileRepositoryProvider.get();
      instance.changeLcnDialogBuilder = changeLcnDialogBuilderProvider.get();
      instance.reminderDialogBuilder = reminderDialogBuilderProvider.get();
      // Its inner reminder dialog builder is the same object that was just set on
      // reminderDialogBuilder above.
      instance.epgDetailsDialogBuilder = epgDetailsDialogBuilderProvider.get();
    }
  }

  public final class EpgFragmentV2SubcomponentBuilder extends EpgFragmentV2Subcomponent.Builder {
    public pl.com.obralio.dci.activities.epg.v2.EpgFragment seedInstance;

    @Override
    public EpgFragmentV2Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(pl.com.obralio.dci.activities.epg.v2.EpgFragment.class.getCanonicalName() + " must be set");
      }
      return new EpgFragmentV2SubcomponentImpl(this);
    }

    @Override
    public void seedInstance(pl.com.obralio.dci.activities.epg.v2.EpgFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * This EpgFragment gets the shared channel and content adapters plus a new EPG view model
   * factory.
   */
  public final class EpgFragmentSubcomponentImpl implements EpgFragmentSubcomponent {
    public EpgFragmentSubcomponentImpl(EpgFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(EpgFragment instance) {
      instance.channelAdapter = channelAdapterProvider.get();
      instance.contentAdapter = contentAdapterProvider.get();
      instance.viewModelFactory = getEpgViewModelFactory();
    }
  }

  public final class EpgFragmentSubcomponentBuilder extends EpgFragmentSubcomponent.Builder {
    public EpgFragment seedInstance;

    @Override
    public EpgFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EpgFragment.class.getCanonicalName() + " must be set");
      }
      return new EpgFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EpgFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * NowPlayingFragment's factory is built from the app and the playlist repository. The playlist
   * repository's first get() also builds the room and EPG repositories.
   */
  public final class NowPlayingFragmentSubcomponentImpl implements NowPlayingFragmentSubcomponent {
    public NowPlayingFragmentSubcomponentImpl(NowPlayingFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(NowPlayingFragment instance) {
      // Built inline and null-checked like the helper methods, so every fragment injected gets a
      // new factory.
      instance.viewModelFactory = Preconditions.checkNotNull(
          viewModelModule.provideNowPlayingViewModel(superRemote, playlistRepositoryProvider.get()),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  public final class NowPlayingFragmentSubcomponentBuilder extends NowPlayingFragmentSubcomponent.Builder {
    public NowPlayingFragment seedInstance;

    @Override
    public NowPlayingFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(NowPlayingFragment.class.getCanonicalName() + " must be set");
      }
      return new NowPlayingFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(NowPlayingFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * RemoteService receives six shared objects. It is the only component that receives
   * deviceFactory and deviceManagerFactory.
   */
  public final class RemoteServiceSubcomponentImpl implements RemoteServiceSubcomponent {
    public RemoteServiceSubcomponentImpl(RemoteServiceSubcomponentBuilder builder) {
    }

    @Override
    public void inject(RemoteService instance) {
      // This is the app.resources DeviceFactory from deviceFactoryProvider, the same provider that
      // deviceManagerFactoryProvider was given.
      instance.deviceFactory = deviceFactoryProvider.get();
      instance.infraRedService = infraRedServiceProvider.get();
      instance.userProfileRepository = userProfileRepositoryProvider.get();
      instance.roomRepository = roomRepositoryProvider.get();
      instance.playlistRepository = playlistRepositoryProvider.get();
      instance.deviceManagerFactory = deviceManagerFactoryProvider.get();
    }
  }

  public final class RemoteServiceSubcomponentBuilder extends RemoteServiceSubcomponent.Builder {
    public RemoteService seedInstance;

    @Override
    public RemoteServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RemoteService.class.getCanonicalName() + " must be set");
      }
      return new RemoteServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RemoteService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Only this service and MainActivity receive connectionStatus. Only this service receives the
   * search API and the logged-in lifecycle.
   */
  public final class NotificationServiceSubcomponentImpl implements NotificationServiceSubcomponent {
    public NotificationServiceSubcomponentImpl(NotificationServiceSubcomponentBuilder builder) {
    }

    @Override
    public void inject(NotificationService instance) {
      instance.mUserProfileRepository = userProfileRepositoryProvider.get();
      instance.mPlaylistRepository = playlistRepositoryProvider.get();
      instance.mChannelRepository = channelRepositoryProvider.get();
      instance.mConnectionStatus = connectionStatusProvider.get();
      instance.mLoggedInLifecycle = loggedInLifecycleProvider.get();
      instance.searchApi = searchApiProvider.get();
    }
  }

  public final class NotificationServiceSubcomponentBuilder extends NotificationServiceSubcomponent.Builder {
    public NotificationService seedInstance;

    @Override
    public NotificationServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(NotificationService.class.getCanonicalName() + " must be set");
      }
      return new NotificationServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(NotificationService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * The startup receiver gets only the shared reminder DAO. ReminderReceiver, the reminder
   * repository and each ReminderWorker.Factory use that same DAO.
   */
  public final class ReminderStartupReceiverSubcomponentImpl implements ReminderStartupReceiverSubcomponent {
    public ReminderStartupReceiverSubcomponentImpl(ReminderStartupReceiverSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ReminderStartupReceiver instance) {
      instance.dao = reminderDaoProvider.get();
    }
  }

  public final class ReminderStartupReceiverSubcomponentBuilder extends ReminderStartupReceiverSubcomponent.Builder {
    public ReminderStartupReceiver seedInstance;

    @Override
    public ReminderStartupReceiverSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ReminderStartupReceiver.class.getCanonicalName() + " must be set");
      }
      return new ReminderStartupReceiverSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ReminderStartupReceiver instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * ReminderReceiver gets the shared DAO and the ReminderTextFormatter that RemindersActivity also
   * holds.
   */
  public final class ReminderReceiverSubcomponentImpl implements ReminderReceiverSubcomponent {
    public ReminderReceiverSubcomponentImpl(ReminderReceiverSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ReminderReceiver instance) {
      instance.dao = reminderDaoProvider.get();
      instance.timeFormatter = timeFormatterProvider.get();
    }
  }

  public final class ReminderReceiverSubcomponentBuilder extends ReminderReceiverSubcomponent.Builder {
    public ReminderReceiver seedInstance;

    @Override
    public ReminderReceiverSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ReminderReceiver.class.getCanonicalName() + " must be set");
      }
      return new ReminderReceiverSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ReminderReceiver instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * CreateRoomActivity's view model factory draws on the user profile, service provider and room
   * repositories. If the module returns null, the call throws NullPointerException with the
   * message given.
   */
  public final class CreateRoomActivitySubcomponentImpl implements CreateRoomActivitySubcomponent {
    public CreateRoomActivitySubcomponentImpl(CreateRoomActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(CreateRoomActivity instance) {
      // The view model factory is built fresh on each injection. fragmentFactory is the shared
      // instance.
      instance.fragmentFactory = fragmentFactoryProvider.get();
      instance.viewModelFactory = Preconditions.checkNotNull(
          viewModelModule.provideCreateRoomViewModel(userProfileRepositoryProvider.get(), serviceProviderRepositoryProvider.get(), roomRepositoryProvider.get()),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  public final class CreateRoomActivitySubcomponentBuilder extends CreateRoomActivitySubcomponent.Builder {
    public CreateRoomActivity seedInstance;

    @Override
    public CreateRoomActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CreateRoomActivity.class.getCanonicalName() + " must be set");
      }
      return new CreateRoomActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CreateRoomActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  public final class PrivacyPolicyActivitySubcomponentImpl implements PrivacyPolicyActivitySubcomponent {
    public PrivacyPolicyActivitySubcomponentImpl(PrivacyPolicyActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(PrivacyPolicyActivity instance) {
      // Like every activity here, this receives the single shared FragmentFactory.
      instance.fragmentFactory = fragmentFactoryProvider.get();
    }
  }

  public final class PrivacyPolicyActivitySubcomponentBuilder extends PrivacyPolicyActivitySubcomponent.Builder {
    public PrivacyPolicyActivity seedInstance;

    @Override
    public PrivacyPolicyActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PrivacyPolicyActivity.class.getCanonicalName() + " must be set");
      }
      return new PrivacyPolicyActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PrivacyPolicyActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * FeedbackActivity, like FaqActivity and PrivacyPolicyActivity, receives only the shared
   * FragmentFactory.
   */
  public final class FeedbackActivitySubcomponentImpl implements FeedbackActivitySubcomponent {
    public FeedbackActivitySubcomponentImpl(FeedbackActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(FeedbackActivity instance) {
      instance.fragmentFactory = fragmentFactoryProvider.get();
    }
  }

  public final class FeedbackActivitySubcomponentBuilder extends FeedbackActivitySubcomponent.Builder {
    public FeedbackActivity seedInstance;

    @Override
    public FeedbackActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FeedbackActivity.class.getCanonicalName() + " must be set");
      }
      return new FeedbackActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FeedbackActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  public final class FaqActivitySubcomponentImpl implements FaqActivitySubcomponent {
    public FaqActivitySubcomponentImpl(FaqActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(FaqActivity instance) {
      instance.fragmentFactory = fragmentFactoryProvider.get();
    }
  }

  public final class FaqActivitySubcomponentBuilder extends FaqActivitySubcomponent.Builder {
    public FaqActivity seedInstance;

    @Override
    public FaqActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FaqActivity.class.getCanonicalName() + " must be set");
      }
      return new FaqActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FaqActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * UpgradeAccountActivity gets the same four objects as AuthenticationActivity: the fragment
   * factory, the authentication service, the authentication holder and the user profile
   * repository.
   */
  public final class UpgradeAccountActivitySubcomponentImpl implements UpgradeAccountActivitySubcomponent {
    public UpgradeAccountActivitySubcomponentImpl(UpgradeAccountActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(UpgradeAccountActivity instance) {
      instance.fragmentFactory = fragmentFactoryProvider.get();
      instance.authenticationService = authenticationServiceProvider.get();
      instance.authenticationHolder = authenticationHolderProvider.get();
      instance.userProfileRepository = userProfileRepositoryProvider.get();
    }
  }

  public final class UpgradeAccountActivitySubcomponentBuilder extends UpgradeAccountActivitySubcomponent.Builder {
    public UpgradeAccountActivity seedInstance;

    @Override
    public UpgradeAccountActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(UpgradeAccountActivity.class.getCanonicalName() + " must be set");
      }
      return new UpgradeAccountActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UpgradeAccountActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * OnboardingActivity's factory takes more inputs than any other view model factory here. It uses
   * the app, the service provider repository, the authentication service and holder, the user
   * profile and room repositories, the infrared service and the infrared device factory.
   */
  public final class OnboardingActivitySubcomponentImpl implements OnboardingActivitySubcomponent {
    public OnboardingActivitySubcomponentImpl(OnboardingActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(OnboardingActivity instance) {
      instance.fragmentFactory = fragmentFactoryProvider.get();
      instance.viewModelFactory = Preconditions.checkNotNull(
          viewModelModule.provideOnboardingViewModel(superRemote, serviceProviderRepositoryProvider.get(),
              authenticationServiceProvider.get(), authenticationHolderProvider.get(), userProfileRepositoryProvider.get(),
              roomRepositoryProvider.get(), infraRedServiceProvider.get(), infraRedDeviceFactoryProvider.get()),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  public final class OnboardingActivitySubcomponentBuilder extends OnboardingActivitySubcomponent.Builder {
    public OnboardingActivity seedInstance;

    @Override
    public OnboardingActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(OnboardingActivity.class.getCanonicalName() + " must be set");
      }
      return new OnboardingActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OnboardingActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * RemindersActivity holds the shared ReminderTextFormatter and a new reminders view model
   * factory built over the user profile and reminder repositories.
   */
  public final class RemindersActivitySubcomponentImpl implements RemindersActivitySubcomponent {
    public RemindersActivitySubcomponentImpl(RemindersActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(RemindersActivity instance) {
      instance.fragmentFactory = fragmentFactoryProvider.get();
      instance.timeFormatter = timeFormatterProvider.get();
      instance.viewModelFactory = Preconditions.checkNotNull(
          viewModelModule.provideRemindersViewModel(superRemote, userProfileRepositoryProvider.get(), reminderRepositoryProvider.get()),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  public final class RemindersActivitySubcomponentBuilder extends RemindersActivitySubcomponent.Builder {
    public RemindersActivity seedInstance;

    @Override
    public RemindersActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RemindersActivity.class.getCanonicalName() + " must be set");
      }
      return new RemindersActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RemindersActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * The content-changed factory uses the same inputs as getEpgViewModelFactory: the app and the
   * user profile, channel and EPG repositories.
   */
  public final class ContentChangedActivitySubcomponentImpl implements ContentChangedActivitySubcomponent {
    public ContentChangedActivitySubcomponentImpl(ContentChangedActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(ContentChangedActivity instance) {
      instance.fragmentFactory = fragmentFactoryProvider.get();
      instance.factory = Preconditions.checkNotNull(
          viewModelModule.provideContentChangedViewModel(superRemote, userProfileRepositoryProvider.get(), channelRepositoryProvider.get(), epgRepositoryProvider.get()),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  public final class ContentChangedActivitySubcomponentBuilder extends ContentChangedActivitySubcomponent.Builder {
    public ContentChangedActivity seedInstance;

    @Override
    public ContentChangedActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContentChangedActivity.class.getCanonicalName() + " must be set");
      }
      return new ContentChangedActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContentChangedActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * SettingsActivity receives the scoped RoomsFragment and ProfileFragment, so every
   * SettingsActivity injection gets the same two fragment objects instead of new ones.
   */
  public final class SettingsActivitySubcomponentImpl implements SettingsActivitySubcomponent {
    public SettingsActivitySubcomponentImpl(SettingsActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(SettingsActivity instance) {
      instance.fragmentFactory = fragmentFactoryProvider.get();
      instance.roomsFragment = roomsFragmentProvider.get();
      instance.profileFragment = profileFragmentProvider.get();
    }
  }

  public final class SettingsActivitySubcomponentBuilder extends SettingsActivitySubcomponent.Builder {
    public SettingsActivity seedInstance;

    @Override
    public SettingsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SettingsActivity.class.getCanonicalName() + " must be set");
      }
      return new SettingsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SettingsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * ConfigureRemoteActivity and CreateServiceProviderActivity both call
   * getServiceProviderViewModelFactory, which needs the infrared device factory and the service
   * provider and room repositories.
   */
  public final class ConfigureRemoteActivitySubcomponentImpl implements ConfigureRemoteActivitySubcomponent {
    public ConfigureRemoteActivitySubcomponentImpl(ConfigureRemoteActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(ConfigureRemoteActivity instance) {
      instance.fragmentFactory = fragmentFactoryProvider.get();
      instance.factory = getServiceProviderViewModelFactory();
    }
  }

  public final class ConfigureRemoteActivitySubcomponentBuilder extends ConfigureRemoteActivitySubcomponent.Builder {
    public ConfigureRemoteActivity seedInstance;

    @Override
    public ConfigureRemoteActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ConfigureRemoteActivity.class.getCanonicalName() + " must be set");
      }
      return new ConfigureRemoteActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ConfigureRemoteActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Also receives the shared InfraRedService, the same one whose provider the infrared device
   * factory was built from.
   */
  public final class CreateServiceProviderActivitySubcomponentImpl implements CreateServiceProviderActivitySubcomponent {
    public CreateServiceProviderActivitySubcomponentImpl(CreateServiceProviderActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(CreateServiceProviderActivity instance) {
      instance.fragmentFactory = fragmentFactoryProvider.get();
      instance.infraRedService = infraRedServiceProvider.get();
      instance.viewModelFactory = getServiceProviderViewModelFactory();
    }
  }

  public final class CreateServiceProviderActivitySubcomponentBuilder extends CreateServiceProviderActivitySubcomponent.Builder {
    public CreateServiceProviderActivity seedInstance;

    @Override
    public CreateServiceProviderActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CreateServiceProviderActivity.class.getCanonicalName() + " must be set");
      }
      return new CreateServiceProviderActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CreateServiceProviderActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * MainActivity pulls the message source, the connection status and the authentication holder
   * from the graph, along with a new RemoteViewModel factory.
   */
  public final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    public MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(MainActivity instance) {
      instance.fragmentFactory = fragmentFactoryProvider.get();
      instance.authenticationHolder = authenticationHolderProvider.get();
      instance.messageSource = messageSourceProvider.get();
      instance.connectionStatus = connectionStatusProvider.get();
      instance.viewModelFactory = getRemoteViewModelFactory();
    }
  }

  public final class MainActivitySubcomponentBuilder extends MainActivitySubcomponent.Builder {
    public MainActivity seedInstance;

    @Override
    public MainActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * RegistrationActivity shares the authentication service and holder with the other sign-in
   * activities. Its view model factory comes from getUserProfileViewModelFactory.
   */
  public final class RegistrationActivitySubcomponentImpl implements RegistrationActivitySubcomponent {
    public RegistrationActivitySubcomponentImpl(RegistrationActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(RegistrationActivity instance) {
      instance.fragmentFactory = fragmentFactoryProvider.get();
      instance.authenticationService = authenticationServiceProvider.get();
      instance.authenticationHolder = authenticationHolderProvider.get();
      instance.viewModelFactory = getUserProfileViewModelFactory();
    }
  }

  public final class RegistrationActivitySubcomponentBuilder extends RegistrationActivitySubcomponent.Builder {
    public RegistrationActivity seedInstance;

    @Override
    public RegistrationActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RegistrationActivity.class.getCanonicalName() + " must be set");
      }
      return new RegistrationActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RegistrationActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * PasswordResetActivity and ForgotPasswordActivity get the AuthenticationApi built on the client
   * without the authentication holder. It goes into the field api here and into authApi there.
   */
  public final class PasswordResetActivitySubcomponentImpl implements PasswordResetActivitySubcomponent {
    public PasswordResetActivitySubcomponentImpl(PasswordResetActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(PasswordResetActivity instance) {
      instance.fragmentFactory = fragmentFactoryProvider.get();
      instance.api = authApiProvider.get();
    }
  }

  public final class PasswordResetActivitySubcomponentBuilder extends PasswordResetActivitySubcomponent.Builder {
    public PasswordResetActivity seedInstance;

    @Override
    public PasswordResetActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PasswordResetActivity.class.getCanonicalName() + " must be set");
      }
      return new PasswordResetActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PasswordResetActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  public final class ForgotPasswordActivitySubcomponentImpl implements ForgotPasswordActivitySubcomponent {
    public ForgotPasswordActivitySubcomponentImpl(ForgotPasswordActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(ForgotPasswordActivity instance) {
      instance.fragmentFactory = fragmentFactoryProvider.get();
      instance.authApi = authApiProvider.get();
    }
  }

  public final class ForgotPasswordActivitySubcomponentBuilder extends ForgotPasswordActivitySubcomponent.Builder {
    public ForgotPasswordActivity seedInstance;

    @Override
    public ForgotPasswordActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ForgotPasswordActivity.class.getCanonicalName() + " must be set");
      }
      return new ForgotPasswordActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ForgotPasswordActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  public final class AuthenticationActivitySubcomponentImpl implements AuthenticationActivitySubcomponent {
    public AuthenticationActivitySubcomponentImpl(AuthenticationActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(AuthenticationActivity instance) {
      instance.fragmentFactory = fragmentFactoryProvider.get();
      instance.authenticationService = authenticationServiceProvider.get();
      instance.authenticationHolder = authenticationHolderProvider.get();
      instance.userProfileRepository = userProfileRepositoryProvider.get();
    }
  }

  public final class AuthenticationActivitySubcomponentBuilder extends AuthenticationActivitySubcomponent.Builder {
    public AuthenticationActivity seedInstance;

    @Override
    public AuthenticationActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AuthenticationActivity.class.getCanonicalName() + " must be set");
      }
      return new AuthenticationActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AuthenticationActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * DispatcherActivity needs no view model factory. Apart from the FragmentFactory, it receives
   * only the shared user profile repository.
   */
  public final class DispatcherActivitySubcomponentImpl implements DispatcherActivitySubcomponent {
    public DispatcherActivitySubcomponentImpl(DispatcherActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(DispatcherActivity instance) {
      instance.fragmentFactory = fragmentFactoryProvider.get();
      instance.userProfileRepository = userProfileRepositoryProvider.get();
    }
  }

  public final class DispatcherActivitySubcomponentBuilder extends DispatcherActivitySubcomponent.Builder {
    public DispatcherActivity seedInstance;

    @Override
    public DispatcherActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DispatcherActivity.class.getCanonicalName() + " must be set");
      }
      return new DispatcherActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DispatcherActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * The public fields are filled directly before new AppComponent(builder). app must be set,
   * and the modules are passed on as they stand. The constructor reads every field once, so
   * reassigning a field afterwards has no effect on a component already built.
   */
  public static final class Builder implements AppInjector.Builder {
    /**
     * Passed at construction to the mapper, database, authentication holder, schedulers,
     * authentication service, application and device manager factories.
     */
    public AppModule appModule;

    /**
     * The Retrofit, EPG and search lambdas in initialize() read this when each is first requested.
     * The constructor-style API factories read it at construction.
     */
    public DataModule dataModule;

    /**
     * Read only inside initialize()'s DAO lambdas, at the first get() of each DAO provider.
     */
    public DatabaseModule databaseModule;

    public DeviceModule deviceModule;

    public FragmentModule fragmentModule;

    /**
     * Copied into the component's viewModelModule field, and also read by roomsViewModelFactory
     * each time that provider runs.
     */
    public ViewModelModule viewModelModule;

    public MessageBusModule messageBusModule;

    public SuperRemote app;

    /**
     * Takes no arguments; every field stays null until the caller assigns it.
     */
    public Builder() {
    }
  }
}
