/*
 * Registers clean-up tasks with JNA's shared cleaner, fetched once at construction, and wraps each
 * returned registration in a UniffiJnaCleanable so callers only see UniffiCleaner types.
 */
package uniffi.pcal_ffi;

import com.sun.jna.internal.Cleaner;

/**
 * Cleaner implementation backed by JNA's own {@link Cleaner}.
 **/
final class UniffiJnaCleaner implements UniffiCleaner {

    private final Cleaner cleaner;

    public UniffiJnaCleaner() {
        this.cleaner = Cleaner.getCleaner();
    }

    @Override
    public UniffiCleaner.Cleanable register(Object value, Runnable cleanUpTask) {
        Cleaner.Cleanable cleanable = this.cleaner.register(value, cleanUpTask);
        return new UniffiJnaCleanable(cleanable);
    }
}
