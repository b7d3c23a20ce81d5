/*
 * JNA callback given to the poll entry points with caller data.
 */
package uniffi.pcal_ffi;

import com.sun.jna.Callback;

public interface UniffiRustFutureContinuationCallback extends Callback {
    void callback(long data, byte pollResult);
}
