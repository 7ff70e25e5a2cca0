package pl.com.obralio.dci.domain

/**
 * The room a profile is in now (table current_room).
 */
data class CurrentRoom(
        val profileId: Long,
        val roomId: Long
)
