/*
 * Builds one ViewModelFactory per screen view model from the application object, repositories and
 * services passed in. Each method first checks every argument for null. It then wraps a lambda
 * that captures those same instances and calls the view model's constructor. The factory therefore
 * holds the dependencies, and a view model is built only when that lambda runs. Every view model
 * one factory creates shares the captured objects, and the class keeps no state of its own, so the
 * methods can be called in any order.
 */
package app.di;

import app.api.AuthenticationService;
import app.core.AuthenticationHolder;
import app.epg.ContentChangedViewModel;
import app.epg.EpgViewModel;
import app.epg.NowPlayingViewModel;
import app.epg.OnboardingViewModel;
import app.epg.RemindersViewModel;
import app.epg.RemoteViewModel;
import app.epg.ServiceProviderViewModel;
import app.epg.SettingsViewModel;
import app.epg.UserProfileViewModel;
import pl.com.obralio.dci.di.ViewModelFactory;
import app.ids.AppSchedulers;
import app.remote.ir.InfraRedDeviceFactory;
import app.remote.ir.InfraRedService;
import app.rooms.CreateRoomViewModel;
import kotlin.jvm.internal.Intrinsics;
import pl.com.obralio.dci.SuperRemote;
import sync.ChannelRepository;
import sync.EpgRepository;
import sync.PlaylistRepository;
import sync.ProviderRepository;
import sync.ReminderRepository;
import sync.RoomRepository;
import sync.UserProfileRepository;

public final class ViewModelModule {
    /**
     * The checks run before the factory exists, so a missing dependency fails here with an
     * exception naming it, not later inside the lambda. The quoted string is the name the error
     * reports: superRemote is reported as "application", and the user profile repository as
     * "profileRepository".
     */
    public final ViewModelFactory<ContentChangedViewModel> provideContentChangedViewModel(final SuperRemote superRemote, final UserProfileRepository userProfileRepository, final ChannelRepository channelRepository, final EpgRepository epgRepository) {
        Intrinsics.checkParameterIsNotNull(superRemote, "application");
        Intrinsics.checkParameterIsNotNull(userProfileRepository, "profileRepository");
        Intrinsics.checkParameterIsNotNull(channelRepository, "channelRepository");
        Intrinsics.checkParameterIsNotNull(epgRepository, "epgRepository");
        // Nothing is constructed yet; each run of the lambda yields a new ContentChangedViewModel
        // over the same four captured objects.
        return new ViewModelFactory<>(() -> new ContentChangedViewModel(superRemote, userProfileRepository, channelRepository, epgRepository));
    }

    /**
     * Takes the same four inputs in the same order as the content-changed provider and differs
     * only in the class it builds and in reporting the profile repository as
     * "userProfileRepository".
     */
    public final ViewModelFactory<EpgViewModel> provideEpgViewModelFactory(final SuperRemote superRemote, final UserProfileRepository userProfileRepository, final ChannelRepository channelRepository, final EpgRepository epgRepository) {
        Intrinsics.checkParameterIsNotNull(superRemote, "application");
        Intrinsics.checkParameterIsNotNull(userProfileRepository, "userProfileRepository");
        Intrinsics.checkParameterIsNotNull(channelRepository, "channelRepository");
        Intrinsics.checkParameterIsNotNull(epgRepository, "epgRepository");
        return new ViewModelFactory<>(() -> new EpgViewModel(superRemote, userProfileRepository, channelRepository, epgRepository));
    }

    /**
     * Takes no application object; the room-creation view model gets only the three repositories,
     * in the order user profile, provider, room.
     */
    public final ViewModelFactory<CreateRoomViewModel> provideCreateRoomViewModel(final UserProfileRepository userProfileRepository, final ProviderRepository providerRepository, final RoomRepository roomRepository) {
        Intrinsics.checkParameterIsNotNull(userProfileRepository, "userProfileRepository");
        Intrinsics.checkParameterIsNotNull(providerRepository, "providerRepository");
        Intrinsics.checkParameterIsNotNull(roomRepository, "roomRepository");
        return new ViewModelFactory<>(() -> new CreateRoomViewModel(userProfileRepository, providerRepository, roomRepository));
    }

    /**
     * Smallest provider here: the now-playing view model gets just the application object and the
     * playlist repository.
     */
    public final ViewModelFactory<NowPlayingViewModel> provideNowPlayingViewModel(final SuperRemote superRemote, final PlaylistRepository playlistRepository) {
        Intrinsics.checkParameterIsNotNull(superRemote, "application");
        Intrinsics.checkParameterIsNotNull(playlistRepository, "playlistRepository");
        return new ViewModelFactory<>(() -> new NowPlayingViewModel(superRemote, playlistRepository));
    }

