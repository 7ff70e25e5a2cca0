/*
 * Lets sync code read the identity, timestamps and deleted flag of any server DTO alike.
 */
package pl.com.obralio.dci.services.api.domain

import org.threeten.bp.LocalDateTime

/**
 * A record the server knows: id is its sync id, shared by the app and the server; the times are UTC.
 */
interface HasSyncId {
    val id: String
    val createdAt: LocalDateTime
    val modifiedAt: LocalDateTime
    val deleted: Boolean
}
