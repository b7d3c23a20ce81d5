package uniffi.pcal_ffi;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Moves one type across the FFI boundary: lift and lower for the value as the native call takes
 * it, read and write for the value nested inside a RustBuffer.
 */
public interface FfiConverter<KotlinType, FfiType> {

    KotlinType lift(FfiType value);

    FfiType lower(KotlinType value);

    KotlinType read(ByteBuffer buf);

    /**
     * An upper bound of what write puts into the buffer.
     */
    long allocationSize(KotlinType value);

    void write(KotlinType value, ByteBuffer buf);

    /**
     * Writes the value into a new RustBuffer whose length is what write used. The buffer is freed
     * again if write throws.
     */
    default RustBuffer.ByValue lowerIntoRustBuffer(KotlinType value) {
        RustBuffer.ByValue rbuf = RustBuffer.Companion.alloc$widgets_release(allocationSize(value));
        try {
            ByteBuffer buf = rbuf.data.getByteBuffer(0, rbuf.capacity).order(ByteOrder.BIG_ENDIAN);
            write(value, buf);
            rbuf.len = buf.position();
            return rbuf;
        } catch (RuntimeException e) {
            RustBuffer.Companion.free$widgets_release(rbuf);
            throw e;
        }
    }

    /**
     * Reads the value from the buffer and frees it.
     */
    default KotlinType liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        try {
            return read(rbuf.asByteBuffer());
        } finally {
            RustBuffer.Companion.free$widgets_release(rbuf);
        }
    }
}
