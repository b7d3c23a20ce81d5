package uniffi.pcal_ffi;

import com.sun.jna.Native;

/**
 * A JNA Library to expose the extern-C FFI definitions.
 * This is an implementation detail which will be called internally by the public API.
 * <p>
 * During the class initialization we
 *   - register this class with JNA as the interface for the native library
 *   - check the contract version as a sanity check for interface sync
 *   - check the API checksums as a sanity check for functions in library sync
 * @suppress
 */
public final class IntegrityCheckingUniffiLib {
        /**
         * INSTANCE is created before the static blocks run, so the checks below already have an
         * instance to call through.
         */
        public static final IntegrityCheckingUniffiLib INSTANCE = new IntegrityCheckingUniffiLib();

        static {
                // The Library name may be overridden for temporary test purpose.
                Native.register(IntegrityCheckingUniffiLib.class, Pcal_ffiKt.findLibraryName("pcal_ffi"));
        }

        // Force initialization of the wrapper class 
        public final void ensureInitialized() {}
        private IntegrityCheckingUniffiLib() {}

        static {
                // This block must stay after the registration block: static initializers run in
                // source order, and calling a native method before Native.register fails.
                Pcal_ffiKt.uniffiCheckContractApiVersion(INSTANCE);
                Pcal_ffiKt.uniffiCheckApiChecksums(INSTANCE);
        }

        /**
         * JNA binds each native method to the library symbol with the same name.
         */
        public final native int ffi_pcal_ffi_uniffi_contract_version();

        public final native int uniffi_pcal_ffi_checksum_func_due_reminders();

        public final native int uniffi_pcal_ffi_checksum_func_upcoming_reminders();

        public final native int uniffi_pcal_ffi_checksum_method_widgets_day();

        public final native int uniffi_pcal_ffi_checksum_method_widgets_month();

        public final native int uniffi_pcal_ffi_checksum_constructor_widgets_new();
}
