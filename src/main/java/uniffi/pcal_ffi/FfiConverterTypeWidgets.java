/*
 * Passes Widgets objects across the native boundary as a 64-bit long handle. lower and write take
 * the handle from uniffiCloneHandle, while lift and read wrap a long in a new Widgets built with
 * UniffiWithHandle. Each Object overload casts its argument and forwards to the typed one.
 */
package uniffi.pcal_ffi;

import java.nio.ByteBuffer;

/**
 * @suppress
 */
public final class FfiConverterTypeWidgets implements FfiConverter {
    public static final FfiConverterTypeWidgets INSTANCE = new FfiConverterTypeWidgets();

    private FfiConverterTypeWidgets() {
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((Widgets) value);
    }

    @Override
    public Object lift(Object value) {
        return lift(((Number) value).longValue());
    }

    @Override
    public Widgets liftFromRustBuffer(RustBuffer.ByValue value) {
        return (Widgets) FfiConverter.super.liftFromRustBuffer(value);
    }

    public Long lower(Widgets value) {
        // The handle passed across is whatever uniffiCloneHandle returns for this call, not a
        // field read here.
        return value.uniffiCloneHandle();
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return lowerIntoRustBuffer((Widgets) value);
    }

    @Override
    public Widgets read(ByteBuffer buf) {
        // Reads exactly the 8 bytes that write puts, so a round trip moves the buffer position by
        // 8.
        return lift(buf.getLong());
    }

    public void write(Widgets value, ByteBuffer buf) {
        buf.putLong(lower(value).longValue());
    }

    /**
     * Fixed at 8 bytes, the width written by putLong, whatever the value.
     */
    public long allocationSize(Widgets value) {
        // Add the size for the Long handle
        return 8L;
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(Widgets value) {
        return FfiConverter.super.lowerIntoRustBuffer(value);
    }

    public Widgets lift(long value) {
        return new Widgets(UniffiWithHandle.INSTANCE, value);
    }

    @Override
    public Object lower(Object value) {
        return lower((Widgets) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((Widgets) value, buf);
    }
}
