/*
 * JNA callback type receiving a long callbackData and a by-value U16 future result.
 */
package uniffi.pcal_ffi;

import com.sun.jna.Callback;

/**
 * @suppress
 */
public interface UniffiForeignFutureCompleteU16 extends Callback {
    public void callback(long callbackData, UniffiForeignFutureResultU16.UniffiByValue result);
}
