package uniffi.pcal_ffi;

/**
 * Lifts the error buffer of a failed Rust call into an error value.
 */
public interface UniffiRustCallStatusErrorHandler<T> {
    /**
     * Implementations receive ownership of error_buf. The null handler frees it before returning.
     */
    T lift(RustBuffer.ByValue error_buf);
}
