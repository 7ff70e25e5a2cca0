/*
 * A JSON message made of a method name and optional params, serialized by Jackson, with value
 * equality over both fields.
 */
package app.remote;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null params are left out of the serialized JSON instead of being written as null. Method can
 * never be null, so it is always written.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
public final class TizenMessage<ParamsType> {

    @JsonProperty("method")
    public final String method;

    @JsonProperty("params")
    public final ParamsType params;

    public TizenMessage(String method, ParamsType params) {
        if (method == null) {
            Intrinsics.checkNotNullParameter(null, "method");
            // Reached only if the check call returns. Throwing null still ends construction with a
            // NullPointerException.
            throw null;
        }
        this.method = method;
        this.params = params;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TizenMessage)) return false;
        TizenMessage message = (TizenMessage) o;
        // Equal when both method and params are equal, with params compared by their own equals.
        return Intrinsics.areEqual(method, message.method) && Intrinsics.areEqual(params, message.params);
    }

    @Override
    public int hashCode() {
        // Consistent with equals; for example, method hash h with null params gives 31 * h.
        return (method != null ? method.hashCode() : 0) * 31 + (params != null ? params.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints as Message(...) rather than under the class name.
        return new StringBuilder("Message(method=").append(method).append(", params=").append(params).append(")").toString();
    }
}
