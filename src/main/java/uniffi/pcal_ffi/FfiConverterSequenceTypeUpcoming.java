/*
 * Converts lists of Upcoming values to and from a 4-byte element count followed by each element in
 * the format of FfiConverterTypeUpcoming. FfiConverterTypeMonthView uses it for a month's upcoming
 * list. The Object overloads cast and forward to the typed ones, so passing anything but a List or
 * RustBuffer.ByValue throws ClassCastException. The element order written is the order read back.
 */
package uniffi.pcal_ffi;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import unnamed.ULongValue;
import unnamed.SizeSums;

public final class FfiConverterSequenceTypeUpcoming implements FfiConverterRustBuffer {
   public static final FfiConverterSequenceTypeUpcoming INSTANCE = new FfiConverterSequenceTypeUpcoming();

   private FfiConverterSequenceTypeUpcoming() {
   }

   public long allocationSize(List<Upcoming> value) {
      // Collects each element's size from FfiConverterTypeUpcoming as a ULongValue and combines
      // them through SizeSums before adding the count prefix.
      ArrayList sizes = new ArrayList<>(value.size());

      for(Upcoming item : value) {
         long itemSize = FfiConverterTypeUpcoming.INSTANCE.allocationSize(item);
         sizes.add(new ULongValue(itemSize));
      }

      // 4 bytes for the element count
      return SizeSums.sum(sizes) + 4L;
   }

   public RustBuffer.ByValue lowerIntoRustBuffer(List<Upcoming> value) {
      return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
   }

   @Override
   public List<Upcoming> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (List) FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
   }

   @Override
   public List<Upcoming> read(ByteBuffer buf) {
      // The count comes first and sizes the list; a negative count throws IllegalArgumentException
      // from the ArrayList constructor.
      int len = buf.getInt();
      ArrayList<Upcoming> list = new ArrayList<>(len);

      for(int idx = 0; idx < len; ++idx) {
         list.add(FfiConverterTypeUpcoming.INSTANCE.read(buf));
      }

      return list;
   }

   public void write(List<Upcoming> value, ByteBuffer buf) {
      // The count is the list's size at the time of the call, so the list must not change while
      // the elements are written.
      buf.putInt(value.size());

      for(Upcoming item : value) {
         FfiConverterTypeUpcoming.INSTANCE.write(item, buf);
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
   public List<Upcoming> lift(RustBuffer.ByValue value) {
      return (List) FfiConverterRustBuffer.super.lift(value);
   }

   public RustBuffer.ByValue lower(List<Upcoming> value) {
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
