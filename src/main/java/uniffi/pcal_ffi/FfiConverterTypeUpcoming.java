/*
 * Converts an Upcoming record to and from a byte buffer as three fields in a fixed order: the
 * title string, the when string and the holiday boolean. Each field is handled by the string or
 * boolean converter.
 */
package uniffi.pcal_ffi;

import java.nio.ByteBuffer;

/**
 * @suppress
 */
public final class FfiConverterTypeUpcoming implements FfiConverterRustBuffer<Upcoming> {
    public static final FfiConverterTypeUpcoming INSTANCE = new FfiConverterTypeUpcoming();

    private FfiConverterTypeUpcoming() {
    }

    @Override
    public Upcoming read(ByteBuffer buf) {
        // Read fields in the same order they are written.
        String title = FfiConverterString.INSTANCE.read(buf);
        String when = FfiConverterString.INSTANCE.read(buf);
        Boolean holiday = FfiConverterBoolean.INSTANCE.read(buf);

        return new Upcoming(title, when, holiday);
    }

    @Override
    public long allocationSize(Upcoming value) {
        long sizeForField = 0;
        // The total is the sum of each field's own size, so it has to cover exactly what write
        // emits for the same value.
        sizeForField += FfiConverterString.INSTANCE.allocationSize(value.getTitle());
        sizeForField += FfiConverterString.INSTANCE.allocationSize(value.getWhen());
        sizeForField += FfiConverterBoolean.INSTANCE.allocationSizeOf(value.getHoliday());

        return sizeForField;
    }

    @Override
    public void write(Upcoming value, ByteBuffer buf) {
        // The write order has to mirror the read order; swapping two fields would make read hand
        // their bytes to the wrong converter.
        FfiConverterString.INSTANCE.write(value.getTitle(), buf);
        FfiConverterString.INSTANCE.write(value.getWhen(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getHoliday(), buf);
    }
}
