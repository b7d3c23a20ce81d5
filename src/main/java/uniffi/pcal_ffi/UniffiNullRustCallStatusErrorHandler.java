package uniffi.pcal_ffi;

/**
 * The `UniffiRustCallStatusErrorHandler` implementation for calls that cannot
 * return an error.
 *
 * The `lift` method here only frees the error buffer and reports an
 * unexpected CALL_ERROR.
 */
public final class UniffiNullRustCallStatusErrorHandler implements UniffiRustCallStatusErrorHandler<InternalException> {

    /**
     * Stateless, so one shared instance serves every call.
     */
    public static final UniffiNullRustCallStatusErrorHandler INSTANCE = new UniffiNullRustCallStatusErrorHandler();

    private UniffiNullRustCallStatusErrorHandler() {
    }

    @Override
    public InternalException lift(RustBuffer.ByValue error_buf) {
        // Frees the buffer first so the error payload is not leaked. Its contents are never read.
        RustBuffer.Companion.free$widgets_release(error_buf);
        return new InternalException("Unexpected CALL_ERROR");
    }
}
