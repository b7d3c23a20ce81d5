/*
 * Converts unsigned 8-bit values, which are held in a signed Java byte and boxed as UByteValue for
 * the generic Object methods. Each Object overload unboxes or casts its argument and forwards to a
 * byte overload. Buffer reads and writes use a single byte.
 */
package uniffi.pcal_ffi;

import java.nio.ByteBuffer;

import unnamed.UByteValue;

/**
 * @suppress
 */
public final class FfiConverterUByte implements FfiConverter {
    public static final FfiConverterUByte INSTANCE = new FfiConverterUByte();

    private FfiConverterUByte() {
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize(((UByteValue) value).value);
    }

    public long allocationSize(byte value) {
        return 1L;
    }

    @Override
    public Object lift(Object value) {
        // byteValue keeps only the low 8 bits, so a Number of 255 becomes byte -1, which still
        // stands for unsigned 255.
        byte lifted = lift(((Number) value).byteValue());
        return new UByteValue(lifted);
    }

    public final byte lift(int value) {
        // Narrowing keeps the low 8 bits: 200 becomes -56 and 256 becomes 0.
        return (byte) value;
    }

    public byte lift(byte value) {
        return value;
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        byte lifted = liftUByteFromRustBuffer(value);
        return new UByteValue(lifted);
    }

    public byte liftUByteFromRustBuffer(RustBuffer.ByValue value) {
        // The result of the shared default lifting is cast to UByteValue and unwrapped to a plain
        // byte.
        return ((UByteValue) FfiConverter.super.liftFromRustBuffer(value)).value;
    }

    @Override
    public Object lower(Object value) {
        return lower(((UByteValue) value).value);
    }

    public Byte lower(byte value) {
        return value;
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return lowerIntoRustBuffer(((UByteValue) value).value);
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(byte value) {
        // Boxes the byte so that the shared default lowering can work through the Object
        // overloads.
        return FfiConverter.super.lowerIntoRustBuffer(new UByteValue(value));
    }

    @Override
    public Object read(ByteBuffer buf) {
        byte read = readUByte(buf);
        return new UByteValue(read);
    }

    public byte readUByte(ByteBuffer buf) {
        return lift(buf.get());
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write(((UByteValue) value).value, buf);
    }

    public void write(byte value, ByteBuffer buf) {
        buf.put(value);
    }
}
