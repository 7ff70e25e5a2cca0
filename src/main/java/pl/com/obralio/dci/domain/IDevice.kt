/*
 * Anything listed as a device exposes a readable name for display.
 */
package pl.com.obralio.dci.domain

interface IDevice {
    val readableName: String
}
