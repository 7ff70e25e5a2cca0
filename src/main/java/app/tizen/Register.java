/*
 * Immutable JSON registration request holding a forcePairing flag, a required Manifest and an
 * optional client key, with value equality over all three.
 */
package app.tizen;

import kotlin.jvm.internal.Intrinsics;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class Register {
    @JsonProperty("forcePairing")
    public final boolean forcePairing;
    @JsonProperty("manifest")
    public final Manifest manifest;
    /**
     * The JSON key is client-key with a hyphen, unlike the Java field name.
     */
    @JsonProperty("client-key")
    public final String clientKey;

    /**
     * Only manifest is checked; clientKey may be null.
     */
    public Register(boolean forcePairing, Manifest manifest, String clientKey) {
        if (manifest != null) {
            this.forcePairing = forcePairing;
            this.manifest = manifest;
            this.clientKey = clientKey;
        } else {
            Intrinsics.checkNotNullParameter(null, "manifest");
            throw null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Register) {
                Register register = (Register) obj;
                // manifest is compared through Manifest.equals, so two registers holding distinct
                // but equal manifests are equal.
                if (this.forcePairing == register.forcePairing && Intrinsics.areEqual(this.manifest, register.manifest) && Intrinsics.areEqual(this.clientKey, register.clientKey)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: forcePairing true, manifest hash m and a null clientKey give (1*31 + m)*31 + 0
        // = 961 + 31m.
        int result = forcePairing ? 1 : 0;
        result = result * 31 + (manifest != null ? manifest.hashCode() : 0);
        result = result * 31 + (clientKey != null ? clientKey.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Register(forcePairing=");
        builder.append(this.forcePairing);
        builder.append(", manifest=");
        builder.append(this.manifest);
        builder.append(", clientKey=");
        return builder.append(this.clientKey).append(")").toString();
    }

}
