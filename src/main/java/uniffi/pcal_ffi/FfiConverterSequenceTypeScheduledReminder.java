/*
 * Converts lists of ScheduledReminder values to and from a byte layout: a 4-byte count followed by
 * each element in the format of FfiConverterTypeScheduledReminder. The typed overloads do the
 * work. The Object overloads cast their argument and delegate, so a wrong argument type fails with
 * ClassCastException. read must consume elements exactly as write emits them, and allocationSize
 * must cover what write produces.
 */
package uniffi.pcal_ffi;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import unnamed.ULongValue;
import unnamed.SizeSums;

public final class FfiConverterSequenceTypeScheduledReminder implements FfiConverterRustBuffer {
   /**
    * The constructor is private, so this field is the only instance and it holds no state.
    */
   public static final FfiConverterSequenceTypeScheduledReminder INSTANCE = new FfiConverterSequenceTypeScheduledReminder();

   private FfiConverterSequenceTypeScheduledReminder() {
   }

   /**
    * Asks the element converter for each item's size, wraps each as a ULongValue, combines them
    * through SizeSums, and then adds the count prefix.
    */
   public long allocationSize(List<ScheduledReminder> value) {
      ArrayList sizes = new ArrayList<>(value.size());

      for(ScheduledReminder item : value) {
         long itemSize = FfiConverterTypeScheduledReminder.INSTANCE.allocationSize(item);
         sizes.add(new ULongValue(itemSize));
      }

      // 4 bytes for the element count
      return SizeSums.sum(sizes) + 4L;
   }

   public RustBuffer.ByValue lowerIntoRustBuffer(List<ScheduledReminder> value) {
      return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
   }

   @Override
   public List<ScheduledReminder> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (List) FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
   }

   @Override
   public List<ScheduledReminder> read(ByteBuffer buf) {
      // A negative count makes the ArrayList constructor throw IllegalArgumentException, and a
      // count of 0 returns an empty list without reading further.
      int len = buf.getInt();
      ArrayList<ScheduledReminder> list = new ArrayList<>(len);

      for(int index = 0; index < len; ++index) {
         list.add(FfiConverterTypeScheduledReminder.INSTANCE.read(buf));
      }

      return list;
   }

   public void write(List<ScheduledReminder> value, ByteBuffer buf) {
      // Writing an empty list emits only the count 0, which read turns back into an empty list.
      buf.putInt(value.size());

      for(ScheduledReminder item : value) {
         FfiConverterTypeScheduledReminder.INSTANCE.write(item, buf);
      }
   }

   @Override
   public Object lift(Object o) {
      return lift((RustBuffer.ByValue) o);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
      return lowerIntoRustBuffer((List) o);
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lower((List) o);
   }

   @Override
   public List<ScheduledReminder> lift(RustBuffer.ByValue value) {
      return (List) FfiConverterRustBuffer.super.lift(value);
   }

   public RustBuffer.ByValue lower(List<ScheduledReminder> value) {
      return FfiConverterRustBuffer.super.lower(value);
   }

   @Override
   public void write(Object o, ByteBuffer buf) {
      write((List) o, buf);
   }

   @Override
   public long allocationSize(Object o) {
      return allocationSize((List) o);
   }
}
