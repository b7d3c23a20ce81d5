/*
 * Serializes ScheduledReminder as a year int, month and day through the UByte converter, a minute
 * through the UInt converter, then the nested Reminder's three strings inline with no separate
 * prefix. read, write and allocationSize follow this order.
 * FfiConverterSequenceTypeScheduledReminder repeats this layout once per list element.
 */
package uniffi.pcal_ffi;

import java.nio.ByteBuffer;

public final class FfiConverterTypeScheduledReminder implements FfiConverterRustBuffer<ScheduledReminder> {
   public static final FfiConverterTypeScheduledReminder INSTANCE = new FfiConverterTypeScheduledReminder();

   private FfiConverterTypeScheduledReminder() {
   }

   @Override
   public ScheduledReminder read(ByteBuffer buf) {
      // ubyteConverter is assigned inside the argument list before its second use, so month and
      // then day are read in order.
      FfiConverterUByte ubyteConverter;
      return new ScheduledReminder(FfiConverterInt.INSTANCE.read(buf),
              (ubyteConverter = FfiConverterUByte.INSTANCE).readUByte(buf), ubyteConverter.readUByte(buf),
              FfiConverterUInt.INSTANCE.readUInt(buf), FfiConverterTypeReminder.INSTANCE.read(buf));
   }

   @Override
   public long allocationSize(ScheduledReminder value) {
      // The reminder's share comes from FfiConverterTypeReminder's string estimates, for example
      // 27 bytes for id "r1", title "Tea" and an empty body. The numeric fields add what their
      // converters report.
      long sizeForYear = FfiConverterInt.INSTANCE.allocationSizeOf(value.getYear());
      long sizeForMonth = FfiConverterUByte.INSTANCE.allocationSize(value.getMonth());
      long sizeForDay = FfiConverterUByte.INSTANCE.allocationSize(value.getDay());
      long sizeForMinute = FfiConverterUInt.INSTANCE.allocationSize(value.getMinute());
      long sizeForReminder = FfiConverterTypeReminder.INSTANCE.allocationSize(value.getReminder());
      return sizeForYear + sizeForMonth + sizeForDay + sizeForMinute + sizeForReminder;
   }

   @Override
   public void write(ScheduledReminder value, ByteBuffer buf) {
      // The nested Reminder has no length prefix, so each preceding field must be written and read
      // with exactly the same converter. Otherwise, the reminder's strings are read from the wrong
      // offset.
      FfiConverterInt.INSTANCE.write(value.getYear(), buf);
      FfiConverterUByte.INSTANCE.write(value.getMonth(), buf);
      FfiConverterUByte.INSTANCE.write(value.getDay(), buf);
      FfiConverterUInt.INSTANCE.write(value.getMinute(), buf);
      FfiConverterTypeReminder.INSTANCE.write(value.getReminder(), buf);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(ScheduledReminder value) {
      return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
   }

   @Override
   public ScheduledReminder liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
   }

   @Override
   public ScheduledReminder lift(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.lift(value);
   }

   @Override
   public RustBuffer.ByValue lower(ScheduledReminder value) {
      return FfiConverterRustBuffer.super.lower(value);
   }
}
