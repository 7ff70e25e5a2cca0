/*
 * Stored by constant name through SmartTVTypeConverter, so renaming any of these constants breaks
 * saved devices.
 */
package pl.com.obralio.dci.domain

/**
 * The network protocol family of a smart TV, told by discovery.
 */
enum class SmartTVType {
    ANDROID, PHILIPS_API, TIZEN, WEBOS, UNKNOWN
}