    /**
     * Checks its eight dependencies in parameter order, so the first null argument is the one
     * reported. Two quoted names differ from the parameters: providerRepository is reported as
     * "repository" and roomRepository as "virtualRoomRepository".
     */
    public final ViewModelFactory<OnboardingViewModel> provideOnboardingViewModel(final SuperRemote superRemote, final ProviderRepository providerRepository, final AuthenticationService authenticationService, final AuthenticationHolder authenticationHolder, final UserProfileRepository userProfileRepository, final RoomRepository roomRepository, InfraRedService infraRedService, InfraRedDeviceFactory infraRedDeviceFactory) {
        Intrinsics.checkParameterIsNotNull(superRemote, "application");
        Intrinsics.checkParameterIsNotNull(providerRepository, "repository");
        Intrinsics.checkParameterIsNotNull(authenticationService, "authenticationService");
        Intrinsics.checkParameterIsNotNull(authenticationHolder, "authenticationHolder");
        Intrinsics.checkParameterIsNotNull(userProfileRepository, "userProfileRepository");
        Intrinsics.checkParameterIsNotNull(roomRepository, "virtualRoomRepository");
        Intrinsics.checkParameterIsNotNull(infraRedService, "infraRedService");
        Intrinsics.checkParameterIsNotNull(infraRedDeviceFactory, "infraRedDeviceFactory");
        // Arguments go to the constructor in exactly their parameter order, so a change to that
        // constructor needs this call and the parameter list changed together.
        return new ViewModelFactory<>(() -> new OnboardingViewModel(superRemote, providerRepository, authenticationService, authenticationHolder, userProfileRepository, roomRepository, infraRedService, infraRedDeviceFactory));
    }

    /**
     * Reminder view models get the application object, the profile repository and the reminder
     * repository; a null in any of them fails before the factory is made.
     */
    public final ViewModelFactory<RemindersViewModel> provideRemindersViewModel(final SuperRemote superRemote, final UserProfileRepository userProfileRepository, final ReminderRepository reminderRepository) {
        Intrinsics.checkParameterIsNotNull(superRemote, "application");
        Intrinsics.checkParameterIsNotNull(userProfileRepository, "userProfileRepository");
        Intrinsics.checkParameterIsNotNull(reminderRepository, "reminderRepository");
        return new ViewModelFactory<>(() -> new RemindersViewModel(superRemote, userProfileRepository, reminderRepository));
    }

    /**
     * Same inputs as the user-profile provider below, with roomRepository again reported as
     * "virtualRoomRepository".
     */
    public final ViewModelFactory<RemoteViewModel> provideRemoteViewModel(final SuperRemote superRemote, final UserProfileRepository userProfileRepository, final RoomRepository roomRepository) {
        Intrinsics.checkParameterIsNotNull(superRemote, "application");
        Intrinsics.checkParameterIsNotNull(userProfileRepository, "userProfileRepository");
        Intrinsics.checkParameterIsNotNull(roomRepository, "virtualRoomRepository");
        return new ViewModelFactory<>(() -> new RemoteViewModel(superRemote, userProfileRepository, roomRepository));
    }

    /**
     * Takes no application object; a null provider repository is reported as
     * "serviceProviderRepository", and the infrared device factory is of the same type the
     * onboarding provider receives.
     */
    public final ViewModelFactory<ServiceProviderViewModel> provideServiceProviderViewModel(final ProviderRepository providerRepository, final RoomRepository roomRepository, final InfraRedDeviceFactory infraRedDeviceFactory) {
        Intrinsics.checkParameterIsNotNull(providerRepository, "serviceProviderRepository");
        Intrinsics.checkParameterIsNotNull(roomRepository, "roomRepository");
        Intrinsics.checkParameterIsNotNull(infraRedDeviceFactory, "infraRedDeviceFactory");
        return new ViewModelFactory<>(() -> new ServiceProviderViewModel(providerRepository, roomRepository, infraRedDeviceFactory));
    }

    /**
     * The only provider taking AppSchedulers, checked under the name "schedulers"; it gets no
     * application object.
     */
    public final ViewModelFactory<SettingsViewModel> provideSettingsViewModel(final AppSchedulers appSchedulers, final AuthenticationHolder authenticationHolder, final RoomRepository roomRepository, final UserProfileRepository userProfileRepository) {
        Intrinsics.checkParameterIsNotNull(appSchedulers, "schedulers");
        Intrinsics.checkParameterIsNotNull(authenticationHolder, "authenticationHolder");
        Intrinsics.checkParameterIsNotNull(roomRepository, "roomRepository");
        Intrinsics.checkParameterIsNotNull(userProfileRepository, "userProfileRepository");
        return new ViewModelFactory<>(() -> new SettingsViewModel(appSchedulers, authenticationHolder, roomRepository, userProfileRepository));
    }

    /**
     * Same inputs, order and quoted names as provideRemoteViewModel; only the constructed class
     * differs.
     */
    public final ViewModelFactory<UserProfileViewModel> provideUserProfileViewModelFactory(final SuperRemote superRemote, final UserProfileRepository userProfileRepository, final RoomRepository roomRepository) {
        Intrinsics.checkParameterIsNotNull(superRemote, "application");
        Intrinsics.checkParameterIsNotNull(userProfileRepository, "userProfileRepository");
        Intrinsics.checkParameterIsNotNull(roomRepository, "virtualRoomRepository");
        return new ViewModelFactory<>(() -> new UserProfileViewModel(superRemote, userProfileRepository, roomRepository));
    }
}
