package uniffi.pcal_ffi;

import java.lang.ref.Cleaner;

/**
 * Cleanable wrapping a `java.lang.ref.Cleaner.Cleanable`.
 *
 * Created by `JavaLangRefCleaner.register` with its `Cleaner` instance.
 */
final class JavaLangRefCleanable implements UniffiCleaner.Cleanable {
    private final Cleaner.Cleanable cleanable;

    public JavaLangRefCleanable(Cleaner.Cleanable cleanable) {
        this.cleanable = cleanable;
    }

    @Override
    public void clean() {
        // Cleaner.Cleanable runs its action at most once, so later calls here do nothing.
        cleanable.clean();
    }

    public final Cleaner.Cleanable getCleanable() {
        return cleanable;
    }
}
