/*
 * Works on a socket already connected to the TV's pairing port and is used in two calls: start()
 * before the user sees the code, pair() after they type it. Each step goes through exchange, which
 * frames JSON with MessageStream and judges the reply only by status and type. pair always closes
 * the socket, so one session serves one attempt.
 */
package androidtv

import android.util.Base64
import app.resources.Event
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.cert.Certificate
import java.security.interfaces.RSAPublicKey
import javax.net.ssl.SSLSocket

/**
 * Pairing on the TV's pairing port: JSON messages framed by MessageStream. start() asks to pair, agrees on a code of
 * four hexadecimal characters and leaves the TV showing it; pair(pin) proves the code with a secret built from both
 * certificates' RSA keys and the code's nonce, and returns the TV's certificate, or null when the code is refused.
 */
class PairingSession(private val socket: SSLSocket, private val deviceId: String) {
    private val stream = MessageStream(socket)
    private val mapper = ObjectMapper()
    private val encoding = Encoding(3, 4)

    fun start(): Event {
        socket.startHandshake()
        check(exchange(10, mapOf("service_name" to "androidtvremote", "client_name" to deviceId), 11))
        check(exchange(20, OptionsMessage(arrayOf(encoding), arrayOf(encoding)), 20))
        check(exchange(30, mapOf("encoding" to encoding, "client_role" to 1), 31))
        return AndroidTV.PinRequired()
    }

    fun pair(pin: String): Certificate? {
        try {
            // Each pair of hex characters becomes a byte: "A1B2" gives A1 and B2. A non-hex
            // character throws NumberFormatException, which ends in null.
            val code = ByteArray(pin.length / 2) { pin.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
            val server = socket.session.peerCertificates[0]
            val digest = MessageDigest.getInstance("SHA-256")
            // Order matters: this phone's key is hashed before the TV's, each as modulus then
            // exponent.
            for (key in listOf(socket.session.localCertificates[0].publicKey, server.publicKey)) {
                key as RSAPublicKey
                digest.update(unsigned(key.modulus))
                digest.update(unsigned(key.publicExponent))
            }
            // Adds the code's second half: with two bytes this is offset 1, length 1, so B2 in the
            // example above.
            digest.update(code, code.size / 2, code.size - code.size / 2)
            val secret = digest.digest()
            // A first hash byte that differs from the code's first byte is taken as a wrong code,
            // and nothing is sent. A refused exchange also yields null.
            if (secret[0] != code[0] || !exchange(40, SecretMessage(Base64.encodeToString(secret, Base64.NO_WRAP)), 41))
                return null
            return server
        } catch (e: NumberFormatException) {
            return null
        } finally {
            socket.close()
        }
    }

    /** Sends one message and reads the reply: true when the TV answers with status 200 and the expected type. */
    private fun exchange(type: Int, payload: Any, replyType: Int): Boolean {
        val message = mapOf("protocol_version" to 1, "status" to 200, "type" to type, "payload" to payload)
        stream.writeMessage(mapper.writeValueAsString(message))
        val reply: JsonNode = mapper.readTree(stream.readMessage())
        // A missing field reads as 0 through path().asInt(), so it counts as a refusal rather than
        // an exception.
        return reply.path("status").asInt() == 200 && reply.path("type").asInt() == replyType
    }

    private fun check(accepted: Boolean) {
        if (!accepted) throw IOException("Pairing refused")
    }

    private fun unsigned(number: BigInteger): ByteArray {
        val bytes = number.toByteArray()
        // Drops the sign byte BigInteger adds when the top bit is set: 255 encodes as 00 FF and is
        // hashed as FF.
        return if (bytes.size > 1 && bytes[0] == 0.toByte()) bytes.copyOfRange(1, bytes.size) else bytes
    }
}
