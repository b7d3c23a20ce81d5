package uniffi.pcal_ffi;

/**
 * Raised when a Rust call panics or reports an unknown status.
 * @suppress
 */
public final class InternalException extends Exception {
    /**
     * Carries the panic text from Rust, or a fixed message when none came back.
     */
    public InternalException(String message) {
        super(message);
    }
}
