/*
 * Runs a native call with a fresh call status and checks that status before handing the result on.
 */
package uniffi.pcal_ffi

internal fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U {
    val status = UniffiRustCallStatus()
    val result = callback(status)
    Pcal_ffiKt.uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler.INSTANCE, status)
    return result
}
