/*
 * Declares the native entry points of the pcal_ffi library and binds them through JNA when the
 * class initialises; callers reach them through the single INSTANCE. The entry points cover
 * futures with one cancel, complete, free and poll function per result type, RustBuffer helpers,
 * the widgets object (clone, constructor, free, day, month) and two reminder functions. Functions
 * that report status take a UniffiRustCallStatus as their last argument, which native code fills
 * in and the caller checks afterwards. The cleaner used to free widgets handles is built lazily on
 * first request and shared from then on.
 */
package uniffi.pcal_ffi;

import com.sun.jna.Native;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class UniffiLib {
    /**
     * The private constructor leaves this as the only instance; the static block that binds the
     * natives runs during the same class initialisation, so no native call can be made through
     * INSTANCE before binding finishes.
     */
    public static final UniffiLib INSTANCE = new UniffiLib();
    /**
     * Assigned in the static block; holds the factory for the cleaner that Widgets registers its
     * free action with.
     */
    private static final Lazy<UniffiCleaner> CLEANER$delegate;

    /**
     * Cancel entry points, one per result type; each takes only the future handle and fills no
     * status.
     */
    public final native void ffi_pcal_ffi_rust_future_cancel_f32(long $handle);

    public final native void ffi_pcal_ffi_rust_future_cancel_f64(long $handle);

    public final native void ffi_pcal_ffi_rust_future_cancel_i16(long $handle);

    public final native void ffi_pcal_ffi_rust_future_cancel_i32(long $handle);

    public final native void ffi_pcal_ffi_rust_future_cancel_i64(long $handle);

    public final native void ffi_pcal_ffi_rust_future_cancel_i8(long $handle);

    public final native void ffi_pcal_ffi_rust_future_cancel_rust_buffer(long $handle);

    public final native void ffi_pcal_ffi_rust_future_cancel_u16(long $handle);

    public final native void ffi_pcal_ffi_rust_future_cancel_u32(long $handle);

    public final native void ffi_pcal_ffi_rust_future_cancel_u64(long $handle);

    public final native void ffi_pcal_ffi_rust_future_cancel_u8(long $handle);

    public final native void ffi_pcal_ffi_rust_future_cancel_void(long $handle);

    /**
     * Complete entry points return the result in the Java type named by the suffix and fill
     * $out_status; the rust_buffer variant returns a RustBuffer.ByValue struct.
     */
    public final native float ffi_pcal_ffi_rust_future_complete_f32(long $handle, UniffiRustCallStatus $out_status);

    public final native double ffi_pcal_ffi_rust_future_complete_f64(long $handle, UniffiRustCallStatus $out_status);

    public final native short ffi_pcal_ffi_rust_future_complete_i16(long $handle, UniffiRustCallStatus $out_status);

    public final native int ffi_pcal_ffi_rust_future_complete_i32(long $handle, UniffiRustCallStatus $out_status);

    public final native long ffi_pcal_ffi_rust_future_complete_i64(long $handle, UniffiRustCallStatus $out_status);

    public final native byte ffi_pcal_ffi_rust_future_complete_i8(long $handle, UniffiRustCallStatus $out_status);

    public final native RustBuffer.ByValue ffi_pcal_ffi_rust_future_complete_rust_buffer(long $handle, UniffiRustCallStatus $out_status);

    /**
     * Unsigned results arrive in signed Java types of the same width, so a value above the signed
     * maximum reads as negative: u8 as byte, u16 as short, u32 as int and u64 as long.
     */
    public final native short ffi_pcal_ffi_rust_future_complete_u16(long $handle, UniffiRustCallStatus $out_status);

    public final native int ffi_pcal_ffi_rust_future_complete_u32(long $handle, UniffiRustCallStatus $out_status);

    public final native long ffi_pcal_ffi_rust_future_complete_u64(long $handle, UniffiRustCallStatus $out_status);

    public final native byte ffi_pcal_ffi_rust_future_complete_u8(long $handle, UniffiRustCallStatus $out_status);

    public final native void ffi_pcal_ffi_rust_future_complete_void(long $handle, UniffiRustCallStatus $out_status);

    /**
     * Free entry points release a future handle and, like cancel, take no status.
     */
    public final native void ffi_pcal_ffi_rust_future_free_f32(long $handle);

    public final native void ffi_pcal_ffi_rust_future_free_f64(long $handle);

    public final native void ffi_pcal_ffi_rust_future_free_i16(long $handle);

    public final native void ffi_pcal_ffi_rust_future_free_i32(long $handle);

    public final native void ffi_pcal_ffi_rust_future_free_i64(long $handle);

    public final native void ffi_pcal_ffi_rust_future_free_i8(long $handle);

    public final native void ffi_pcal_ffi_rust_future_free_rust_buffer(long $handle);

    public final native void ffi_pcal_ffi_rust_future_free_u16(long $handle);

    public final native void ffi_pcal_ffi_rust_future_free_u32(long $handle);

    public final native void ffi_pcal_ffi_rust_future_free_u64(long $handle);

    public final native void ffi_pcal_ffi_rust_future_free_u8(long $handle);

    public final native void ffi_pcal_ffi_rust_future_free_void(long $handle);

    /**
     * Poll entry points pass a UniffiRustFutureContinuationCallback with a long of caller data,
     * matching the callback's own long data parameter.
     */
    public final native void ffi_pcal_ffi_rust_future_poll_f32(long $handle, UniffiRustFutureContinuationCallback $callback, long $callback_data);

    public final native void ffi_pcal_ffi_rust_future_poll_f64(long $handle, UniffiRustFutureContinuationCallback $callback, long $callback_data);

    public final native void ffi_pcal_ffi_rust_future_poll_i16(long $handle, UniffiRustFutureContinuationCallback $callback, long $callback_data);

    public final native void ffi_pcal_ffi_rust_future_poll_i32(long $handle, UniffiRustFutureContinuationCallback $callback, long $callback_data);

    public final native void ffi_pcal_ffi_rust_future_poll_i64(long $handle, UniffiRustFutureContinuationCallback $callback, long $callback_data);

    public final native void ffi_pcal_ffi_rust_future_poll_i8(long $handle, UniffiRustFutureContinuationCallback $callback, long $callback_data);

    public final native void ffi_pcal_ffi_rust_future_poll_rust_buffer(long $handle, UniffiRustFutureContinuationCallback $callback, long $callback_data);

    public final native void ffi_pcal_ffi_rust_future_poll_u16(long $handle, UniffiRustFutureContinuationCallback $callback, long $callback_data);

    public final native void ffi_pcal_ffi_rust_future_poll_u32(long $handle, UniffiRustFutureContinuationCallback $callback, long $callback_data);

    public final native void ffi_pcal_ffi_rust_future_poll_u64(long $handle, UniffiRustFutureContinuationCallback $callback, long $callback_data);

    public final native void ffi_pcal_ffi_rust_future_poll_u8(long $handle, UniffiRustFutureContinuationCallback $callback, long $callback_data);

    public final native void ffi_pcal_ffi_rust_future_poll_void(long $handle, UniffiRustFutureContinuationCallback $callback, long $callback_data);

    /**
     * alloc takes a size as a long; reserve takes an existing buffer plus an additional length and
     * returns a buffer; from_bytes builds one from a ForeignBytes struct.
     */
    public final native RustBuffer.ByValue ffi_pcal_ffi_rustbuffer_alloc(long size, UniffiRustCallStatus $out_status);

    public final native void ffi_pcal_ffi_rustbuffer_free(RustBuffer.ByValue buf, UniffiRustCallStatus $out_status);

    public final native RustBuffer.ByValue ffi_pcal_ffi_rustbuffer_from_bytes(ForeignBytes.ByValue bytes, UniffiRustCallStatus $out_status);

    public final native RustBuffer.ByValue ffi_pcal_ffi_rustbuffer_reserve(RustBuffer.ByValue buf, long additional, UniffiRustCallStatus $out_status);

    /**
     * Returns a second handle to the same widgets object; Widgets.uniffiCloneHandle calls it
     * before each method call and passes the clone on.
     */
    public final native long uniffi_pcal_ffi_fn_clone_widgets(long handle, UniffiRustCallStatus $out_status);

    /**
     * The name arrives as a serialised RustBuffer; Widgets lowers its possibly null String through
     * FfiConverterOptionalString.
     */
    public final native long uniffi_pcal_ffi_fn_constructor_widgets_new(RustBuffer.ByValue name, UniffiRustCallStatus $out_status);

    /**
     * Called by Widgets.UniffiCleanAction when the cleanable runs for a non-zero handle.
     */
    public final native void uniffi_pcal_ffi_fn_free_widgets(long handle, UniffiRustCallStatus $out_status);

    /**
     * Dates cross as an int year plus single-byte month and day. The data dir and the result
     * travel as serialised RustBuffers.
     */
    public final native RustBuffer.ByValue uniffi_pcal_ffi_fn_func_due_reminders(RustBuffer.ByValue a_dir, int a_year, byte a_month, byte a_day, int a_minute_of_day, UniffiRustCallStatus $out_status);

    /**
     * Takes the same date as due_reminders, but a horizon in days and a cap on items in place of a
     * minute of day.
     */
    public final native RustBuffer.ByValue uniffi_pcal_ffi_fn_func_upcoming_reminders(RustBuffer.ByValue a_dir, int a_year, byte a_month, byte a_day, int a_horizon_days, int a_max_items, UniffiRustCallStatus $out_status);

    /**
     * Booleans cross as bytes; Widgets.day lowers them with FfiConverterBoolean and the month and
     * day with FfiConverterUByte.
     */
    public final native RustBuffer.ByValue uniffi_pcal_ffi_fn_method_widgets_day(long handle, int a_year, byte a_month, byte a_day, byte a_week_start_monday, byte a_use_24_hour, UniffiRustCallStatus $out_status);

    /**
     * Adds the heatmap opacity as an unsigned byte and the events array serialised into a
     * RustBuffer by FfiConverterByteArray.
     */
    public final native RustBuffer.ByValue uniffi_pcal_ffi_fn_method_widgets_month(long handle, int a_year, byte a_month, byte a_today_day, byte a_week_start_monday, byte a_use_24_hour, byte a_heatmap_opacity, RustBuffer.ByValue a_events, UniffiRustCallStatus $out_status);

    /**
     * Does nothing; reaching it through INSTANCE already means the static block has run and bound
     * the natives.
     */
    public final void ensureInitialized() {
    }

    /**
     * The first call runs createCleaner; later calls return that same cleaner, since kotlin's lazy
     * with the default mode is synchronized.
     */
    public final UniffiCleaner getCLEANER$widgets_release() {
        return CLEANER$delegate.getValue();
    }

    private UniffiLib() {
    }

    static {
        // Only the factory is stored; no cleaner exists until getCLEANER$widgets_release is first
        // called.
        CLEANER$delegate = LazyKt.lazy(UniffiLib::createCleaner);
        // Binds the native methods of this class to the pcal_ffi library.
        Native.register(UniffiLib.class, Pcal_ffiKt.findLibraryName("pcal_ffi"));
    }

    /**
     * Which cleaner implementation is built is decided by Pcal_ffiKt.create from
     * UniffiCleaner.COMPANION.
     */
    private static final UniffiCleaner CLEANER_delegate$lambda$0() {
        return Pcal_ffiKt.create(UniffiCleaner.COMPANION);
    }

    public static UniffiCleaner createCleaner() {
        return CLEANER_delegate$lambda$0();
    }
}
