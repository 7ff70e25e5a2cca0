/*
 * Converts DeviceType to and from a text column.
 */
package pl.com.obralio.dci.domain

/**
 * Room type converter: the enum is stored as its constant name.
 */
class DeviceTypeConverter {
    fun fromDeviceType(value: DeviceType?): String? = value?.name

    /**
     * Null passes through; an unknown name throws IllegalArgumentException.
     */
    fun toDeviceType(value: String?): DeviceType? = value?.let { DeviceType.valueOf(it) }
}
