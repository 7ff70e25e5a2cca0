/*
 * Opens a WebSocket over TLS whose server trust is decided by a CertificatePinner, then passes
 * connection events and JSON-parsed messages to a MessageListener. The constructor builds the TLS
 * socket, attaches it and starts connecting. On open, the server's leaf certificate also goes to
 * the pinner, and both close and error report onClosed.
 */
package app.net

import app.resources.CertificatePinner
import com.fasterxml.jackson.databind.ObjectMapper
import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.handshake.ServerHandshake
import java.net.URI
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

class TlsWebSocketClient(private val trustManager: CertificatePinner, private val listener: MessageListener,
                         uri: URI) :
        WebSocketClient(uri, Draft_6455(), null, 5000), TvConnection {

    private val objectMapper = ObjectMapper()

    init {
        val sslContext = SSLContext.getInstance("TLS")
        // Null key managers means no client certificate is offered.
        sslContext.init(null, arrayOf(trustManager), SecureRandom())
        val factory = sslContext.socketFactory
        val socket = factory.createSocket()
        // The socket may only be assigned once, before connecting
        if (this.socket != null) {
            throw IllegalStateException("socket has already been set")
        }
        setSocket(socket)
        connect()
    }

    override fun onClose(code: Int, reason: String?, remote: Boolean) = listener.onClosed()
    /**
     * Errors and closes reach the listener identically.
     */
    override fun onError(ex: Exception?) = listener.onClosed()

    override fun onMessage(message: String) = listener.onMessage(objectMapper.readTree(message))

    override fun onOpen(handshakedata: ServerHandshake?) {
        listener.onConnected()

        val tlsSocket = this.socket as SSLSocket
        val certs = tlsSocket.session.peerCertificates

        certs?.let {
            // The first entry is the server's own certificate, and an empty chain throws
            // IllegalStateException.
            check(it.isNotEmpty()) { "No peer certificate" }
            trustManager.checkCertificate(it[0])
        }
    }

    fun sendIfOpen(message: String) {
        // Messages sent while not open are silently dropped.
        if (isOpen) {
            send(message)
        }
    }
}
