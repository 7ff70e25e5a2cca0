/*
 * Stores each profile emission in the store's currentProfile. For an authenticated user it also
 * restarts the profile load: delivery moves to the main thread, ProfileLoadingConsumer runs at
 * subscription, and the result or error reaches profileChannels through ProfileChannelsConsumer or
 * ProfileErrorConsumer. Unauthenticated emissions update currentProfile only and leave any running
 * load in place.
 */
package app.epg;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import pl.com.obralio.dci.domain.ProfileWithRoom;
import pl.com.obralio.dci.domain.UserProfile;

public final class ProfileRoomConsumer<T>
  implements Consumer<ProfileWithRoom>
{
  public final ProfileRoomStore store;

  public ProfileRoomConsumer(ProfileRoomStore store) {
    this.store = store;
  }

  @Override
  public void accept(ProfileWithRoom profileWithRoom)
  {
    store.currentProfile.setValue(profileWithRoom);
    if (profileWithRoom.getAuthenticated())
    {
      ProfileRoomStore roomStore = store;
      UserProfile profile = profileWithRoom.getProfile();
      // Disposing the previous load first means only the latest profile's load can write
      // profileChannels.
      Disposable disposable = roomStore.profileDisposable;
      if (disposable != null) {
        disposable.dispose();
      }
      roomStore.profileDisposable = roomStore.profileRepository.loadProfile(profile).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new ProfileLoadingConsumer(roomStore)).subscribe(new ProfileChannelsConsumer(roomStore), new ProfileErrorConsumer(roomStore));
    }
  }
}
