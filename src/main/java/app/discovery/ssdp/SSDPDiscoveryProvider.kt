/*
 * Finds devices on the local network with SSDP. startDiscovering starts a background task that
 * sends M-SEARCH datagrams and then reads replies until stopDiscovering closes the shared socket.
 * For each reply, getDeviceInfo fetches the description at its LOCATION header, takes UDN and
 * friendlyName from it, and guesses the platform by probing TCP ports. It also looks up the MAC
 * through a ping chain before the result is pushed into one BehaviorSubject. Because this is a
 * singleton, the socket, the target and the subject are shared by every caller.
 */
package app.discovery.ssdp

import android.util.Log
import app.discovery.bluetooth.DiscoveryProvider
import app.net.DeviceMetadata
import app.net.PingCheck
import app.net.MacLookupFunction
import app.net.PingUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.InputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.Socket
import java.util.Locale
import java.util.concurrent.Callable
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import org.w3c.dom.Element
import org.xml.sax.SAXParseException
import pl.com.obralio.dci.domain.ConnectionType
import pl.com.obralio.dci.domain.SmartTVType
import philips.PhilipsTV

object SSDPDiscoveryProvider : DiscoveryProvider {

    const val DEFAULT_TARGET = "239.255.255.250:1900"

    /** Where the search goes, as host:port: the SSDP multicast group unless a setting says otherwise. */
    var target = DEFAULT_TARGET

    /**
     * Each search task creates a new socket and stores it here; stopDiscovering closes whichever
     * socket is stored.
     */
    private var socket: DatagramSocket? = null
    /**
     * Logging is at BODY level, so whole description documents are logged.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
        .build()
    private val devices = BehaviorSubject.create<DeviceMetadata>()

    /**
     * MX: 1 asks devices to answer within one second; HOST uses the current target, so changing
     * target affects later requests.
     */
    fun createRequest(urn: String): String {
        return "M-SEARCH * HTTP/1.1\r\n" +
                "HOST: $target\r\n" +
                "MAN: \"ssdp:discover\"\r\n" +
                "MX: 1\r\n" +
                "ST: $urn\r\n" +
                "USER-AGENT: OS/Android UPnP/1.1 DCI/1.0\r\n" +
                "\r\n"
    }

    /**
     * Blocks on an HTTP fetch, up to four port probes and a ping. It returns null when LOCATION is
     * missing, the request fails, the status is not 2xx or the description lacks the needed
     * fields.
     */
    fun getDeviceInfo(ip: String, packet: SSDPPacket): DeviceMetadata? {
        val location = packet.headers["LOCATION"] ?: return null
        val response = try {
            val request = Request.Builder().url(location).build()
            httpClient.newCall(request).execute()
        } catch (e: Exception) {
            Log.e("Dsvry.SSDP", "Unable to query device")
            return null
        }
        if (!response.isSuccessful) {
            response.close()
            return null
        }
        // use closes the response whatever happens; a null body or a failed parse makes
        // getDeviceInfo return null.
        val (udn, friendlyName) = response.use { parseDevice(it.body()?.byteStream() ?: return null) } ?: return null
        // Detect the TV platform by probing its known ports
        val type = when {
            // The first open port wins, so a host with both 3001 and 8002 open is WEBOS; each
            // closed port can cost up to the one-second probe timeout.
            checkPortOpen(ip, 3001) -> SmartTVType.WEBOS
            checkPortOpen(ip, 8002) -> SmartTVType.TIZEN
            checkPortOpen(ip, 6467) -> SmartTVType.ANDROID
            checkPortOpen(ip, PhilipsTV.PORT) && !checkPortOpen(ip, 6467) -> SmartTVType.PHILIPS_API
            else -> SmartTVType.UNKNOWN
        }
        // Lower-cased so the same UDN always gives the same id whatever its case.
        val id = udn.toLowerCase(Locale.ROOT)
        // filter turns the Single into a Maybe, so blockingGet returns null when
        // PingUtils.RESULT_FILTER rejects the lookup, and the last field is then null.
        val ping = Single
            .fromCallable(PingCheck(ip))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap(MacLookupFunction(ip))
            .filter(PingUtils.RESULT_FILTER)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
        return DeviceMetadata(type, ConnectionType.WIFI, id, ip, friendlyName, ping.blockingGet())
    }

    /**
     * Returns null for malformed XML or when the device, UDN or friendlyName is missing; other
     * exceptions, such as I/O errors, reach the caller.
     */
    private fun parseDevice(stream: InputStream): Pair<String, String>? {
        try {
            val factory = DocumentBuilderFactory.newInstance()
            // The description comes from the network: do not resolve external entities
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            } catch (ignored: ParserConfigurationException) {
            }
            val dBuilder = factory.newDocumentBuilder()
            val doc = dBuilder.parse(stream)
            // Only the first device element is used; when there is none, item(0) is null and the
            // function returns null.
            val device = doc.getElementsByTagName("device")
                .item(0).let { it as? Element } ?: return null
            val udn = device.getElementsByTagName("UDN")
                ?.item(0)?.textContent?.trim()?.substring(5) ?: return null
            val friendlyName = device.getElementsByTagName("friendlyName")
                ?.item(0)?.textContent?.trim() ?: return null
            return Pair(udn, friendlyName)
        } catch (e: SAXParseException) {
            return null
        }
    }

    override fun startDiscovering(): Observable<DeviceMetadata> {
        val address = InetSocketAddress(target.substringBeforeLast(":"), target.substringAfterLast(":").toInt())
        // The Disposable is discarded, so only closing the socket ends the task.
        Single.fromCallable(SSDPSearchTask(address))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe()
        return devices
    }

    fun checkPortOpen(host: String, port: Int): Boolean {
        return try {
            val sock = Socket()
            // One-second connect timeout; any failure, including a refused connection, counts as
            // closed.
            sock.connect(InetSocketAddress(host, port), 1000)
            sock.close()
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Does nothing if no search has started or the socket is already closed; closing it makes the
     * blocked receive throw, and that ends the search loop.
     */
    override fun stopDiscovering() {
        (socket ?: return).also { current ->
            if (!current.isClosed) {
                current.close()
                Log.d("Dsvry.SSDP", "Stop discovering")
            }
        }
    }

    class SSDPSearchTask(private val address: InetSocketAddress) : Callable<Unit> {
        override fun call() {
            // Bound to a free local port; devices reply by unicast to this socket.
            socket = DatagramSocket()
            Log.d("Dsvry.SSDP", "Start discovering")
            val requests = listOf(
                "urn:lge-com:service:webos-second-screen:1",
                "ssdp:all"
            )
            for (urn in requests) {
                val request = createRequest(urn)
                try {
                    // Send failures are ignored, so the task still goes on to listen.
                    socket!!.send(DatagramPacket(request.toByteArray(), request.length, address))
                } catch (e: Exception) {
                    /* No op */
                }
            }
            // One 1024-byte buffer is reused for every reply; any longer datagram is truncated.
            val received = DatagramPacket(ByteArray(1024), 1024)
            // The loop ends only after stopDiscovering closes the socket: receive then throws, the
            // throw is swallowed and this check fails.
            while (!socket!!.isClosed) {
                try {
                    socket!!.receive(received)
                    val packet = SSDPPacket(received)
                    val ip = received.address.hostAddress
                    // Replies without a usable description are skipped.
                    val metadata = getDeviceInfo(ip, packet) ?: continue
                    devices.onNext(metadata)
                } catch (e: Exception) {
                    /* No op */
                }
            }
        }
    }
}
