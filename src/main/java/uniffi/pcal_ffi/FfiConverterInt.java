/*
 * Converts Java ints for the native interface. lift and lower only box the value, and the buffer
 * form is a 4-byte int written with putInt and read with getInt. The Object-typed interface
 * methods accept any Number, narrow it with intValue and forward to the int overloads.
 */
package uniffi.pcal_ffi;

import java.nio.ByteBuffer;

public final class FfiConverterInt implements FfiConverter {
    public static final FfiConverterInt INSTANCE = new FfiConverterInt();

    private FfiConverterInt() {
    }

    @Override
    public long allocationSize(Object value) {
        // Any Number is accepted; a Long such as 4294967297 narrows to 1 through intValue.
        return allocationSizeOf(((Number) value).intValue());
    }

    @Override
    public Object lift(Object obj) {
        return lift(((Number) obj).intValue());
    }

    @Override
    public Object lower(Object value) {
        return lower(((Number) value).intValue());
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return lowerIntoRustBuffer(((Number) obj).intValue());
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write(((Number) value).intValue(), buf);
    }

    @Override
    public Integer liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (Integer) FfiConverter.super.liftFromRustBuffer(byValue);
    }

    /**
     * lift and lower are plain boxing with no change to the 32-bit value.
     */
    public Integer lift(int value) {
        return Integer.valueOf(value);
    }

    public Integer lower(int value) {
        return Integer.valueOf(value);
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(int value) {
        return FfiConverter.super.lowerIntoRustBuffer((Object) Integer.valueOf(value));
    }

    @Override
    public Integer read(ByteBuffer buf) {
        return Integer.valueOf(buf.getInt());
    }

    /**
     * The size is a fixed 4 bytes, matching the single putInt in write and the getInt in read.
     */
    public long allocationSizeOf(int value) {
        return 4;
    }

    public void write(int value, ByteBuffer buf) {
        buf.putInt(value);
    }
}
