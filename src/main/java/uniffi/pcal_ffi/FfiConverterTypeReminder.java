/*
 * Serializes Reminder as three length-prefixed UTF-8 strings in the order id, title, body. read,
 * write and allocationSize keep that order. FfiConverterTypeScheduledReminder embeds this layout
 * directly after its own fields.
 */
package uniffi.pcal_ffi;

import java.nio.ByteBuffer;

public final class FfiConverterTypeReminder implements FfiConverterRustBuffer<Reminder> {
   public static final FfiConverterTypeReminder INSTANCE = new FfiConverterTypeReminder();

   private FfiConverterTypeReminder() {
   }

   @Override
   public Reminder read(ByteBuffer buf) {
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      // Arguments are evaluated left to right, so the three reads fill id, title and body in the
      // order write emits them.
      return new Reminder(stringConverter.read(buf), stringConverter.read(buf), stringConverter.read(buf));
   }

   @Override
   public long allocationSize(Reminder value) {
      // For id "r1", title "Tea" and an empty body, the estimate is (2*3+4) + (3*3+4) + (0*3+4) =
      // 10 + 13 + 4 = 27 bytes.
      long sizeForId = FfiConverterString.INSTANCE.allocationSize(value.getId());
      long sizeForTitle = FfiConverterString.INSTANCE.allocationSize(value.getTitle());
      long sizeForBody = FfiConverterString.INSTANCE.allocationSize(value.getBody());
      return sizeForId + sizeForTitle + sizeForBody;
   }

   @Override
   public void write(Reminder value, ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.getId(), buf);
      FfiConverterString.INSTANCE.write(value.getTitle(), buf);
      FfiConverterString.INSTANCE.write(value.getBody(), buf);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Reminder value) {
      return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
   }

   @Override
   public Reminder liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
   }

   @Override
   public Reminder lift(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.super.lift(value);
   }

   @Override
   public RustBuffer.ByValue lower(Reminder value) {
      return FfiConverterRustBuffer.super.lower(value);
   }
}
