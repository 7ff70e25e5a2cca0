/*
 * Marks the view model's channel list as loading when a channel subscription starts. Whatever
 * channel data was already published is kept, so the screen need not blank while the new list
 * arrives.
 */
package app.epg;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import androidx.lifecycle.MutableLiveData;
import pl.com.obralio.dci.common.Response;
import pl.com.obralio.dci.domain.ChannelWithLcn;

public final class ChannelLoadingConsumer
  implements Consumer<Disposable>
{
  public final EpgViewModel viewModel;

  public ChannelLoadingConsumer(EpgViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void accept(Disposable disposable)
  {
    MutableLiveData<Response<List<ChannelWithLcn>>> liveData = viewModel._channels;
    Response<List<ChannelWithLcn>> current = liveData.getValue();
    // When nothing has been published yet, the loading response carries null data.
    liveData.setValue(Response.Companion.loading(current != null ? current.getData() : null));
  }
}
