/*
 * Encodes a nullable String for a RustBuffer as a one-byte presence tag, followed by the string in
 * FfiConverterString's encoding when it is present. allocationSize, write and read all branch on
 * that tag. allocationSize therefore adds exactly one tag byte to the string's own size.
 */
package uniffi.pcal_ffi;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalString implements FfiConverterRustBuffer<String> {
    public static final FfiConverterOptionalString INSTANCE = new FfiConverterOptionalString();

    private FfiConverterOptionalString() {
    }

    @Override
    public String lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    /**
     * read treats any nonzero tag byte as present, not only 1.
     */
    @Override
    public String read(ByteBuffer buf) {
        // A leading 0 byte marks an absent value, 1 a present one
        return Byte.valueOf(buf.get()).byteValue() == (byte) 0 ? null : FfiConverterString.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(String value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public long allocationSize(String value) {
        // A null value costs only the tag byte.
        if (value == null) {
            return 1;
        }
        // One byte for the tag, added to whatever FfiConverterString reports for the string.
        return FfiConverterString.INSTANCE.allocationSize(value) + 1;
    }

    @Override
    public void write(String value, ByteBuffer buf) {
        // The tag must precede the string so read can decide whether to call FfiConverterString at
        // all.
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            FfiConverterString.INSTANCE.write(value, buf);
        }
    }

    @Override
    public String liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(String value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
