/*
 * Immutable JSON body with one boolean under the key mute. Two instances are equal when their
 * flags match, and the hash is 1 for true and 0 for false.
 */
package app.tizen;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class SetMute {
    @JsonProperty("mute")
    public final boolean mute;

    public SetMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SetMute) && this.mute == ((SetMute) obj).mute;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return mute ? 1 : 0;
    }

    @Override
    public String toString() {
        return new StringBuilder("SetMute(mute=").append(this.mute).append(")").toString();
    }

}
