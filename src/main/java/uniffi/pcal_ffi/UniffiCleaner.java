package uniffi.pcal_ffi;

/**
 * The cleaner interface for Object finalization code.
 * This is the entry point to any implementation that we're using.
 *
 * The cleaner registers objects and returns cleanables, so now we are
 * defining a `UniffiCleaner` with a `UniffiCleaner.Cleanable` to abstract the
 * different implementations.
 * @suppress
 */
public interface UniffiCleaner {
    /**
     * Companion holds no state. It only serves as the argument Pcal_ffiKt.create receives.
     */
    Companion COMPANION = Companion.INSTANCE;

    /**
     * With JavaLangRefCleaner, the task runs once value is unreachable or clean is called. The
     * task must not reference value.
     */
    public Cleanable register(Object value, Runnable cleanUpTask);
    public interface Cleanable {
        public void clean();
    }

    public static final class Companion {
        static final Companion INSTANCE;

        static {
            INSTANCE = new Companion();
        }

        private Companion() {
        }
    }
}
