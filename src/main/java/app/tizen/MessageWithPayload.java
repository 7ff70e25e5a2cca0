/*
 * Generic JSON envelope with a required type and id, an optional uri and an optional payload of
 * any type, which Jackson serializes with its own mapping. Equality, hashing and toString cover
 * all four fields.
 */
package app.tizen;

import kotlin.jvm.internal.Intrinsics;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * NON_ABSENT drops null properties from the output, so a message with no uri and no payload is
 * written with only type and id.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
public final class MessageWithPayload<PayloadType> {
    @JsonProperty("type")
    public final String type;
    @JsonProperty("id")
    public final String id;
    @JsonProperty("uri")
    public final String uri;
    @JsonProperty("payload")
    public final PayloadType payload;

    /**
     * Only type and id are checked; uri and payload may be null.
     */
    public MessageWithPayload(String type, String id, String uri, PayloadType payload) {
        if (type == null) {
            Intrinsics.checkNotNullParameter(null, "type");
            throw null;
        }
        if (id == null) {
            Intrinsics.checkNotNullParameter(null, "id");
            throw null;
        }
        this.type = type;
        this.id = id;
        this.uri = uri;
        this.payload = payload;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MessageWithPayload) {
                // The raw cast ignores PayloadType, so two messages with equal payloads compare
                // equal whatever type parameter each was declared with.
                MessageWithPayload messageWithPayload = (MessageWithPayload) obj;
                if (Intrinsics.areEqual(this.type, messageWithPayload.type) && Intrinsics.areEqual(this.id, messageWithPayload.id) && Intrinsics.areEqual(this.uri, messageWithPayload.uri) && Intrinsics.areEqual(this.payload, messageWithPayload.payload)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = result * 31 + (id != null ? id.hashCode() : 0);
        result = result * 31 + (uri != null ? uri.hashCode() : 0);
        // A null uri or payload contributes 0 here, and both can be null because the constructor
        // leaves them optional.
        result = result * 31 + (payload != null ? payload.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MessageWithPayload(type=");
        builder.append(this.type);
        builder.append(", id=");
        builder.append(this.id);
        builder.append(", uri=");
        builder.append(this.uri);
        builder.append(", payload=");
        builder.append(this.payload);
        builder.append(")");
        return builder.toString();
    }

}
