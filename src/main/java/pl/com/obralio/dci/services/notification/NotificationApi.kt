/*
 * Scarlet builds the implementation: the Receive methods stream incoming frames and state changes,
 * and Send writes one text frame.
 */
package pl.com.obralio.dci.services.notification

import com.tinder.scarlet.State
import com.tinder.scarlet.ws.Receive
import com.tinder.scarlet.ws.Send
import io.reactivex.Flowable

/** The notification WebSocket of the app's server: text frames both ways, and the connection's state. */
interface NotificationApi {
    @Receive
    fun observeText(): Flowable<String>

    /** Connected once the socket takes frames (its opened event comes before that). */
    @Receive
    fun observeState(): Flowable<State>

    /**
     * Call this once observeState reports Connected, when the socket takes frames.
     */
    @Send
    fun sendText(text: String)
}
