/*
 * Converts ConnectionType to and from a text column.
 */
package pl.com.obralio.dci.domain

/**
 * Room type converter: the enum is stored as its constant name.
 */
class ConnectionTypeConverter {
    fun fromConnectionType(value: ConnectionType?): String? = value?.name

    /**
     * A name that matches no constant, such as a renamed one, makes valueOf throw.
     */
    fun toConnectionType(value: String?): ConnectionType? = value?.let { ConnectionType.valueOf(it) }
}
