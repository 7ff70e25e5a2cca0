/*
 * Pairs a synced record with its local database row.
 */
package pl.com.obralio.dci.services.api.domain

/**
 * A synced record that also has a row in the local database, under localId.
 */
interface Synchronizable {
    val localId: Long
}
