/*
 * Plugs into the TLS handshake of the remote port as its X509TrustManager. Acceptance is decided
 * by a per-TV entry in SharedPreferences that persist writes after a successful pairing.
 */
package androidtv

import android.content.Context
import android.util.Base64
import app.net.DeviceMetadata
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * Trusts on the remote port only the certificate this TV showed when it was paired (persist), so an unknown TV fails
 * the handshake and pairing starts.
 */
class AndroidTVTrustManager(context: Context, private val metadata: DeviceMetadata) : X509TrustManager {
    private val preferences = context.getSharedPreferences("Atv.Certificates", Context.MODE_PRIVATE)

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        // Always refuses: this manager only judges servers.
        throw CertificateException("Not a server")
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        val paired = preferences.getString(metadata.deviceId, null)
        // Only the leaf, chain[0], is compared, as Base64 with NO_WRAP just as persist stores it.
        // A TV that changes its certificate fails until paired again.
        if (paired == null || paired != Base64.encodeToString(chain[0].encoded, Base64.NO_WRAP))
            throw CertificateException("Not paired with ${metadata.deviceId}")
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()

    fun persist(certificate: Certificate) {
        // apply() writes in the background and replaces any certificate kept earlier under the
        // same deviceId.
        preferences.edit().putString(metadata.deviceId, Base64.encodeToString(certificate.encoded, Base64.NO_WRAP)).apply()
    }
}
