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
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import pl.com.obralio.dci.SuperRemote;
import sync.ChannelRepository;
import sync.EpgRepository;
import sync.PlaylistRepository;
import sync.ProviderRepository;
import sync.ReminderRepository;
import sync.RoomRepository;
import sync.UserProfileRepository;

@Metadata(d1 = "\0\u00a2\u0001\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0007\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J.\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u00042\u0006\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\rH\u0007J&\u0010\u000e\u001a\b\u0012\u0004\u0012\u00020\u000f0\u00042\u0006\u0010\u0010\u001a\u00020\t2\u0006\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u0014H\u0007J.\u0010\u0015\u001a\b\u0012\u0004\u0012\u00020\u00160\u00042\u0006\u0010\u0006\u001a\u00020\u00072\u0006\u0010\u0010\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\rH\u0007J\u001e\u0010\u0017\u001a\b\u0012\u0004\u0012\u00020\u00180\u00042\u0006\u0010\u0006\u001a\u00020\u00072\u0006\u0010\u0019\u001a\u00020\u001aH\u0007JN\u0010\u001b\u001a\b\u0012\u0004\u0012\u00020\u001c0\u00042\u0006\u0010\u0006\u001a\u00020\u00072\u0006\u0010\u001d\u001a\u00020\u00122\u0006\u0010\u001e\u001a\u00020\u001f2\u0006\u0010 \u001a\u00020!2\u0006\u0010\u0010\u001a\u00020\t2\u0006\u0010\"\u001a\u00020\u00142\u0006\u0010#\u001a\u00020$2\u0006\u0010%\u001a\u00020&H\u0007J&\u0010'\u001a\b\u0012\u0004\u0012\u00020(0\u00042\u0006\u0010\u0006\u001a\u00020\u00072\u0006\u0010\u0010\u001a\u00020\t2\u0006\u0010)\u001a\u00020*H\u0007J&\u0010+\u001a\b\u0012\u0004\u0012\u00020,0\u00042\u0006\u0010\u0006\u001a\u00020\u00072\u0006\u0010\u0010\u001a\u00020\t2\u0006\u0010\u0013\u001a\u00020\u0014H\u0007J&\u0010-\u001a\b\u0012\u0004\u0012\u00020.0\u00042\u0006\u0010/\u001a\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u00142\u0006\u00100\u001a\u00020&H\u0007J.\u00101\u001a\b\u0012\u0004\u0012\u0002020\u00042\u0006\u00103\u001a\u0002042\u0006\u0010 \u001a\u00020!2\u0006\u0010\u0013\u001a\u00020\u00142\u0006\u0010\u0010\u001a\u00020\tH\u0007J&\u00105\u001a\b\u0012\u0004\u0012\u0002060\u00042\u0006\u0010\u0006\u001a\u00020\u00072\u0006\u0010\u0010\u001a\u00020\t2\u0006\u0010\"\u001a\u00020\u0014H\u0007\u00a8\u00067", d2 = {"Lpl/com/obralio/dci/di/ViewModelModule;",
        "", "()V", "provideContentChangedViewModel", "Lpl/com/obralio/dci/di/ViewModelFactory;",
        "Lpl/com/obralio/dci/viewmodel/ContentChangedViewModel;", "application", "Lpl/com/obralio/dci/SuperRemote;",
        "profileRepository", "Lpl/com/obralio/dci/repositories/UserProfileRepository;", "channelRepository",
        "Lpl/com/obralio/dci/repositories/ChannelRepository;", "epgRepository",
        "Lpl/com/obralio/dci/repositories/EpgRepository;", "provideCreateRoomViewModel",
        "Lpl/com/obralio/dci/rooms/CreateRoomViewModel;", "userProfileRepository", "providerRepository",
        "Lpl/com/obralio/dci/repositories/ServiceProviderRepository;", "roomRepository",
        "Lpl/com/obralio/dci/repositories/VirtualRoomRepository;", "provideEpgViewModelFactory",
        "Lpl/com/obralio/dci/viewmodel/EpgViewModel;", "provideNowPlayingViewModel",
        "Lpl/com/obralio/dci/viewmodel/NowPlayingViewModel;", "playlistRepository",
        "Lpl/com/obralio/dci/repositories/PlaylistRepository;", "provideOnboardingViewModel",
        "Lpl/com/obralio/dci/viewmodel/OnboardingViewModel;", "repository", "authenticationService",
        "Lpl/com/obralio/dci/services/api/IAuthenticationService;", "authenticationHolder",
        "Lpl/com/obralio/dci/services/IAuthenticationHolder;", "virtualRoomRepository", "infraRedService",
        "Lpl/com/obralio/dci/remote/ir/InfraRedService;", "deviceFactory",
        "Lpl/com/obralio/dci/remote/ir/InfraRedDeviceFactory;", "provideRemindersViewModel",
        "Lpl/com/obralio/dci/viewmodel/RemindersViewModel;", "reminderRepository",
        "Lpl/com/obralio/dci/repositories/ReminderRepository;", "provideRemoteViewModel",
        "Lpl/com/obralio/dci/viewmodel/RemoteViewModel;", "provideServiceProviderViewModel",
        "Lpl/com/obralio/dci/viewmodel/ServiceProviderViewModel;", "serviceProviderRepository", "infraRedDeviceFactory",
        "provideSettingsViewModel", "Lpl/com/obralio/dci/viewmodel/SettingsViewModel;", "schedulers",
        "Lpl/com/obralio/dci/AppSchedulers;", "provideUserProfileViewModelFactory",
        "Lpl/com/obralio/dci/viewmodel/UserProfileViewModel;", "app_prodRelease"}, mv = {1, 1, 16})
