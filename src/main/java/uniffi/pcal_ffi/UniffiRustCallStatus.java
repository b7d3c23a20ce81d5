package uniffi.pcal_ffi;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * FFI type for the Rust call status.
 *
 * This type is used to communicate the status code, as well as the serialised
 * error value in the case that one was thrown. It is passed as the last
 * argument of the FFI functions.
 */
@Structure.FieldOrder({"code", "error_buf"})
public class UniffiRustCallStatus extends Structure {

    public static final Companion Companion = new Companion(null);
    // Field order in the annotation must match the native struct. Reordering code and error_buf
    // would misread every call's status.
    public byte code;

    public RustBuffer.ByValue error_buf = new RustBuffer.ByValue();

    // Passed to native code by value instead of by pointer.
    public static final class ByValue extends UniffiRustCallStatus implements Structure.ByValue {
    }

    // Codes: 0 success, 1 error with a payload in error_buf, 2 panic. Any other value makes all
    // three checks false.
    public final boolean isSuccess() {
        return this.code == Pcal_ffiKt.UNIFFI_CALL_SUCCESS;
    }

    public final boolean isError() {
        return this.code == Pcal_ffiKt.UNIFFI_CALL_ERROR;
    }

    public final boolean isPanic() {
        return this.code == Pcal_ffiKt.UNIFFI_CALL_UNEXPECTED_ERROR;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final ByValue create(byte code, RustBuffer.ByValue error_buf) {
            ByValue value = new ByValue();
            value.code = code;
            value.error_buf = error_buf;
            return value;
        }
    }
}
