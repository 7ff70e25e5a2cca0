/*
 * Pins the SHA-256 fingerprint of a TV's first presented certificate in private SharedPreferences,
 * keyed by the device id from its metadata.
 */
package app.resources;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import app.net.DeviceMetadata;

/**
 * Trusts a TV's certificate on first use: the first certificate seen for the device is pinned, and
 * a different one later is refused.
 */
public final class CertificatePinner implements X509TrustManager {
    private final SharedPreferences preferences;
    private final String deviceId;

    public CertificatePinner(Context context, DeviceMetadata metadata) {
        // One preferences file holds the pins of all devices, one entry per device id.
        this.preferences = context.getSharedPreferences("CertificatePinner", Context.MODE_PRIVATE);
        this.deviceId = metadata.deviceId;
    }

    public void checkCertificate(Certificate certificate) throws CertificateException {
        String fingerprint;
        try {
            // The fingerprint is SHA-256 over the DER-encoded certificate, in Base64 without line
            // breaks, so it compares as a plain string.
            fingerprint = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(certificate.getEncoded()), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new CertificateException(e);
        }
        // A missing pin means first contact: the current fingerprint is stored and accepted.
        String pinned = preferences.getString(deviceId, null);
        if (pinned == null) {
            // apply updates memory at once and writes to disk in the background.
            preferences.edit().putString(deviceId, fingerprint).apply();
        } else if (!pinned.equals(fingerprint)) {
            throw new CertificateException("The certificate of " + deviceId + " is not the pinned one");
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null || chain.length == 0) {
            throw new CertificateException("No server certificate");
        }
        // Only the first certificate of the chain is checked.
        checkCertificate(chain[0]);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
