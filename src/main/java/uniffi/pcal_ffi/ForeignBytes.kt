/*
 * Bytes that the JVM owns, handed to native code by pointer without a copy.
 */
package uniffi.pcal_ffi

import com.sun.jna.Pointer
import com.sun.jna.Structure

@Structure.FieldOrder("len", "data")
open class ForeignBytes : Structure() {
    @JvmField
    var `len`: Int = 0

    @JvmField
    var `data`: Pointer? = null

    class ByValue : ForeignBytes(), Structure.ByValue
}
