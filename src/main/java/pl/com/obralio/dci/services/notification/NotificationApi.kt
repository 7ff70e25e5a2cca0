package pl.com.obralio.dci.services.notification

import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.ws.Receive
import com.tinder.scarlet.ws.Send
import io.reactivex.Flowable

/** The notification WebSocket of the app's server: text frames both ways, and the socket's own events. */
interface NotificationApi {
    @Receive
    fun observeText(): Flowable<String>

    @Receive
    fun observeWebSocketEvent(): Flowable<WebSocket.Event>

    @Send
    fun sendText(text: String)
}
