package uniffi.pcal_ffi;

/**
 * An instance used as a dummy value that represents a "no object handle".
 * @suppress
 */
public final class NoHandle {
    /**
     * The only instance, so it can be compared by identity.
     */
    public static final NoHandle INSTANCE = new NoHandle();

    private NoHandle() {
    }
}
