/*
 * All three lateinit fields throw if read before they are set.
 */
package pl.com.obralio.dci.domain

/**
 * An IR remote with its device and all its keys.
 */
class RemoteWithKeys {
    lateinit var remote: Remote

    lateinit var device: Device

    lateinit var keys: List<RemoteKey>
}
