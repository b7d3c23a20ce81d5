/*
 * Adapts a JNA cleaner registration to UniffiCleaner.Cleanable; clean simply forwards to the
 * wrapped registration.
 */
package uniffi.pcal_ffi;

import com.sun.jna.internal.Cleaner;

final class UniffiJnaCleanable implements UniffiCleaner.Cleanable {

    private final Cleaner.Cleanable cleanable;

    public UniffiJnaCleanable(Cleaner.Cleanable cleanable) {
        this.cleanable = cleanable;
    }

    @Override
    public void clean() {
        this.cleanable.clean();
    }
}
