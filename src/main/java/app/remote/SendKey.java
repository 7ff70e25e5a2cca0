package app.remote;

import com.fasterxml.jackson.annotation.JsonProperty;

import support.Checks;
import util.TableInfoUtil;

/**
 * JSON names differ from field names: key is written as DataOfCmd and method as TypeOfRemote.
 */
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
        // accepted. A mask of 14 fills all three, while 6 fills option and command but still needs
        // method. Key has no default.
        if ((defaultsMask & 2) != 0) {
            option = "false";
        }
        if ((defaultsMask & 4) != 0) {
            command = "Click";
        }
        if ((defaultsMask & 8) != 0) {
            method = "SendRemoteKey";
        }
        if (key == null) {
            Checks.throwParameterIsNull("key");
            throw null;
        }
        if (option == null) {
            Checks.throwParameterIsNull("option");
            throw null;
        }
        if (command == null) {
            Checks.throwParameterIsNull("command");
            throw null;
        }
        if (method == null) {
            Checks.throwParameterIsNull("method");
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
        return Checks.areEqual(key, sendKey.key) && Checks.areEqual(option, sendKey.option) && Checks.areEqual(command, sendKey.command) && Checks.areEqual(method, sendKey.method);
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, so equal keys hash alike.
        return ((((key != null ? key.hashCode() : 0) * 31 + (option != null ? option.hashCode() : 0)) * 31 + (command != null ? command.hashCode() : 0)) * 31) + (method != null ? method.hashCode() : 0);
    }

    @Override
    public String toString() {
        return TableInfoUtil.concat(TableInfoUtil.newBuilder("SendKey(key=").append(key).append(", option=").append(option).append(", command=").append(command)
                .append(", method="), method, ")");
    }
}
