/*
 * Holds a pair of ints, type and symbolLength, that Jackson maps to and from the JSON keys "type"
 * and "symbol_length". It is plain data with value equality and is not itself a Packet.
 */
package androidtv;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class Encoding {
    @JsonProperty("type")
    public final int type;
    @JsonProperty("symbol_length")
    public final int symbolLength;

    public Encoding(int type, int symbolLength) {
        this.type = type;
        this.symbolLength = symbolLength;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Encoding) {
                Encoding encoding = (Encoding) obj;
                if (this.type == encoding.type) {
                    if (this.symbolLength == encoding.symbolLength) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // type 3 with symbolLength 4 hashes to 3*31+4 = 97, while the swapped pair gives 4*31+3 =
        // 127, so the hash keeps field order.
        return (this.type * 31) + this.symbolLength;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Encoding(type=");
        sb.append(this.type);
        sb.append(", symbolLength=");
        sb.append(this.symbolLength);
        sb.append(")");
        return sb.toString();
    }
}
