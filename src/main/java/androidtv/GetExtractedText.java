/*
 * Request built from a requestId, an Android ExtractedTextRequest and extra flags; encode flattens
 * it into byte 18, sub-code 15, the id as a long and five ints. getId returns the requestId
 * captured at construction. Equality covers all three fields, with the request compared through
 * Intrinsics.areEqual and so through that class's own equals.
 */
package androidtv;

import android.view.inputmethod.ExtractedTextRequest;
import kotlin.jvm.internal.Intrinsics;

public final class GetExtractedText implements Request {
    public final int flags;
    public final ExtractedTextRequest request;
    public final long requestId;
    public final long id;

    public GetExtractedText(long requestId, ExtractedTextRequest request, int flags) {
        // A null request fails here with the Kotlin null-check exception, which lets encode read
        // its fields without a null test.
        Intrinsics.checkParameterIsNotNull(request, "request");
        this.requestId = requestId;
        this.request = request;
        this.flags = flags;
        this.id = this.requestId;
    }

    @Override
    public byte[] encode() {
        Packets.PacketBuilder builder = new Packets.PacketBuilder((byte) 18);
        builder.putByte((byte) 15);
        builder.putLong(this.requestId);
        // The request's fields go out in the order token, flags, hintMaxLines, hintMaxChars, and
        // this object's own flags come last, so request.flags and flags are two separate ints on
        // the wire.
        builder.putInt(this.request.token);
        builder.putInt(this.request.flags);
        builder.putInt(this.request.hintMaxLines);
        builder.putInt(this.request.hintMaxChars);
        builder.putInt(this.flags);
        return builder.build();
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GetExtractedText) {
                GetExtractedText getExtractedText = (GetExtractedText) obj;
                if (this.requestId == getExtractedText.requestId && Intrinsics.areEqual(this.request, getExtractedText.request)) {
                    if (this.flags == getExtractedText.flags) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public int hashCode() {
        int result = (int) (requestId ^ (requestId >>> 32));
        // The constructor rejects null, so instances it creates always take the request.hashCode()
        // branch.
        result = result * 31 + (request != null ? request.hashCode() : 0);
        return result * 31 + flags;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GetExtractedText(requestId=");
        sb.append(this.requestId);
        sb.append(", request=");
        sb.append(this.request);
        sb.append(", flags=");
        sb.append(this.flags);
        sb.append(")");
        return sb.toString();
    }
}
