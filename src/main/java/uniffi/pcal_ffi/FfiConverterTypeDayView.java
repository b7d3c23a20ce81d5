/*
 * Serializes DayView values field by field by chaining the string, optional-string and int
 * converters over one ByteBuffer. read, write and allocationSize visit the same eight fields in
 * the same order: day, weekday, jalali, gregorian, holiday, nextTitle, nextInDays, nextWhen. The
 * format carries no field names or tags, so reordering any field in one of the three methods
 * breaks the round trip without an error. The four RustBuffer-level methods only forward to the
 * FfiConverterRustBuffer defaults.
 */
package uniffi.pcal_ffi;

import java.nio.ByteBuffer;

public final class FfiConverterTypeDayView implements FfiConverterRustBuffer<DayView> {
   public static final FfiConverterTypeDayView INSTANCE = new FfiConverterTypeDayView();

   private FfiConverterTypeDayView() {
   }

   @Override
   public DayView read(ByteBuffer buf) {
      // Each read advances the buffer's position, so the locals take their values in the order the
      // bytes were written.
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      String day = stringConverter.read(buf);
      String weekday = stringConverter.read(buf);
      String jalali = stringConverter.read(buf);
      String gregorian = stringConverter.read(buf);
      FfiConverterOptionalString optionalConverter = FfiConverterOptionalString.INSTANCE;
      // holiday, nextTitle and nextWhen go through the optional-string converter, so their
      // encoding differs from the four required strings above.
      String holiday = optionalConverter.read(buf);
      String nextTitle = optionalConverter.read(buf);
      // nextInDays sits between the optional nextTitle and nextWhen in the layout, not after all
      // the optional fields.
      int nextInDays = FfiConverterInt.INSTANCE.read(buf);
      String nextWhen = optionalConverter.read(buf);
      return new DayView(day, weekday, jalali, gregorian, holiday, nextTitle, nextInDays, nextWhen);
   }

   @Override
   public long allocationSize(DayView value) {
      // Each string's share is FfiConverterString's upper bound. A day of "12" counts 2 * 3 + 4 =
      // 10 bytes even though write uses 6.
      long sizeForDay = FfiConverterString.INSTANCE.allocationSize(value.getDay());
      long sizeForWeekday = FfiConverterString.INSTANCE.allocationSize(value.getWeekday());
      long sizeForJalali = FfiConverterString.INSTANCE.allocationSize(value.getJalali());
      long sizeForGregorian = FfiConverterString.INSTANCE.allocationSize(value.getGregorian());
      long sizeForHoliday = FfiConverterOptionalString.INSTANCE.allocationSize(value.getHoliday());
      long sizeForNextTitle = FfiConverterOptionalString.INSTANCE.allocationSize(value.getNextTitle());
      long sizeForNextInDays = FfiConverterInt.INSTANCE.allocationSizeOf(value.getNextInDays());
      long sizeForNextWhen = FfiConverterOptionalString.INSTANCE.allocationSize(value.getNextWhen());
      return sizeForDay + sizeForWeekday + sizeForJalali + sizeForGregorian + sizeForHoliday + sizeForNextTitle + sizeForNextInDays + sizeForNextWhen;
   }

   @Override
   public void write(DayView value, ByteBuffer buf) {
      // Must match the field order of read exactly, including the int placed before the last
      // optional string.
      FfiConverterString.INSTANCE.write(value.getDay(), buf);
      FfiConverterString.INSTANCE.write(value.getWeekday(), buf);
      FfiConverterString.INSTANCE.write(value.getJalali(), buf);
      FfiConverterString.INSTANCE.write(value.getGregorian(), buf);
      FfiConverterOptionalString.INSTANCE.write(value.getHoliday(), buf);
      FfiConverterOptionalString.INSTANCE.write(value.getNextTitle(), buf);
      FfiConverterInt.INSTANCE.write(value.getNextInDays(), buf);
      FfiConverterOptionalString.INSTANCE.write(value.getNextWhen(), buf);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(DayView value) {
      return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
   }

   @Override
   public DayView liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
   }

   @Override
   public DayView lift(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.lift(value);
   }

   @Override
   public RustBuffer.ByValue lower(DayView value) {
      return FfiConverterRustBuffer.super.lower(value);
   }
}
