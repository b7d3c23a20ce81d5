/*
 * Moves Java strings across the native boundary as UTF-8. lift and lower deal with a RustBuffer
 * that holds only the string's bytes. read and write work inside a larger buffer and put a 4-byte
 * length before the bytes. toUtf8 is the shared encoding step for lower and write.
 */
package uniffi.pcal_ffi;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

import kotlin.text.Charsets;

public final class FfiConverterString implements FfiConverter<String, RustBuffer.ByValue> {
   public static final FfiConverterString INSTANCE = new FfiConverterString();

   private FfiConverterString() {
   }

   @Override
   public String lift(RustBuffer.ByValue value) {
      try {
         byte[] byteArr = new byte[(int) value.len];
         ByteBuffer buf = value.asByteBuffer();
         buf.get(byteArr);
         return new String(byteArr, Charsets.UTF_8);
      } finally {
         // The finally block frees the native buffer even when copying or decoding throws, so lift
         // takes ownership of value on every path.
         RustBuffer.Companion.free$widgets_release(value);
      }
   }

   @Override
   public String read(ByteBuffer buf) {
      // A negative length prefix throws NegativeArraySizeException before any bytes are consumed.
      byte[] byteArr = new byte[buf.getInt()];
      buf.get(byteArr);
      return new String(byteArr, Charsets.UTF_8);
   }

   @Override
   public RustBuffer.ByValue lower(String value) {
      ByteBuffer buf = this.toUtf8(value);
      // encode returns a buffer whose limit is the encoded byte count, so the allocation matches
      // the payload exactly, with no length prefix.
      RustBuffer.ByValue rbuf = RustBuffer.Companion.alloc$widgets_release(buf.limit());
      ByteBuffer target = rbuf.asByteBuffer();
      target.put(buf);
      return rbuf;
   }

   public final ByteBuffer toUtf8(String value) {
      try {
         CharsetEncoder encoder = Charsets.UTF_8.newEncoder();
         encoder.onMalformedInput(CodingErrorAction.REPORT);
         // Malformed input such as an unpaired surrogate raises a checked
         // CharacterCodingException, which the catch rethrows unchecked.
         return encoder.encode(CharBuffer.wrap(value));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void write(String value, ByteBuffer buf) {
      ByteBuffer buffer = this.toUtf8(value);
      buf.putInt(buffer.limit());
      buf.put(buffer);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(String value) {
      return FfiConverter.super.lowerIntoRustBuffer(value);
   }

   @Override
   public String liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverter.super.liftFromRustBuffer(rbuf);
   }

   @Override
   public long allocationSize(String value) {
      // up to 3 UTF-8 bytes per char, plus 4 bytes for the length
      return value.length() * 3L + 4L;
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
