/*
 * Mirrors the native buffer struct as a JNA Structure so byte buffers can cross the FFI boundary,
 * and the field order annotation fixes the native layout. ByValue and ByReference choose how JNA
 * passes it. The companion allocates, wraps and frees buffers through the native library, and
 * asByteBuffer exposes the bytes for big-endian decoding.
 */
package uniffi.pcal_ffi

import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteOrder
import uniffi.pcal_ffi.Pcal_ffiKt.uniffiRustCall

/**
 * This is a helper for safely working with byte buffers returned from the Rust code.
 * A rust-owned buffer is represented by its capacity, its current length, and a
 * pointer to the underlying data.
 * @property data Pointer to the raw bytes; nullable as mapped by JNA.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    // Note: `capacity` and `len` are actually `ULong` values, but JVM only supports signed values.
    // When dealing with these fields, make sure to call `.toULong()`.
    @JvmField
    var `capacity`: Long = 0

    @JvmField
    var `len`: Long = 0

    @JvmField
    var `data`: Pointer? = null

    class ByValue : RustBuffer(), Structure.ByValue

    class ByReference : RustBuffer(), Structure.ByReference

    /**
     * Copies only the three fields, so both structs then point at the same native bytes.
     */
    internal fun setValue(other: RustBuffer) {
        `capacity` = other.`capacity`
        `len` = other.`len`
        `data` = other.`data`
    }

    companion object {
        internal fun alloc(`size`: kotlin.Long = 0L) =
            uniffiRustCall() { status ->
                val buf = UniffiLib.INSTANCE.ffi_pcal_ffi_rustbuffer_alloc(`size`, status)
                // A null data pointer after allocation becomes an IllegalStateException here
                // rather than a later null dereference.
                check(buf.`data` != null) {
                    "RustBuffer.alloc() returned null data pointer (size=${`size`})"
                }
                buf
            }

        /**
         * Wraps an existing pointer without allocating or copying any bytes.
         */
        internal fun create(capacity: ULong, len: ULong, data: Pointer?): RustBuffer.ByValue {
            var buf = RustBuffer.ByValue()
            buf.`capacity` = capacity.toLong()
            buf.`len` = len.toLong()
            buf.`data` = data
            return buf
        }

        internal fun free(buf: RustBuffer.ByValue) =
            uniffiRustCall() { status ->
                UniffiLib.INSTANCE.ffi_pcal_ffi_rustbuffer_free(buf, status)
            }
    }

    @Suppress("TooGenericExceptionThrown")
    fun asByteBuffer() = this.`data`?.getByteBuffer(0, this.`len`.toLong())?.also {
        it.order(ByteOrder.BIG_ENDIAN)
    }
}
