package pl.com.obralio.dci.domain

/**
 * A room's service provider together with the rows it points at.
 */
data class RoomServiceProviderComposite(
        val roomServiceProvider: RoomServiceProvider,
        val room: VirtualRoom,
        val serviceProvider: ServiceProvider,
        val device: Device?,
        val remote: Remote?
)
