/*
 * The results that a foreign future hands back to native code: a value and the call's status.
 */
package uniffi.pcal_ffi

import com.sun.jna.Structure

/**
 * JNA lays the fields out in the order named here, returnValue then callStatus, and the native
 * side reads the struct by that layout; the same pair and order holds in every result struct
 * below.
 */
@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultF32(@JvmField var returnValue: Float = 0.0f, @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue()) : Structure() {
    /**
     * Implementing Structure.ByValue makes JNA pass this struct by value rather than as a pointer.
     */
    class UniffiByValue : UniffiForeignFutureResultF32(), Structure.ByValue
}

@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultF64(@JvmField var returnValue: Double = 0.0, @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue()) : Structure() {
    class UniffiByValue : UniffiForeignFutureResultF64(), Structure.ByValue
}

@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultI16(@JvmField var returnValue: Short = 0, @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue()) : Structure() {
    class UniffiByValue : UniffiForeignFutureResultI16(), Structure.ByValue
}

@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultI32(@JvmField var returnValue: Int = 0, @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue()) : Structure() {
    class UniffiByValue : UniffiForeignFutureResultI32(), Structure.ByValue
}

@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultI64(@JvmField var returnValue: Long = 0, @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue()) : Structure() {
    class UniffiByValue : UniffiForeignFutureResultI64(), Structure.ByValue
}

/**
 * The value and its status are set together by whoever completes the foreign future.
 */
@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultI8(@JvmField var returnValue: Byte = 0, @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue()) : Structure() {
    class UniffiByValue : UniffiForeignFutureResultI8(), Structure.ByValue
}

/**
 * An unsigned 16-bit result is kept in a Short with the same bits, so 65535 reads back as -1; use
 * toInt() and 0xFFFF to get the number.
 */
@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultU16(@JvmField var returnValue: Short = 0, @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue()) : Structure() {
    class UniffiByValue : UniffiForeignFutureResultU16(), Structure.ByValue
}

/**
 * An unsigned 32-bit result is kept in an Int with the same bits: 4294967295 reads back as -1, and
 * toLong() and 0xFFFFFFFFL give it back.
 */
@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultU32(@JvmField var returnValue: Int = 0, @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue()) : Structure() {
    class UniffiByValue : UniffiForeignFutureResultU32(), Structure.ByValue
}

/**
 * The defaults are evaluated per instance, so each result gets its own RustBuffer and status
 * structs.
 */
@Structure.FieldOrder("returnValue", "callStatus")
open class UniffiForeignFutureResultRustBuffer(@JvmField var returnValue: RustBuffer.ByValue = RustBuffer.ByValue(), @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue()) : Structure() {
    class UniffiByValue : UniffiForeignFutureResultRustBuffer(), Structure.ByValue
}
