/*
 * JNA callback type receiving a long callbackData and a by-value I32 future result.
 */
package uniffi.pcal_ffi;

import com.sun.jna.Callback;

/**
 * @suppress
 */
public interface UniffiForeignFutureCompleteI32 extends Callback {
    public void callback(long callbackData, UniffiForeignFutureResultI32.UniffiByValue result);
}
