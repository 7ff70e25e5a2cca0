package app.tizen;

import kotlin.jvm.internal.Intrinsics;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class Register {
    @JsonProperty("forcePairing")
    public final boolean forcePairing;
    @JsonProperty("manifest")
    public final Manifest manifest;
    @JsonProperty("client-key")
    public final String clientKey;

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
        int i = (this.forcePairing ? 1 : 0) * 31;
        Manifest manifest2 = this.manifest;
        int hashCode = (i + (manifest2 != null ? manifest2.hashCode() : 0)) * 31;
        String clientKey = this.clientKey;
        return hashCode + (clientKey != null ? clientKey.hashCode() : 0);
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
