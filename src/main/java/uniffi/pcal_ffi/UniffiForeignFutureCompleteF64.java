/*
 * JNA callback type receiving a long callbackData and a by-value F64 future result.
 */
package uniffi.pcal_ffi;

import com.sun.jna.Callback;

/**
 * @suppress
 */
public interface UniffiForeignFutureCompleteF64 extends Callback {
    public void callback(long callbackData, UniffiForeignFutureResultF64.UniffiByValue result);
}
