/*
 * JNA callback type receiving a long callbackData and a by-value RustBuffer future result,
 * returning nothing.
 */
package uniffi.pcal_ffi;

import com.sun.jna.Callback;

/**
 * @suppress
 */
public interface UniffiForeignFutureCompleteRustBuffer extends Callback {
    public void callback(long callbackData, UniffiForeignFutureResultRustBuffer.UniffiByValue result);
}
