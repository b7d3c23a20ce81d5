/*
 * Declares a single destroy method, plus a companion helper that destroys a mix of objects and
 * containers in one call. The helper tests each argument against Disposable first, then ArrayList,
 * Map and any other Iterable, in that order. An ArrayList therefore takes the indexed loop rather
 * than the generic iterator path.
 */
package uniffi.pcal_ffi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public interface Disposable {

    public static final Companion INSTANCE = Companion.$$INSTANCE;

    void destroy();

    static final class Companion {

        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }

        // Destroys every Disposable argument and the Disposable elements of lists, maps and other iterables.
        public final void destroy(Object... objects) {
            // Null arguments and values of other types fail every instanceof test and are skipped.
            // Only one level is unwrapped, so a list nested in a list is not descended into.
            for (Object object : objects) {
                if (object instanceof Disposable) {
                    ((Disposable) object).destroy();
                } else if (object instanceof ArrayList) {
                    // The size is read once before the loop, and elements are fetched by index
                    // rather than through an iterator.
                    int size = ((Collection) object).size();
                    for (int i = 0; i < size; i++) {
                        Object element = ((ArrayList) object).get(i);
                        if (element instanceof Disposable) {
                            ((Disposable) element).destroy();
                        }
                    }
                } else if (object instanceof Map) {
                    // Only map values are destroyed; keys are left alone even if they are
                    // Disposable.
                    for (Object element : ((Map) object).values()) {
                        if (element instanceof Disposable) {
                            ((Disposable) element).destroy();
                        }
                    }
                } else if (object instanceof Iterable) {
                    // This branch catches any Iterable that is not an ArrayList, such as a
                    // LinkedList or a Set.
                    for (Object element : (Iterable) object) {
                        if (element instanceof Disposable) {
                            ((Disposable) element).destroy();
                        }
                    }
                }
            }
        }
    }
}
