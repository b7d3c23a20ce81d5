/*
 * Serializes byte arrays into a RustBuffer as a 4-byte int length followed by the raw bytes, and
 * reads them back the same way. lift, lower and the RustBuffer conversions forward to the
 * interface defaults.
 */
package uniffi.pcal_ffi;

import java.nio.ByteBuffer;

public final class FfiConverterByteArray implements FfiConverterRustBuffer<byte[]> {
    public static final FfiConverterByteArray INSTANCE = new FfiConverterByteArray();

    private FfiConverterByteArray() {
    }

    @Override
    public byte[] read(ByteBuffer buf) {
        // The length prefix is read first and sizes the array. A negative prefix makes the
        // allocation throw NegativeArraySizeException, and get throws BufferUnderflowException if
        // fewer bytes remain than the prefix claims.
        byte[] bytes = new byte[buf.getInt()];
        buf.get(bytes);
        return bytes;
    }

    @Override
    public long allocationSize(byte[] value) {
        // 4 bytes for the length prefix
        return value.length + 4L;
    }

    /**
     * Must stay in step with allocationSize: a 3-byte array writes 3 + 4 = 7 bytes.
     */
    @Override
    public void write(byte[] value, ByteBuffer buf) {
        buf.putInt(value.length);
        // Writes the whole array after its length, moving the buffer position forward by that many
        // bytes.
        buf.put(value);
    }

    @Override
    public byte[] liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(byte[] value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    @Override
    public byte[] lift(RustBuffer.ByValue rustBuffer) {
        return FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(byte[] value) {
        return FfiConverterRustBuffer.super.lower(value);
    }
}
