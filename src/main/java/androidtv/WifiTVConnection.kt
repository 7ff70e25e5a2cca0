/*
 * Opens a TLS connection to an Android TV device, switches to a pairing session when the handshake
 * fails, and then exchanges packets with it. The constructor builds one shared SSLContext from the
 * stored client keys and a trust manager for this device. Both open() and a successful
 * providePin() run connect() on the io scheduler. connect() sends a configure packet and then
 * starts listen(), which turns each read into a packet event until the socket closes or a read
 * fails. mOutput and mInput are assigned only in connect(), so sendMessage() needs a finished
 * connection.
 */
package androidtv

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.net.DeviceMetadata
import app.net.TrustAllManager
import app.resources.ConnectedEvent
import app.resources.DisconnectedEvent
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.security.SecureRandom
import java.util.Arrays
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLSocket
import javax.net.ssl.TrustManager

class WifiTVConnection(private val mContext: Context, metadata: DeviceMetadata) : AndroidTVConnection(metadata) {

    private val mKeyStoreManager: KeyStoreManager = KeyStoreManager(mContext)
    /**
     * providePin() persists the paired certificate here, so the next connect() handshake is
     * checked against it.
     */
    private val mTrustManager: AndroidTVTrustManager

    private val mSslContext: SSLContext

    private var mSocket: Socket? = null
    private lateinit var mPairingSession: PairingSession
    private lateinit var mOutput: OutputStream
    private lateinit var mInput: InputStream

    private val disposables = CompositeDisposable()

    init {
        mTrustManager = AndroidTVTrustManager(mContext, metadata)

        // Keys are created only when none are stored, so later instances reuse the same client
        // keys.
        if (!mKeyStoreManager.hasKey(mKeyStoreManager.keyStore)) {
            mKeyStoreManager.createKeys()
        }

        mSslContext = SSLContext.getInstance("TLS")
        mSslContext.init(mKeyStoreManager.keyManagers(), arrayOf(mTrustManager), SecureRandom())
    }

    /**
     * Runs only after pair() has set mPairingSession. A returned certificate is persisted and
     * triggers a new connect(), while null dispatches an "unauthorized" disconnect. Any thrown
     * error goes to PinErrorObserver.
     */
    override fun providePin(pin: String) {
        disposables.add(Single.fromCallable {
            val certificate = mPairingSession.pair(pin)
            if (certificate != null) {
                mTrustManager.persist(certificate)
                connect()
            } else {
                dispatchEvent(DisconnectedEvent("unauthorized"))
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(PinConfiguredObserver, PinErrorObserver))
    }

    /**
     * Unlike mSslContext, this context accepts any server certificate but still presents the
     * client keys. It connects on port 6467, not the 6466 used by connect(), and dispatches
     * whatever event start() returns.
     */
    private fun pair() {
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(mKeyStoreManager.keyManagers(), arrayOf<TrustManager>(TrustAllManager.instance), null)

        val socket = sslContext.socketFactory.createSocket(metadata.ip, 6467) as SSLSocket
        mPairingSession = PairingSession(socket, metadata.deviceId)

        dispatchEvent(mPairingSession.start())
    }

    /**
     * Writes on the caller's thread. The message is encoded twice, once for the write and once for
     * the log.
     */
    override fun sendMessage(message: Packet) {
        mOutput.write(message.encode())
        mOutput.flush()

        Log.d("AndroidTV.TCP", "Packet sent: ${message.toString()} ${Arrays.toString(message.encode())}")
    }

    /**
     * Both outcomes clear the disposables, which disposes any connect or PIN work still pending.
     */
    override fun close() {
        disposables.add(Single.fromCallable {
            mSocket?.close()
            Unit
        }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    Log.d("AndroidTV.TCP", "Connection closed")
                    disposables.clear()
                }, {
                    Log.d("AndroidTV.TCP", "Something went wrong when closing connection")
                    disposables.clear()
                }))
    }

