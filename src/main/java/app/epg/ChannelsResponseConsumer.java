/*
 * Publishes each channel list emitted by the room's channel stream to the view model's channel
 * LiveData as a success response. This replaces the loading state set when the subscription began.
 */
package app.epg;

import java.util.List;

import io.reactivex.functions.Consumer;

import pl.com.obralio.dci.common.Response;
import pl.com.obralio.dci.domain.ChannelWithLcn;

public final class ChannelsResponseConsumer
  implements Consumer<List<ChannelWithLcn>>
{
  public final EpgViewModel viewModel;

  public ChannelsResponseConsumer(EpgViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void accept(List<ChannelWithLcn> payload)
  {
    viewModel._channels.setValue(Response.Companion.success(payload));
  }
}
