/*
 * The small runtime pieces that the Java bindings in uniffi.pcal_ffi lean on: the call shapes they
 * pass around, error reporting, the lazily built cleaner, boxes for unsigned values and the sums
 * that size their buffers.
 */
package unnamed

import java.nio.charset.Charset
import uniffi.pcal_ffi.UniffiLib

/** A call that takes one value and gives one back. */
fun interface RustCallAction {
    fun invoke(value: Any?): Any?
}

/** Supplies the value a call works on. */
fun interface ArgumentSupplier {
    fun get(): Any?
}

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

/** Marks the constructors that only the bindings' own companions call. */
class DefaultConstructorMarker

/** A value made on first use. */
interface Lazy {
    val value: Any?
}

/** Makes its value once, on the first thread that asks, and keeps it. */
class SynchronizedLazyImpl(initializer: () -> Any?) : Lazy {
    private val delegate = lazy(initializer)

    override val value: Any?
        get() = delegate.value
}

/** Builds the bindings' cleaner; [id] numbers the initializer and the cleaner's is the only one. */
class CleanerInitializer(@Suppress("UNUSED_PARAMETER") id: Int) : () -> Any? {
    override fun invoke(): Any? = UniffiLib.createCleaner()
}

object CharsetConstants {
    @JvmField
    val UTF_8: Charset = Charsets.UTF_8
}

/** An unsigned byte held in a signed one with the same bits. */
class UByteValue(@JvmField val value: Byte)

/** An unsigned 32-bit value held in a signed int with the same bits. */
class UIntValue(@JvmField val value: Int)

object ListUtils {
    @JvmStatic
    fun sizeOf(list: Collection<*>): Int = list.size
}

/** One buffer size in bytes. */
class NumberFormatter(@JvmField val value: Long)

object SizeSums {
    @JvmStatic
    fun sum(sizes: List<NumberFormatter>): Long = sizes.sumOf { it.value }
}
