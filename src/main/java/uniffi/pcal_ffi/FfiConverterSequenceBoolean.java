/*
 * Serializes lists of Booleans into a RustBuffer as a 4-byte element count, followed by each
 * element in FfiConverterBoolean's one-byte form, and reads them back in the same order. The
 * Object-typed interface methods cast and forward to the List overloads. lift, lower and the
 * RustBuffer conversions use the FfiConverterRustBuffer defaults, which depend on read, write and
 * allocationSize here. allocationSize and write walk the list the same way, so the computed size
 * matches the bytes written.
 */
package uniffi.pcal_ffi;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ULongValue;
import unnamed.SizeSums;

public final class FfiConverterSequenceBoolean implements FfiConverterRustBuffer {
    public static final FfiConverterSequenceBoolean INSTANCE = new FfiConverterSequenceBoolean();

    private FfiConverterSequenceBoolean() {
    }

    @Override
    public long allocationSize(Object list) {
        return allocationSize((List<Boolean>) list);
    }

    @Override
    public Object lift(Object rustBuffer) {
        return lift((RustBuffer.ByValue) rustBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lower((List<Boolean>) value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return lowerIntoRustBuffer((List<Boolean>) obj);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((List<Boolean>) value, buf);
    }

    @Override
    public List<Boolean> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (List) FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override
    public List<Boolean> lift(RustBuffer.ByValue rustBuffer) {
        return (List) FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    public RustBuffer.ByValue lower(List<Boolean> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    @Override
    public List<Boolean> read(ByteBuffer buf) {
        // The count prefix comes first and bounds the loop; a negative count makes the ArrayList
        // constructor throw IllegalArgumentException.
        int count = buf.getInt();
        ArrayList<Boolean> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(FfiConverterBoolean.INSTANCE.read(buf));
        }
        return list;
    }

    // 4 bytes for the element count plus the size of each element
    public long allocationSize(List<Boolean> list) {
        // Each element's size is wrapped in a ULongValue and passed to SizeSums.sum, and the count
        // prefix is added on top. Three Booleans give 3 × 1 + 4 = 7 bytes.
        ArrayList sizes = new ArrayList(list.size());
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            // Unboxing with booleanValue throws NullPointerException if an element is null.
            sizes.add(new ULongValue(FfiConverterBoolean.INSTANCE.allocationSizeOf(((Boolean) iterator.next()).booleanValue())));
        }
        return SizeSums.sum(sizes) + 4;
    }

    public void write(List<Boolean> list, ByteBuffer buf) {
        // The count goes before the elements so read knows how many to expect; an empty list
        // writes only a 4-byte zero.
        buf.putInt(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            FfiConverterBoolean.INSTANCE.write(((Boolean) it.next()).booleanValue(), buf);
        }
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(List<Boolean> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }
}
