/*
 * Serializes MonthCell as a day string followed by four booleans: today, holiday, weekend and
 * event. read, write and allocationSize all use this order, and FfiConverterTypeMonthView reaches
 * this type through its cell list. The RustBuffer-level methods only forward to
 * FfiConverterRustBuffer defaults.
 */
package uniffi.pcal_ffi;

import java.nio.ByteBuffer;

public final class FfiConverterTypeMonthCell implements FfiConverterRustBuffer<MonthCell> {
   public static final FfiConverterTypeMonthCell INSTANCE = new FfiConverterTypeMonthCell();

   private FfiConverterTypeMonthCell() {
   }

   @Override
   public MonthCell read(ByteBuffer buf) {
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      FfiConverterBoolean booleanConverter = FfiConverterBoolean.INSTANCE;
      // Java evaluates constructor arguments left to right, so the string is read first and the
      // four boolean reads fill today, holiday, weekend and event in that order. Swapping two
      // arguments would silently swap flags.
      return new MonthCell(stringConverter.read(buf), booleanConverter.read(buf), booleanConverter.read(buf), booleanConverter.read(buf), booleanConverter.read(buf));
   }

   @Override
   public long allocationSize(MonthCell value) {
      // A day of "7" counts 1 * 3 + 4 = 7 bytes from the string estimate. The four flags then add
      // whatever the boolean converter reports.
      long sizeForDay = FfiConverterString.INSTANCE.allocationSize(value.getDay());
      long sizeForToday = FfiConverterBoolean.INSTANCE.allocationSizeOf(value.getToday());
      long sizeForHoliday = FfiConverterBoolean.INSTANCE.allocationSizeOf(value.getHoliday());
      long sizeForWeekend = FfiConverterBoolean.INSTANCE.allocationSizeOf(value.getWeekend());
      long sizeForEvent = FfiConverterBoolean.INSTANCE.allocationSizeOf(value.getEvent());
      return sizeForDay + sizeForToday + sizeForHoliday + sizeForWeekend + sizeForEvent;
   }

   @Override
   public void write(MonthCell value, ByteBuffer buf) {
      // Must mirror the argument order used in read.
      FfiConverterString.INSTANCE.write(value.getDay(), buf);
      FfiConverterBoolean.INSTANCE.write(value.getToday(), buf);
      FfiConverterBoolean.INSTANCE.write(value.getHoliday(), buf);
      FfiConverterBoolean.INSTANCE.write(value.getWeekend(), buf);
      FfiConverterBoolean.INSTANCE.write(value.getEvent(), buf);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(MonthCell value) {
      return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
   }

   @Override
   public MonthCell liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
   }

   @Override
   public MonthCell lift(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.lift(value);
   }

   @Override
   public RustBuffer.ByValue lower(MonthCell value) {
      return FfiConverterRustBuffer.super.lower(value);
   }
}
