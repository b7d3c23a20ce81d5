/*
 * Serializes lists of Strings into a RustBuffer as a 4-byte element count, followed by each string
 * in FfiConverterString's encoding, and reads them back in order. The Object-typed interface
 * methods cast and forward to the List overloads. lift, lower and the RustBuffer conversions come
 * from the FfiConverterRustBuffer defaults, which call read, write and allocationSize here.
 * Because string sizes vary, allocationSize must ask FfiConverterString for each element so the
 * total matches what write produces.
 */
package uniffi.pcal_ffi;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ULongValue;
import unnamed.SizeSums;

public final class FfiConverterSequenceString implements FfiConverterRustBuffer {
    public static final FfiConverterSequenceString INSTANCE = new FfiConverterSequenceString();

    private FfiConverterSequenceString() {
    }

    @Override
    public long allocationSize(Object list) {
        return allocationSize((List<String>) list);
    }

    @Override
    public Object lift(Object rustBuffer) {
        return lift((RustBuffer.ByValue) rustBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lower((List<String>) value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return lowerIntoRustBuffer((List<String>) obj);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((List<String>) value, buf);
    }

    @Override
    public List<String> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (List) FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override
    public List<String> lift(RustBuffer.ByValue rustBuffer) {
        return (List) FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    public RustBuffer.ByValue lower(List<String> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    @Override
    public List<String> read(ByteBuffer buf) {
        // The count is read first and drives the loop; a negative count makes the ArrayList
        // constructor throw IllegalArgumentException.
        int count = buf.getInt();
        ArrayList<String> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Each read advances the buffer past one string, so elements must be read in the order
            // they were written.
            list.add(FfiConverterString.INSTANCE.read(buf));
        }
        return list;
    }

    // 4 bytes for the element count plus the size of each element
    public long allocationSize(List<String> list) {
        // Per-element sizes are gathered as ULongValue entries for SizeSums.sum. An empty list
        // needs only the 4-byte count.
        ArrayList sizes = new ArrayList(list.size());
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            // The element size comes from FfiConverterString, so this total follows that
            // converter's encoding of each string.
            sizes.add(new ULongValue(FfiConverterString.INSTANCE.allocationSize((String) iterator.next())));
        }
        return SizeSums.sum(sizes) + 4;
    }

    public void write(List<String> list, ByteBuffer buf) {
        // The count is written before any string so read can size its loop.
        buf.putInt(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Strings are written back to back with no separator beyond what FfiConverterString
            // itself writes.
            FfiConverterString.INSTANCE.write((String) it.next(), buf);
        }
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(List<String> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }
}
