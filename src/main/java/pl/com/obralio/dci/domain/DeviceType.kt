/*
 * Saved by constant name through DeviceTypeConverter, so the constants must keep their names.
 */
package pl.com.obralio.dci.domain

/**
 * What a service provider's device is: the TV set, a set-top box or a tuner.
 */
enum class DeviceType {
    TV, STB, TUNER
}
