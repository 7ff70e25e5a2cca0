/*
 * Holds the remote with its keys as the parameters for infrared control.
 */
package pl.com.obralio.dci.domain

data class InfraRedParams(
        val remote: RemoteWithKeys
) : ControllableDeviceParams {
    override fun toString(): String {
        return "InfraRedParams(remote=$remote)"
    }
}
