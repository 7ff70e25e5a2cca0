package callbacks

import app.resources.DeviceType2

/** Told which kind of device the user picked in DeviceTypeSelectionView. */
interface DeviceTypeSelectionListener {
    fun onDeviceTypeSelected(type: DeviceType2)
}
