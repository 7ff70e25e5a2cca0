/*
 * Handles a click on a device-type button by mapping the index it was built with to a RemoteType
 * and passing it to the selection view's current listener: 0 gives SMART_TV, 1 INFRA_RED, 2 NONE.
 */
package pl.com.obralio.dci.remote.views;

import android.view.View;

import app.resources.RemoteType;

import callbacks.DeviceTypeSelectionListener;

public final class DeviceTypeClickListener implements View.OnClickListener {
  public final void onClick(View view) {

    switch (index) {

      case 0:


        // The owner is cast and its listener read at click time, so a listener set after wiring is
        // still used; a null listener makes the click do nothing.
        final DeviceTypeSelectionListener listener = ((DeviceTypeSelectionView) owner).mListener;

        if (listener != null)
          listener.onDeviceTypeSelected(RemoteType.SMART_TV);
        break;

      case 1:


        final DeviceTypeSelectionListener listener1 = ((DeviceTypeSelectionView) owner).mListener;

        if (listener1 != null)
          listener1.onDeviceTypeSelected(RemoteType.INFRA_RED);
        break;

      case 2:

        final DeviceTypeSelectionListener listener2 = ((DeviceTypeSelectionView) owner).mListener;

        if (listener2 != null)
          listener2.onDeviceTypeSelected(RemoteType.NONE);
        break;

      default:
        // Throwing null raises a NullPointerException for any other index.
        throw null;
    }

    return;
  }

  public final int index;
  /**
   * Typed as Object but cast to DeviceTypeSelectionView on each click.
   */
  public final Object owner;


  public DeviceTypeClickListener(final int index,
                                 final Object owner) {
    this.index = index;
    this.owner = owner;
  }
}
