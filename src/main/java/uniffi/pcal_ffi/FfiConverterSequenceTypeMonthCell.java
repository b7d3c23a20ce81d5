/*
 * Serializes lists of MonthCell into a RustBuffer as a 4-byte element count followed by each cell
 * in FfiConverterTypeMonthCell's encoding, and reads them back in order. The Object-typed
 * interface methods cast and forward to the List overloads. lift, lower and the RustBuffer
 * conversions use the FfiConverterRustBuffer defaults, which rely on read, write and
 * allocationSize here. allocationSize must ask FfiConverterTypeMonthCell for every element so that
 * its total equals the bytes write emits.
 */
package uniffi.pcal_ffi;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ULongValue;
import unnamed.SizeSums;

public final class FfiConverterSequenceTypeMonthCell implements FfiConverterRustBuffer {
    public static final FfiConverterSequenceTypeMonthCell INSTANCE = new FfiConverterSequenceTypeMonthCell();

    private FfiConverterSequenceTypeMonthCell() {
    }

    @Override
    public long allocationSize(Object list) {
        return allocationSize((List<MonthCell>) list);
    }

    @Override
    public Object lift(Object rustBuffer) {
        return lift((RustBuffer.ByValue) rustBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lower((List<MonthCell>) value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return lowerIntoRustBuffer((List<MonthCell>) obj);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((List<MonthCell>) value, buf);
    }

    @Override
    public List<MonthCell> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (List) FfiConverterRustBuffer.super.liftFromRustBuffer(byValue);
    }

    @Override
    public List<MonthCell> lift(RustBuffer.ByValue rustBuffer) {
        return (List) FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    public RustBuffer.ByValue lower(List<MonthCell> list) {
        return FfiConverterRustBuffer.super.lower(list);
    }

    @Override
    public List<MonthCell> read(ByteBuffer buf) {
        // The count prefix is read before any cell and bounds the loop; a negative count makes the
        // ArrayList constructor throw IllegalArgumentException.
        int count = buf.getInt();
        ArrayList<MonthCell> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Cells are decoded one after another, each read moving the buffer position to the
            // start of the next cell.
            list.add(FfiConverterTypeMonthCell.INSTANCE.read(buf));
        }
        return list;
    }

    // 4 bytes for the element count plus the size of each element
    public long allocationSize(List<MonthCell> list) {
        // Per-cell sizes are collected as ULongValue entries for SizeSums.sum, and the 4-byte
        // count is added to the result. An empty list gives 4 bytes.
        ArrayList sizes = new ArrayList(list.size());
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            // The size of each cell is delegated to FfiConverterTypeMonthCell, so any change to
            // that encoding is reflected here.
            sizes.add(new ULongValue(FfiConverterTypeMonthCell.INSTANCE.allocationSize((MonthCell) iterator.next())));
        }
        return SizeSums.sum(sizes) + 4;
    }

    public void write(List<MonthCell> list, ByteBuffer buf) {
        // The count goes first, matching the order read expects.
        buf.putInt(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Each cell is written by FfiConverterTypeMonthCell immediately after the previous
            // one.
            FfiConverterTypeMonthCell.INSTANCE.write((MonthCell) it.next(), buf);
        }
    }

    public RustBuffer.ByValue lowerIntoRustBuffer(List<MonthCell> list) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(list);
    }
}
