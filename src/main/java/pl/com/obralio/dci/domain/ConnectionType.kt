/*
 * Stored by name through ConnectionTypeConverter, so renaming a constant breaks saved rows.
 */
package pl.com.obralio.dci.domain

enum class ConnectionType {
    WIFI, BLUETOOTH
}
