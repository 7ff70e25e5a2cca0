/*
 * Immutable JSON message with a type, an id and an optional uri, written by Jackson under those
 * three names. The constructor rejects a null type or id at once. Under NON_ABSENT a null uri is
 * left out of the JSON instead of being written as null. equals, hashCode and toString all compare
 * or show every field.
 */
package app.tizen;

import kotlin.jvm.internal.Intrinsics;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_ABSENT)
public final class WebOsMessage {
    @JsonProperty("type")
    public final String type;
    @JsonProperty("id")
    public final String id;
    @JsonProperty("uri")
    public final String uri;

    public WebOsMessage(String type, String id, String uri) {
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
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WebOsMessage) {
                WebOsMessage message = (WebOsMessage) obj;
                if (Intrinsics.areEqual(this.type, message.type) && Intrinsics.areEqual(this.id, message.id) && Intrinsics.areEqual(this.uri, message.uri)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next hash, using 0 for null.
        // For example, type "a" (97), id "b" (98) and no uri give (97*31+98)*31 = 96255.
        int result = type != null ? type.hashCode() : 0;
        result = result * 31 + (id != null ? id.hashCode() : 0);
        result = result * 31 + (uri != null ? uri.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Message(type=");
        builder.append(this.type);
        builder.append(", id=");
        builder.append(this.id);
        builder.append(", uri=");
        return builder.append(this.uri).append(")").toString();
    }

}
