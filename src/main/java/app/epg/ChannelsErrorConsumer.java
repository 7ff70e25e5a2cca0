package app.epg;

import java.util.List;

import io.reactivex.functions.Consumer;

import androidx.lifecycle.MutableLiveData;
import pl.com.obralio.dci.common.Response;
import pl.com.obralio.dci.domain.ChannelWithLcn;

public final class ChannelsErrorConsumer<T>
  implements Consumer<Throwable>
{
  public final EpgViewModel viewModel;

  public ChannelsErrorConsumer(EpgViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void accept(Throwable throwable)
  {
    MutableLiveData<Response<List<ChannelWithLcn>>> liveData = viewModel._channels;
    Response.Companion companion = Response.Companion;
    // Only the throwable is passed, so channel data kept during loading is dropped from the error
    // state.
    liveData.setValue(companion.error(throwable));
  }
}
