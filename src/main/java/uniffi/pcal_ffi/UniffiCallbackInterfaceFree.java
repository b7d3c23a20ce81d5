/*
 * JNA callback type that receives a long handle and returns nothing.
 */
package uniffi.pcal_ffi;

import com.sun.jna.Callback;

/**
 * @suppress
 */
public interface UniffiCallbackInterfaceFree extends Callback {
    public void callback(long handle);
}
