/*
 * Publishes a failed profile load to the store's profileChannels LiveData as an error response
 * carrying the throwable. It is the failure half of the load that ProfileRoomConsumer subscribes.
 */
package app.epg;

import io.reactivex.functions.Consumer;

import androidx.lifecycle.MutableLiveData;
import pl.com.obralio.dci.common.Response;

public final class ProfileErrorConsumer<T>
  implements Consumer<Throwable>
{
  public final ProfileRoomStore store;

  public ProfileErrorConsumer(ProfileRoomStore store) {
    this.store = store;
  }

  @Override
  public void accept(Throwable throwable)
  {
    MutableLiveData liveData = store.profileChannels;
    Response.Companion companion = Response.Companion;
    liveData.setValue(companion.error(throwable));
  }
}
