/*
 * JNA callback type receiving a long callbackData and a by-value I64 future result.
 */
package uniffi.pcal_ffi;

import com.sun.jna.Callback;

/**
 * @suppress
 */
public interface UniffiForeignFutureCompleteI64 extends Callback {
    public void callback(long callbackData, UniffiForeignFutureResultI64.UniffiByValue result);
}
