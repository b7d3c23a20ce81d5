/*
 * Converts Java Booleans to and from a single byte for the native interface. Lowering gives 1 for
 * true and 0 for false, and lifting treats any nonzero byte as true. The Object-typed interface
 * methods cast their argument and forward to the boolean overloads. read and write reuse lift and
 * lower, so the buffer encoding matches the direct form.
 */
package uniffi.pcal_ffi;

import java.nio.ByteBuffer;

public final class FfiConverterBoolean implements FfiConverter {
    public static final FfiConverterBoolean INSTANCE = new FfiConverterBoolean();

    private FfiConverterBoolean() {
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSizeOf(((Boolean) value).booleanValue());
    }

    @Override
    public Object lift(Object obj) {
        // The raw value may be any Number and is narrowed to a byte, so 256 narrows to 0 and lifts
        // to false.
        return lift(((Number) obj).byteValue());
    }

    @Override
    public Object lower(Object value) {
        return lower(((Boolean) value).booleanValue());
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return lowerIntoRustBuffer(((Boolean) obj).booleanValue());
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write(((Boolean) value).booleanValue(), buf);
    }

    @Override
    public Boolean liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (Boolean) FfiConverter.super.liftFromRustBuffer(byValue);
    }

    public Boolean lift(byte value) {
        // Any nonzero byte, such as 2 or -1, lifts to true.
        return Boolean.valueOf(value != (byte) 0);
    }

    public Byte lower(boolean value) {
        return Byte.valueOf(value ? (byte) 1 : (byte) 0);
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(boolean value) {
        return FfiConverter.super.lowerIntoRustBuffer(Boolean.valueOf(value));
    }

    @Override
    public Boolean read(ByteBuffer buf) {
        // Consumes exactly one byte at the buffer's position.
        return lift(buf.get());
    }

    public long allocationSizeOf(boolean value) {
        // The size is one byte for either value, matching the single put in write.
        return 1;
    }

    public void write(boolean value, ByteBuffer buf) {
        buf.put(lower(value).byteValue());
    }
}
