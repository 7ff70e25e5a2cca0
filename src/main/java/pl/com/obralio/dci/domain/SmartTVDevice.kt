package pl.com.obralio.dci.domain

/**
 * A smart TV paired in a room (table device_smart_tv); clientId is the key or token the TV issued.
 */
data class SmartTVDevice(
        val localId: Long,
        val roomId: Long,
        val type: SmartTVType,
        val connectionType: ConnectionType,
        val name: String,
        val deviceId: String,
        val ip: String,
        val mac: String?,
        val clientId: String?
)
