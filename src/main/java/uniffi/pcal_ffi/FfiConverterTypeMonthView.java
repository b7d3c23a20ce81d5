/*
 * Serializes MonthView as a title string followed by four lists: weekday names, weekend-column
 * flags, month cells and upcoming items. Each list is handled by its own sequence converter and
 * carries its own count prefix, so the lists may differ in length. read, write and allocationSize
 * follow the same field order. The RustBuffer-level methods forward to FfiConverterRustBuffer
 * defaults.
 */
package uniffi.pcal_ffi;

import java.nio.ByteBuffer;

public final class FfiConverterTypeMonthView implements FfiConverterRustBuffer<MonthView> {
   public static final FfiConverterTypeMonthView INSTANCE = new FfiConverterTypeMonthView();

   private FfiConverterTypeMonthView() {
   }

   @Override
   public MonthView read(ByteBuffer buf) {
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      // Left-to-right argument evaluation makes each nested read start where the previous one
      // stopped, so the argument order is the wire order.
      return new MonthView(stringConverter.read(buf), FfiConverterSequenceString.INSTANCE.read(buf), FfiConverterSequenceBoolean.INSTANCE.read(buf), FfiConverterSequenceTypeMonthCell.INSTANCE.read(buf), FfiConverterSequenceTypeUpcoming.INSTANCE.read(buf));
   }

   @Override
   public long allocationSize(MonthView value) {
      // The total is the sum of the five parts. Each part already includes its own count or length
      // prefix, so nothing is added here.
      long sizeForTitle = FfiConverterString.INSTANCE.allocationSize(value.getTitle());
      long sizeForWeekdays = FfiConverterSequenceString.INSTANCE.allocationSize(value.getWeekdays());
      long sizeForWeekendColumns = FfiConverterSequenceBoolean.INSTANCE.allocationSize(value.getWeekendColumns());
      long sizeForCells = FfiConverterSequenceTypeMonthCell.INSTANCE.allocationSize(value.getCells());
      long sizeForUpcoming = FfiConverterSequenceTypeUpcoming.INSTANCE.allocationSize(value.getUpcoming());
      return sizeForTitle + sizeForWeekdays + sizeForWeekendColumns + sizeForCells + sizeForUpcoming;
   }

   @Override
   public void write(MonthView value, ByteBuffer buf) {
      // Changing the order of these five calls must be matched in read and allocationSize.
      FfiConverterString.INSTANCE.write(value.getTitle(), buf);
      FfiConverterSequenceString.INSTANCE.write(value.getWeekdays(), buf);
      FfiConverterSequenceBoolean.INSTANCE.write(value.getWeekendColumns(), buf);
      FfiConverterSequenceTypeMonthCell.INSTANCE.write(value.getCells(), buf);
      FfiConverterSequenceTypeUpcoming.INSTANCE.write(value.getUpcoming(), buf);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(MonthView value) {
      return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
   }

   @Override
   public MonthView liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
   }

   @Override
   public MonthView lift(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.lift(value);
   }

   @Override
   public RustBuffer.ByValue lower(MonthView value) {
      return FfiConverterRustBuffer.super.lower(value);
   }
}
