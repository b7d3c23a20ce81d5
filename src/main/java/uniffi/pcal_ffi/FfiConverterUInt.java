/*
 * Converts unsigned 32-bit values, which are held in a signed Java int and boxed as UIntValue for
 * the generic Object methods. Each Object overload unwraps or casts its argument and forwards to
 * an int overload. Buffers hold four bytes per value.
 */
package uniffi.pcal_ffi;

import java.nio.ByteBuffer;

import unnamed.UIntValue;

/**
 * @suppress
 */
public final class FfiConverterUInt implements FfiConverter {
    public static final FfiConverterUInt INSTANCE = new FfiConverterUInt();

    private FfiConverterUInt() {
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize(((UIntValue) value).value);
    }

    public long allocationSize(int value) {
        // Always 4 bytes, the width used by getInt and putInt.
        return 4L;
    }

    @Override
    public Object lift(Object value) {
        // intValue keeps the low 32 bits, so unsigned 4294967295 arrives as -1 and is passed
        // through unchanged.
        int lifted = lift(((Number) value).intValue());
        return new UIntValue(lifted);
    }

    public int lift(int value) {
        return value;
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        int lifted = liftUIntFromRustBuffer(value);
        return new UIntValue(lifted);
    }

    public int liftUIntFromRustBuffer(RustBuffer.ByValue value) {
        // The result of the shared default lifting is cast to UIntValue and unwrapped to a plain
        // int.
        return ((UIntValue) FfiConverter.super.liftFromRustBuffer(value)).value;
    }

    @Override
    public Object lower(Object value) {
        return lower(((UIntValue) value).value);
    }

    public Integer lower(int value) {
        return value;
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return lowerIntoRustBuffer(((UIntValue) value).value);
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(int value) {
        // Boxes the int so that the shared default lowering can work through the Object overloads.
        return FfiConverter.super.lowerIntoRustBuffer(new UIntValue(value));
    }

    @Override
    public Object read(ByteBuffer buf) {
        int read = readUInt(buf);
        return new UIntValue(read);
    }

    public int readUInt(ByteBuffer buf) {
        return lift(buf.getInt());
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write(((UIntValue) value).value, buf);
    }

    public void write(int value, ByteBuffer buf) {
        buf.putInt(value);
    }
}