public final class ViewModelModule {
    public final ViewModelFactory<ContentChangedViewModel> provideContentChangedViewModel(final SuperRemote superRemote, final UserProfileRepository userProfileRepository, final ChannelRepository channelRepository, final EpgRepository epgRepository) {
        Intrinsics.checkParameterIsNotNull(superRemote, "application");
        Intrinsics.checkParameterIsNotNull(userProfileRepository, "profileRepository");
        Intrinsics.checkParameterIsNotNull(channelRepository, "channelRepository");
        Intrinsics.checkParameterIsNotNull(epgRepository, "epgRepository");
        return new ViewModelFactory<>(() -> new ContentChangedViewModel(superRemote, userProfileRepository, channelRepository, epgRepository));
    }

    public final ViewModelFactory<EpgViewModel> provideEpgViewModelFactory(final SuperRemote superRemote, final UserProfileRepository userProfileRepository, final ChannelRepository channelRepository, final EpgRepository epgRepository) {
        Intrinsics.checkParameterIsNotNull(superRemote, "application");
        Intrinsics.checkParameterIsNotNull(userProfileRepository, "userProfileRepository");
        Intrinsics.checkParameterIsNotNull(channelRepository, "channelRepository");
        Intrinsics.checkParameterIsNotNull(epgRepository, "epgRepository");
        return new ViewModelFactory<>(() -> new EpgViewModel(superRemote, userProfileRepository, channelRepository, epgRepository));
    }

    public final ViewModelFactory<CreateRoomViewModel> provideCreateRoomViewModel(final UserProfileRepository userProfileRepository, final ProviderRepository providerRepository, final RoomRepository roomRepository) {
        Intrinsics.checkParameterIsNotNull(userProfileRepository, "userProfileRepository");
        Intrinsics.checkParameterIsNotNull(providerRepository, "providerRepository");
        Intrinsics.checkParameterIsNotNull(roomRepository, "roomRepository");
        return new ViewModelFactory<>(() -> new CreateRoomViewModel(userProfileRepository, providerRepository, roomRepository));
    }

    public final ViewModelFactory<NowPlayingViewModel> provideNowPlayingViewModel(final SuperRemote superRemote, final PlaylistRepository playlistRepository) {
        Intrinsics.checkParameterIsNotNull(superRemote, "application");
        Intrinsics.checkParameterIsNotNull(playlistRepository, "playlistRepository");
        return new ViewModelFactory<>(() -> new NowPlayingViewModel(superRemote, playlistRepository));
    }

