/*
 * Passes a direct ByteBuffer to native code by address instead of copying it, building a
 * ForeignBytes struct from the buffer's remaining length and its memory pointer. Lowering is the
 * only supported operation. Lifting, buffer reading, writing and size queries all throw, so this
 * converter serves for arguments only and never inside a serialized record or option. The
 * RustBuffer conversions forward to the interface defaults.
 */
package uniffi.pcal_ffi;

import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.ErrorReporter;

public final class FfiConverterByRefBytes implements FfiConverter<ByteBuffer, ForeignBytes.ByValue> {
    public static final FfiConverterByRefBytes INSTANCE = new FfiConverterByRefBytes();

    private FfiConverterByRefBytes() {
    }

    @Override
    public ForeignBytes.ByValue lower(ByteBuffer value) {
        // Only a direct buffer has a native address that can be handed over without copying
        if (value.isDirect()) {
            Pointer pointer;
            // The length is the remaining count, limit minus position; for example, limit 16 and
            // position 4 give 12.
            int remaining = value.remaining();
            ForeignBytes.ByValue foreignBytesByValue = new ForeignBytes.ByValue();
            foreignBytesByValue.len = remaining;
            // An empty buffer gets a null data pointer instead of an address, so the receiving
            // side sees zero length with no data.
            if (remaining != 0) {
                pointer = Native.getDirectBufferPointer(value);
            } else {
                pointer = null;
            }
            foreignBytesByValue.data = pointer;
            return foreignBytesByValue;
        }
        // A heap buffer has no native address, so lowering one fails instead of copying it.
        ErrorReporter.fail("UniFFI zero-copy &[u8] requires a direct ByteBuffer. Use ByteBuffer.allocateDirect().");
        return null;
    }

    @Override
    public ByteBuffer lift(ForeignBytes.ByValue value) {
        // Bytes never travel back from native code through this converter, so lifting always
        // throws.
        throw new IllegalStateException("ByRef bytes cannot be lifted: zero-copy &[u8] only flows foreign->Rust");
    }

    @Override
    public ByteBuffer read(ByteBuffer buf) {
        // read, write and allocationSize all throw, because this type has no serialized form
        // inside a RustBuffer.
        throw new IllegalStateException("ByRef bytes cannot be read from a buffer: zero-copy &[u8] is only supported in argument position, not nested in records/options/etc.");
    }

    @Override
    public void write(ByteBuffer value, ByteBuffer buf) {
        throw new IllegalStateException("ByRef bytes cannot be written to a buffer: zero-copy &[u8] is only supported in argument position, not nested in records/options/etc.");
    }

    @Override
    public long allocationSize(ByteBuffer value) {
        throw new IllegalStateException("ByRef bytes have no RustBuffer allocation size: zero-copy &[u8] is only supported in argument position, not nested in records/options/etc.");
    }

    @Override
    public ByteBuffer liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.super.liftFromRustBuffer(byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(ByteBuffer value) {
        return FfiConverter.super.lowerIntoRustBuffer(value);
    }
}
