/*
 * Makes and keeps the phone's client key for TLS to the TV. keyStore is loaded from the file at
 * construction, createKeys fills it and writes it back, and keyManagers builds managers over it.
 * On a fresh install hasKey(keyStore) is false until createKeys runs, and managers built before
 * that hold no key.
 */
package androidtv

import android.content.Context
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import java.io.File
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Date
import javax.net.ssl.KeyManager
import javax.net.ssl.KeyManagerFactory

/**
 * The phone's identity towards Android TVs: an RSA key with a self-signed X.509 certificate, kept in a PKCS#12 file in
 * the app's files. The TV learns the certificate when pairing and asks for it on every later connection.
 */
class KeyStoreManager(context: Context) {
    private val file = File(context.filesDir, "androidtv.p12")
    private val subject = X500Name("CN=" + context.packageName)

    val keyStore: KeyStore = KeyStore.getInstance("PKCS12").apply {
        // A store not yet on disk starts empty in memory and is written only by createKeys.
        if (file.exists()) file.inputStream().use { load(it, PASSWORD) } else load(null, null)
    }

    fun hasKey(keyStore: KeyStore): Boolean = keyStore.containsAlias(ALIAS)

    fun createKeys() {
        val generator = KeyPairGenerator.getInstance("RSA")
        generator.initialize(2048)
        val keyPair = generator.generateKeyPair()
        val now = System.currentTimeMillis()
        // The serial number is the creation time in milliseconds. Validity starts a day before now
        // and ends 3650 days after, and the issuer equals the subject, so the certificate is
        // self-signed.
        val holder = JcaX509v3CertificateBuilder(subject, BigInteger.valueOf(now), Date(now - DAY), Date(now + 3650 * DAY), subject, keyPair.public)
                .build(JcaContentSignerBuilder("SHA256withRSA").build(keyPair.private))
        val certificate = JcaX509CertificateConverter().getCertificate(holder)
        keyStore.setKeyEntry(ALIAS, keyPair.private, PASSWORD, arrayOf(certificate))
        // Rewrites the whole file, replacing a key made earlier under the same alias.
        file.outputStream().use { keyStore.store(it, PASSWORD) }
    }

    fun keyManagers(): Array<KeyManager> {
        val factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        // PASSWORD must match the one the key entry was set with, or init fails.
        factory.init(keyStore, PASSWORD)
        return factory.keyManagers
    }

    private companion object {
        const val ALIAS = "androidtv-remote"
        const val DAY = 24L * 60 * 60 * 1000
        val PASSWORD = "androidtv".toCharArray()
    }
}
