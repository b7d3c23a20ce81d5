/*
 * The small runtime pieces that the Java bindings in uniffi.pcal_ffi lean on: error reporting,
 * boxes for unsigned values and the sums that size their buffers.
 */
package unnamed

object ErrorReporter {
    /** Tells of a problem and returns, so the caller goes on. */
    @JvmStatic
    fun report(message: String) {
        System.err.println(message)
    }

    /** Throws, so the caller stops. */
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}

/** An unsigned byte held in a signed one with the same bits. */
class UByteValue(@JvmField val value: Byte)

/** An unsigned 32-bit value held in a signed int with the same bits. */
class UIntValue(@JvmField val value: Int)

/** An unsigned 64-bit value, here one buffer size in bytes, held in a signed long with the same bits. */
class ULongValue(@JvmField val value: Long)

object SizeSums {
    @JvmStatic
    fun sum(sizes: List<ULongValue>): Long = sizes.sumOf { it.value }
}
