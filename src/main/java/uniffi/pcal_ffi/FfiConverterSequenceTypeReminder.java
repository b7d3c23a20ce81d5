/*
 * Serializes lists of Reminder into a RustBuffer as a 4-byte element count followed by each
 * reminder in FfiConverterTypeReminder's encoding, and reads them back in order. The Object-typed
 * interface methods cast and forward to the List overloads. lift, lower and the RustBuffer
 * conversions come from the FfiConverterRustBuffer defaults, which call read, write and
 * allocationSize here. allocationSize and write both iterate the list and delegate per element, so
 * the size computed matches the bytes written.
 */
package uniffi.pcal_ffi;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ULongValue;
import unnamed.SizeSums;

public final class FfiConverterSequenceTypeReminder implements FfiConverterRustBuffer {
    public static final FfiConverterSequenceTypeReminder INSTANCE = new FfiConverterSequenceTypeReminder();

    private FfiConverterSequenceTypeReminder() {
    }

    @Override
    public long allocationSize(Object list) {
        return allocationSize((List<Reminder>) list);
    }

    @Override
    public Object lift(Object rustBuffer) {
        return lift((RustBuffer.ByValue) rustBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lower((List<Reminder>) value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return lowerIntoRustBuffer((List<Reminder>) obj);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((List<Reminder>) value, buf);
    }

    @Override
    public List<Reminder> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (List) FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override
    public List<Reminder> lift(RustBuffer.ByValue rustBuffer) {
        return (List) FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    public RustBuffer.ByValue lower(List<Reminder> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    @Override
    public List<Reminder> read(ByteBuffer buf) {
        // The count is read first and fixes how many reminders follow; a negative count makes the
        // ArrayList constructor throw IllegalArgumentException.
        int count = buf.getInt();
        ArrayList<Reminder> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Each reminder is decoded in sequence, with the buffer position left at the start of
            // the next one.
            list.add(FfiConverterTypeReminder.INSTANCE.read(buf));
        }
        return list;
    }

    // 4 bytes for the element count plus the size of each element
    public long allocationSize(List<Reminder> list) {
        // Per-reminder sizes are gathered as ULongValue entries for SizeSums.sum, with 4 bytes
        // added for the count. An empty list gives 4 bytes.
        ArrayList sizes = new ArrayList(list.size());
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            // The element size comes from FfiConverterTypeReminder, keeping this total tied to
            // that converter's encoding.
            sizes.add(new ULongValue(FfiConverterTypeReminder.INSTANCE.allocationSize((Reminder) iterator.next())));
        }
        return SizeSums.sum(sizes) + 4;
    }

    public void write(List<Reminder> list, ByteBuffer buf) {
        // The count precedes the elements, as read requires.
        buf.putInt(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Reminders are written back to back by FfiConverterTypeReminder, in list order.
            FfiConverterTypeReminder.INSTANCE.write((Reminder) it.next(), buf);
        }
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(List<Reminder> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }
}
