/*
 * Holds one remote key press as four strings serialized to JSON under the names DataOfCmd, Option,
 * Cmd and TypeOfRemote. The constructor fills in defaults for the last three when the mask asks
 * for them, then rejects any remaining null. Equality, hash and text form cover all four fields.
 */
package app.remote;

import com.fasterxml.jackson.annotation.JsonProperty;

import kotlin.jvm.internal.Intrinsics;

public final class SendKey {
    @JsonProperty("DataOfCmd")
    public final String key;

    @JsonProperty("Option")
    public final String option;

    @JsonProperty("Cmd")
    public final String command;

    @JsonProperty("TypeOfRemote")
    public final String method;

    // Bits 2, 4 and 8 of defaultsMask replace option, command and method with their defaults.
    public SendKey(String key, String option, String command, String method, int defaultsMask) {
        // Defaults are applied before the null checks, so a null argument whose bit is set is
        // accepted. For example, mask 14 (2+4+8) gives option "false", command "Click" and method
        // "SendRemoteKey" whatever was passed in.
        if ((defaultsMask & 2) != 0) {
            option = "false";
        }
        if ((defaultsMask & 4) != 0) {
            command = "Click";
        }
        if ((defaultsMask & 8) != 0) {
            method = "SendRemoteKey";
        }
        // Key has no default bit, so a null key always fails here whatever the mask.
        // Intrinsics.checkNotNullParameter throws a NullPointerException naming the parameter.
        if (key == null) {
            Intrinsics.checkNotNullParameter(null, "key");
            throw null;
        }
        if (option == null) {
            Intrinsics.checkNotNullParameter(null, "option");
            throw null;
        }
        if (command == null) {
            Intrinsics.checkNotNullParameter(null, "command");
            throw null;
        }
        if (method == null) {
            Intrinsics.checkNotNullParameter(null, "method");
            throw null;
        }
        this.key = key;
        this.option = option;
        this.command = command;
        this.method = method;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SendKey)) return false;
        SendKey sendKey = (SendKey) o;
        // Intrinsics.areEqual compares with equals() and treats two nulls as equal.
        return Intrinsics.areEqual(key, sendKey.key) && Intrinsics.areEqual(option, sendKey.option) && Intrinsics.areEqual(command, sendKey.command) && Intrinsics.areEqual(method, sendKey.method);
    }

    @Override
    public int hashCode() {
        // Combines the four field hashes with multiplier 31 in the same order as equals, so equal
        // objects get equal hashes.
        return ((((key != null ? key.hashCode() : 0) * 31 + (option != null ? option.hashCode() : 0)) * 31 + (command != null ? command.hashCode() : 0)) * 31) + (method != null ? method.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("SendKey(key=").append(key).append(", option=").append(option).append(", command=").append(command)
                .append(", method=").append(method).append(")").toString();
    }
}
