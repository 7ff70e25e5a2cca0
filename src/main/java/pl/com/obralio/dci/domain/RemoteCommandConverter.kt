/*
 * Converts RemoteCommand to and from its stored text.
 */
package pl.com.obralio.dci.domain

/**
 * Room type converter: the enum is stored as its constant name.
 */
class RemoteCommandConverter {
    fun fromRemoteCommand(value: RemoteCommand?): String? = value?.name

    /**
     * Null passes through both ways; a name with no constant makes valueOf throw.
     */
    fun toRemoteCommand(value: String?): RemoteCommand? = value?.let { RemoteCommand.valueOf(it) }
}