    public final ViewModelFactory<OnboardingViewModel> provideOnboardingViewModel(final SuperRemote superRemote, final ProviderRepository providerRepository, final AuthenticationService authenticationService, final AuthenticationHolder authenticationHolder, final UserProfileRepository userProfileRepository, final RoomRepository roomRepository, InfraRedService infraRedService, InfraRedDeviceFactory deviceConfig) {
        Intrinsics.checkParameterIsNotNull(superRemote, "application");
        Intrinsics.checkParameterIsNotNull(providerRepository, "repository");
        Intrinsics.checkParameterIsNotNull(authenticationService, "authenticationService");
        Intrinsics.checkParameterIsNotNull(authenticationHolder, "authenticationHolder");
        Intrinsics.checkParameterIsNotNull(userProfileRepository, "userProfileRepository");
        Intrinsics.checkParameterIsNotNull(roomRepository, "virtualRoomRepository");
        Intrinsics.checkParameterIsNotNull(infraRedService, "infraRedService");
        Intrinsics.checkParameterIsNotNull(deviceConfig, "deviceFactory");
        return new ViewModelFactory<>(() -> new OnboardingViewModel(superRemote, providerRepository, authenticationService, authenticationHolder, userProfileRepository, roomRepository, infraRedService, deviceConfig));
    }

    public final ViewModelFactory<RemindersViewModel> provideRemindersViewModel(final SuperRemote superRemote, final UserProfileRepository userProfileRepository, final ReminderRepository reminderRepository) {
        Intrinsics.checkParameterIsNotNull(superRemote, "application");
        Intrinsics.checkParameterIsNotNull(userProfileRepository, "userProfileRepository");
        Intrinsics.checkParameterIsNotNull(reminderRepository, "reminderRepository");
        return new ViewModelFactory<>(() -> new RemindersViewModel(superRemote, userProfileRepository, reminderRepository));
    }

    public final ViewModelFactory<RemoteViewModel> provideRemoteViewModel(final SuperRemote superRemote, final UserProfileRepository userProfileRepository, final RoomRepository roomRepository) {
        Intrinsics.checkParameterIsNotNull(superRemote, "application");
        Intrinsics.checkParameterIsNotNull(userProfileRepository, "userProfileRepository");
        Intrinsics.checkParameterIsNotNull(roomRepository, "virtualRoomRepository");
        return new ViewModelFactory<>(() -> new RemoteViewModel(superRemote, userProfileRepository, roomRepository));
    }

    public final ViewModelFactory<ServiceProviderViewModel> provideServiceProviderViewModel(final ProviderRepository providerRepository, final RoomRepository roomRepository, final InfraRedDeviceFactory deviceConfig) {
        Intrinsics.checkParameterIsNotNull(providerRepository, "serviceProviderRepository");
        Intrinsics.checkParameterIsNotNull(roomRepository, "roomRepository");
        Intrinsics.checkParameterIsNotNull(deviceConfig, "infraRedDeviceFactory");
        return new ViewModelFactory<>(() -> new ServiceProviderViewModel(providerRepository, roomRepository, deviceConfig));
    }

    public final ViewModelFactory<SettingsViewModel> provideSettingsViewModel(final AppSchedulers appSchedulers, final AuthenticationHolder authenticationHolder, final RoomRepository roomRepository, final UserProfileRepository userProfileRepository) {
        Intrinsics.checkParameterIsNotNull(appSchedulers, "schedulers");
        Intrinsics.checkParameterIsNotNull(authenticationHolder, "authenticationHolder");
        Intrinsics.checkParameterIsNotNull(roomRepository, "roomRepository");
        Intrinsics.checkParameterIsNotNull(userProfileRepository, "userProfileRepository");
        return new ViewModelFactory<>(() -> new SettingsViewModel(appSchedulers, authenticationHolder, roomRepository, userProfileRepository));
    }

    public final ViewModelFactory<UserProfileViewModel> provideUserProfileViewModelFactory(final SuperRemote superRemote, final UserProfileRepository userProfileRepository, final RoomRepository roomRepository) {
        Intrinsics.checkParameterIsNotNull(superRemote, "application");
        Intrinsics.checkParameterIsNotNull(userProfileRepository, "userProfileRepository");
        Intrinsics.checkParameterIsNotNull(roomRepository, "virtualRoomRepository");
        return new ViewModelFactory<>(() -> new UserProfileViewModel(superRemote, userProfileRepository, roomRepository));
    }
}
