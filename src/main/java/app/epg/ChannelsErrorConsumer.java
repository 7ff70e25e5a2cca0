/*
 * Publishes a failed channel load to the view model's channel LiveData as an error response
 * carrying the throwable, replacing any channel data shown before.
 */
package app.epg;

import io.reactivex.functions.Consumer;

import pl.com.obralio.dci.common.Response;

public final class ChannelsErrorConsumer
  implements Consumer<Throwable>
{
  public final EpgViewModel viewModel;

  public ChannelsErrorConsumer(EpgViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void accept(Throwable throwable)
  {
    viewModel._channels.setValue(Response.Companion.error(throwable));
  }
}
