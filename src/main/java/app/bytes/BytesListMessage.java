/*
 * Holds a repeated list of byte strings, built either by reading tagged entries from an input
 * until tag 0 or by a Builder that merges other messages or parsed input. Writing emits each entry
 * back as tag 10 followed by its bytes, then the unknown fields. Serialized size and
 * initialization are cached in fields that start at -1. On both the message and the Builder, bit 1
 * of a bit field marks that bytesList is a private copy that may be appended to. Without that bit
 * the list is treated as shared, so it is copied before any append.
 */
package app.bytes;

public final class BytesListMessage extends dc.i implements BytesListMessageOrBuilder {
    public BytesListMessage(dc.e input, dc.g extensionRegistry) {
        try {
            initFields();
            // Bit 1 means bytesList was replaced with a fresh dc.n_2 during this parse, so the
            // first entry allocates the list and later entries append to it.
            int mutable_bitField0_ = 0;
            dc.d_2.b unknownFields = dc.d_2.k();
            dc.f output =
                    dc.f.a(unknownFields, 1);
            try {
                boolean done = false;
                while (!done) {
                    // Tag 10 is field 1 with wire type 2, since (1 << 3) | 2 = 10; tag 0 ends the
                    // loop.
                    int tag = input.j();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            // Any other tag goes to input.a with output, and a false result also
                            // stops reading.
                            if (!input.a(tag, output)) {
                                done = true;
                            }
                            break;
                        case 10:
                            // field 1, length-delimited bytes entry
                            dc.d_2 bs = input.c();
                            if ((mutable_bitField0_ & 1) != 1) {
                                bytesList = new dc.n_2();
                                mutable_bitField0_ |= 1;
                            }
                            bytesList.a(bs);
                            break;
                    }
                }
            } catch (dc.k_2 e) {
                // Attaching this partly filled message lets Builder.mergeFrom keep the entries
                // read before the failure.
                e.Q = this;
                throw e;
            } catch (java.io.IOException e) {
                // Other I/O errors are rewrapped as dc.k_2, so callers see one exception type that
                // also carries this message.
                dc.k_2 wrapped = new dc.k_2(e.getMessage());
                wrapped.Q = this;
                throw wrapped;
            } finally {
                // Runs on success and on failure, so a partial message still gets its list passed
                // through c() and its unknownFields set.
                if ((mutable_bitField0_ & 1) == 1) {
                    bytesList = bytesList.c();
                }
                try {
                    output.a();
                } catch (java.io.IOException e) {
                } finally {
                    // The inner finally assigns the final field even when output.a() throws.
                    this.unknownFields = unknownFields.l();
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static dc.s_2<BytesListMessage> PARSER =
            new dc.b() {
                @Override
                public Object a(dc.e input, dc.g extensionRegistry) {
                    return new BytesListMessage(input, extensionRegistry);
                }
            };

    @Override
    public dc.s_2<BytesListMessage> e() {
        return PARSER;
    }

    public dc.o_2 bytesList;

    public final void initFields() {
        // Every message starts on the shared dc.n_2.R list until parsing reads an entry.
        bytesList = dc.n_2.R;
    }

    /**
     * -1 means not yet computed, 1 true, 0 false.
     */
    public byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;
        // Nothing here can fail, so the first call caches 1.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void a(dc.f output) {
        // Calling b() first fills memoizedSerializedSize before any bytes are written.
        b();
        for (int i = 0; i < bytesList.size(); i++) {
            output.e(10);
            output.a(bytesList.b(i));
        }
        output.b(unknownFields);
    }

    public int memoizedSerializedSize = -1;

    @Override
    public int b() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        {
            int dataSize = 0;
            for (int i = 0; i < bytesList.size(); i++) {
                dataSize += dc.f
                        .c(bytesList.b(i));
            }
            size += dataSize;
            // Each entry's tag adds one byte. For example, two entries whose c() sizes are 4 and 6
            // give 10 + 2 = 12, plus the unknown fields.
            size += 1 * bytesList.size();
        }
        size += unknownFields.size();
        // Later calls return this cached value without recomputing.
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() { return Builder.create(); }

    @Override
    public dc.q_2.a d() {
        return newBuilder();
    }

    public static Builder newBuilder(BytesListMessage prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder c() {
        return newBuilder(this);
    }

    public static final class Builder extends
            dc.i.b
            implements BytesListMessageOrBuilder {

        public Builder() {
            maybeForceBuilderInitialization();
        }

        public final void maybeForceBuilderInitialization() {
        }

        public static Builder create() {
            return new Builder();
        }

        @Override
        public Builder clone() {
            // The copy goes through buildPartial, which leaves the builder's list marked as
            // shared.
            return create().mergeFrom(buildPartial());
        }

        @Override
        public dc.q_2 j() {
            BytesListMessage result = buildPartial();
            // Throws dc.v_2 only when the built message reports it is not initialized.
            if (!result.isInitialized()) {
                throw new dc.v_2();
            }
            return result;
        }

        public BytesListMessage buildPartial() {
            BytesListMessage result = new BytesListMessage(this);
            // Clearing bit 1 marks the handed-over list as shared, so a later merge copies it
            // rather than changing the built message.
            if ((bitField0_ & 1) == 1) {
                bytesList = bytesList.c();
                bitField0_ = (bitField0_ & ~1);
            }
            result.bytesList = bytesList;
            return result;
        }

        @Override
        public dc.i.b a(dc.i other) {
            mergeFrom((BytesListMessage) other);
            return this;
        }

        public Builder mergeFrom(BytesListMessage other) {
            if (other == BytesListMessage.defaultInstance) return this;
            if (!other.bytesList.isEmpty()) {
                // An empty builder list adopts other's list by reference with bit 1 cleared.
                if (bytesList.isEmpty()) {
                    bytesList = other.bytesList;
                    bitField0_ = (bitField0_ & ~1);
                } else {
                    if ((bitField0_ & 1) != 1) {
                        // The list is copied once and bit 1 is set, so appends never touch another
                        // message's list. For example, merging A then B copies A's list and adds
                        // B's entries.
                        bytesList = new dc.n_2(bytesList);
                        bitField0_ |= 1;
                    }
                    bytesList.addAll(other.bytesList);
                }
            }
            // Q, which the constructor taking a builder uses as unknownFields, is combined with
            // other's unknown fields.
            Q = Q.b(other.unknownFields);
            return this;
        }

        public Builder mergeFrom(
                dc.e input,
                dc.g extensionRegistry)
                throws dc.k_2 {
            BytesListMessage parsedMessage = null;
            try {
                parsedMessage = BytesListMessage.PARSER.a(input, extensionRegistry);
            } catch (dc.k_2 e) {
                // The partial message carried by the exception is still merged in the finally
                // block before the exception propagates.
                parsedMessage = (BytesListMessage) e.Q;
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public dc.a.a_2 a(dc.e input, dc.g extensionRegistry) throws dc.k_2 {
            mergeFrom(input, extensionRegistry);
            return this;
        }

        public int bitField0_;

        public dc.o_2 bytesList = dc.n_2.R;
    }

    public static final BytesListMessage defaultInstance;

    static {
        defaultInstance = new BytesListMessage();
        defaultInstance.initFields();
    }

    public BytesListMessage(dc.i.b builder) {
        super(builder);
        this.unknownFields = builder.Q;
    }

    public BytesListMessage() {
        this.unknownFields = dc.d_2.Q;
    }

    public final dc.d_2 unknownFields;

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception is thrown unchanged, and the return
        // type allows the form throw sneakyThrow(e).
        throw (T) thrown;
    }
}
