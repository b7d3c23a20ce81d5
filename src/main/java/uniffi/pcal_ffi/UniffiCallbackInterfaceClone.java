/*
 * JNA callback type: native code passes a long handle and receives a long back.
 */
package uniffi.pcal_ffi;

import com.sun.jna.Callback;

/**
 * @suppress
 */
public interface UniffiCallbackInterfaceClone extends Callback {
    public long callback(long handle);
}
