/*
 * Wraps one SmartTVDevice as the parameters of a controllable device.
 */
package pl.com.obralio.dci.domain

data class SmartTVParams(val device: SmartTVDevice) : ControllableDeviceParams