    private fun listen(socket: Socket) {
        var stopped = false

        // Not among the disposables that close() clears: the read that the closed socket ends must still reach the error handler.
        Single.fromCallable {
            while (!socket.isClosed && !stopped) {
                // Each read gives at most 1024 bytes and is parsed as one unit. For example, a
                // 40-byte read is parsed as copyOfRange(0, 40).
                val rawMessage = ByteArray(1024)
                val size = mInput.read(rawMessage)
                // A return of -1 marks the end of the stream, and throwing sends control to the
                // error handler. The 10 s soTimeout set in connect() also ends the loop there when
                // a read waits too long.
                if (size < 0) throw EOFException()
                if (size <= 0) {
                    continue
                }

                val packet = Packets.parse(rawMessage.copyOfRange(0, size))
                Log.d("AndroidTV.TCP", "Packet received: ${packet ?: "unknown"} (${Arrays.toString(rawMessage.copyOfRange(0, size))})")

                // Bytes that Packets.parse cannot read are logged as unknown and then dropped.
                packet?.let { dispatchEvent(AndroidTV.ResponseFromDevice(it)) }
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(ListenerStopObserver, {
                    // Reached for any read failure, including the end of stream, a timeout, or the
                    // socket being closed by close().
                    dispatchEvent(AndroidTV.Connected(false))
                    Log.d("AndroidTV.TCP", "Listener has stopped")
                    stopped = true
                })
    }

    override fun open() {
        connect()
    }

    private fun connect() {
        disposables.add(Single.fromCallable {
            // The socket is created unconnected so its options and timeouts can be set before
            // connecting.
            val socket = mSslContext.socketFactory.createSocket() as SSLSocket
            socket.needClientAuth = true
            socket.useClientMode = true
            socket.keepAlive = true
            socket.tcpNoDelay = true

            try {
                // Reads time out after 10 s and the connect attempt after 3 s.
                socket.soTimeout = 10000
                socket.connect(InetSocketAddress(metadata.ip, 6466), 3000)
                socket.startHandshake()

                dispatchEvent(AndroidTV.Connected(true))
                dispatchEvent(ConnectedEvent.INSTANCE)

                mOutput = socket.outputStream
                mInput = socket.inputStream

                // The configure packet is the first packet written, and it is sent before
                // listening starts.
                sendMessage(Packets.configure(1, 1, 32, 3, loadIdentifier(this)))

                listen(socket)
            } catch (e: SSLHandshakeException) {
                Log.e("AndroidTV.TCP", "SSL Handshake failed", e)
                socket.close()
                pair()
            } catch (e: IOException) {
                socket.close()
                throw e
            }

            mSocket = socket
        }.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(OpenObserver, {
                    Log.e("AndroidTV.TCP", "Unable to connect", it)
                    dispatchEvent(DisconnectedEvent("will_retry"))
                }))
    }

    companion object {
        /**
         * Returns the stored identifier, or generates one once and persists it, so every configure
         * packet carries the same string.
         */
        internal fun loadIdentifier(connection: WifiTVConnection): String {
            val preferences: SharedPreferences = connection.mContext.getSharedPreferences("Atv.Identifier", Context.MODE_PRIVATE)

            if (preferences.contains("mIdentifier")) {
                return preferences.getString("mIdentifier", null)!!
            } else {
                val mac = ByteArray(6)

                val random = SecureRandom()
                random.nextBytes(mac)

                // Locally administered, unicast address
                mac[0] = (mac[0].toInt() or 2).toByte()
                // For example, a first byte of 0x01 becomes 0x03 after the OR and then 0x02 after
                // clearing bit 0.
                mac[0] = (mac[0].toInt() and 1.inv()).toByte()

                val builder = StringBuilder(18)
                for (b in mac) {
                    if (builder.isNotEmpty()) {
                        builder.append(":")
                    }

                    // Formatting a Byte with %02x always gives two hex digits, even for negative
                    // values: -1 prints as "ff". Six bytes joined this way make a 17-character
                    // string.
                    builder.append(String.format("%02x", b))
                }

                val identifier = builder.toString()
                preferences.edit().putString("mIdentifier", identifier).apply()
                return identifier
            }
        }

        /**
         * Stateless consumers that only log the outcome of each Single.
         */
        internal object OpenObserver : Consumer<Any> {
            override fun accept(o: Any) {
                Log.d("AndroidTV.TCP", "Connection open")
            }
        }

        internal object PinConfiguredObserver : Consumer<Any> {
            override fun accept(o: Any) {
                Log.d("AndroidTV.TCP", "PIN configured")
            }
        }

        internal object PinErrorObserver : Consumer<Any> {
            /**
             * Used only as an error consumer, so the argument is a Throwable.
             */
            override fun accept(e: Any) {
                Log.d("AndroidTV.TCP", "Something went wrong when providing PIN", e as Throwable)
            }
        }

        /**
         * Success is reached only when the read loop exits because the socket closed, and nothing
         * is logged in that case.
         */
        internal object ListenerStopObserver : Consumer<Any> {
            override fun accept(e: Any) {
            }
        }
    }
}
