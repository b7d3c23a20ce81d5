package uniffi.pcal_ffi;

/**
 * Marker passed to the {@link Widgets} constructor that takes a raw handle.
 */
public final class UniffiWithHandle {

    /**
     * Selects the raw-handle constructor overload and carries no state.
     */
    public static final UniffiWithHandle INSTANCE = new UniffiWithHandle();

    private UniffiWithHandle() {
    }
}
