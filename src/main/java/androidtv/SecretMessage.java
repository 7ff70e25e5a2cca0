/*
 * Wraps one string that Jackson reads and writes under the JSON key "secret", though the Java
 * field is named encoding. Equality and hashing use that string alone.
 */
package androidtv;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import kotlin.jvm.internal.Intrinsics;

/**
 * NON_ABSENT makes Jackson leave the key out when the value is null or an empty Optional.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
public final class SecretMessage {
    @JsonProperty("secret")
    public final String encoding;

    public SecretMessage(String encoding) {
        Intrinsics.checkParameterIsNotNull(encoding, "encoding");
        this.encoding = encoding;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SecretMessage) {
                SecretMessage secretMessage = (SecretMessage) obj;
                if (Intrinsics.areEqual(this.encoding, secretMessage.encoding)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For instances made by the constructor, which rejects null, this equals
        // encoding.hashCode().
        return encoding != null ? encoding.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SecretMessage(encoding=");
        sb.append(this.encoding);
        sb.append(")");
        return sb.toString();
    }
}
