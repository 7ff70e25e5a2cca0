package pl.com.obralio.dci.domain

/**
 * The IR sequence one key of a remote sends (table remote_key).
 */
data class RemoteKey(
        val id: Long,
        val remoteId: Long,
        val command: RemoteCommand,
        val sequence: String
)
