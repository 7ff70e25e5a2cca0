/*
 * Callback that receives the RemoteType of the device kind the user chose.
 */
package callbacks

import app.resources.RemoteType

/** Told which kind of device the user picked in DeviceTypeSelectionView. */
interface DeviceTypeSelectionListener {
    fun onDeviceTypeSelected(type: RemoteType)
}
