/*
 * AndroidTV.query keys its waiting future on id, so requests in flight need distinct ids.
 */
package androidtv

/** A packet the TV answers: its reply carries the same id back (Packets.ResponseWithId). */
interface Request : Packet {
    val id: Long
}
