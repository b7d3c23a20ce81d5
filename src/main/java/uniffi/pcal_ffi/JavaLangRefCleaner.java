/*
 * Backs UniffiCleaner with a single java.lang.ref.Cleaner, which runs registered cleanup tasks on
 * its own thread.
 */
package uniffi.pcal_ffi;

import java.lang.ref.Cleaner;

/**
 * Cleaner implementation using the `java.lang.ref.Cleaner` cleaner.
 */
final class JavaLangRefCleaner implements UniffiCleaner {
    private final Cleaner cleaner = Cleaner.create();

    public JavaLangRefCleaner() {
    }

    public final Cleaner getCleaner() {
        return cleaner;
    }

    @Override
    public UniffiCleaner.Cleanable register(Object value, Runnable cleanUpTask) {
        // Wraps the returned Cleanable so that callers see only the UniffiCleaner interface.
        return new JavaLangRefCleanable(cleaner.register(value, cleanUpTask));
    }
}
