/*
 * Publishes the list loaded for a signed-in user's profile to the store's profileChannels LiveData
 * as a success response. It is the success half of the load that ProfileRoomConsumer subscribes.
 */
package app.epg;

import java.util.List;

import io.reactivex.functions.Consumer;

import androidx.lifecycle.MutableLiveData;
import pl.com.obralio.dci.common.Response;

public final class ProfileChannelsConsumer<T>
  implements Consumer<List>
{
  public final ProfileRoomStore store;

  public ProfileChannelsConsumer(ProfileRoomStore store) {
    this.store = store;
  }

  @Override
  public void accept(List payload)
  {
    MutableLiveData liveData = store.profileChannels;
    Response.Companion companion = Response.Companion;
    liveData.setValue(companion.success(payload));
  }
}
