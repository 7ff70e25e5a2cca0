/*
 * Subclasses perform the abstract operations and report back only through dispatchEvent.
 */
package androidtv

import app.net.DeviceMetadata
import app.resources.Event
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/** A link to one Android TV: opens, sends packets, takes the pairing PIN, and reports what happens as events. */
abstract class AndroidTVConnection(val metadata: DeviceMetadata) {
    /**
     * Serialized so dispatchEvent may be called from several threads; as a PublishSubject it
     * replays nothing to late subscribers.
     */
    val events: Subject<Event> = PublishSubject.create<Event>().toSerialized()

    fun dispatchEvent(event: Event) {
        events.onNext(event)
    }

    abstract fun open()

    abstract fun close()

    abstract fun sendMessage(message: Packet)

    abstract fun providePin(pin: String)
}
