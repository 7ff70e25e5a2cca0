/*
 * Single-method callback that carries the entered room name to its handler.
 */
package app.rooms

/** Takes the name typed in RoomNameFragment. */
interface RoomNameListener {
    fun onRoomNameEntered(name: String)
}
