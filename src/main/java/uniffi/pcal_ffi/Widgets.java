/*
 * Wraps one native widgets object by its handle and builds day and month views from it. A counter
 * starting at 1 stands for the owner's reference; each call raises it for its duration with
 * compare-and-set, destroy drops the owner's share once, and whichever decrement reaches zero runs
 * the cleanable, whose action calls the native free. The same cleanable is registered with the
 * shared cleaner, so the handle is also released when the object becomes unreachable. Each call
 * clones the handle, passes the clone to native code, checks the status and lifts the RustBuffer
 * result after releasing the counter. Objects built from NoHandle have handle 0 and no cleanable,
 * so every call on them fails in uniffiCloneHandle.
 */
package uniffi.pcal_ffi;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ErrorReporter;

public class Widgets implements Disposable, AutoCloseable, WidgetsInterface {

    public static final Companion Companion = new Companion(null);

    /**
     * Starts at 1 for the owner and gains 1 per call in flight; zero means released, and the call
     * loops never raise it again from zero.
     */
    private final AtomicLong callCounter;

    /**
     * Null for NoHandle objects; otherwise the registration whose clean runs UniffiCleanAction.
     */
    private final UniffiCleaner.Cleanable cleanable;
    private final long handle;

    /**
     * Lets destroy drop the owner's count at most once, so repeated close calls cannot pull the
     * counter below the calls still in flight.
     */
    private final AtomicBoolean wasDestroyed;

    // The call counter keeps the object alive while a call runs; whoever drops it to zero frees the handle.
    public final <R> R callWithHandle$widgets_release(Function1<? super Long, ? extends R> action) {
        while (true) {
            long count = this.callCounter.get();
            // Zero means the owner's count is gone and the handle released; leave the loop and
            // report failure instead of reviving it.
            if (count == 0L) {
                break;
            }
            // One more increment would wrap to a negative count; null is returned if
            // ErrorReporter.fail returns.
            if (count == Long.MAX_VALUE) {
                ErrorReporter.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return null;
            }
            // Succeeds only if no other thread changed the count since it was read, otherwise the
            // loop rereads and retries; e.g. two threads both read 1, one moves it to 2, the other
            // fails and then moves 2 to 3.
            if (this.callCounter.compareAndSet(count, 1L + count)) {
                try {
                    // The action receives a fresh clone of the handle, not the stored one.
                    return action.invoke(uniffiCloneHandle());
                } finally {
                    // Runs even when the action throws; if destroy ran during this call, this
                    // decrement is the one that reaches zero, e.g. count 2, destroy takes it to 1,
                    // then this takes it to 0 and cleans.
                    if (this.callCounter.decrementAndGet() == 0L) {
                        UniffiCleaner.Cleanable cleanable = this.cleanable;
                        if (cleanable != null) {
                            cleanable.clean();
                        }
                    }
                }
            }
        }
        ErrorReporter.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
        return null;
    }

    @Override
    public synchronized void close() {
        destroy();
    }

    @Override
    public void destroy() {
        // An idle object goes from 1 to 0 and is cleaned here; with one call in flight it goes
        // from 2 to 1, and that call's finally block cleans it.
        if (this.wasDestroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0L) {
            UniffiCleaner.Cleanable cleanable = this.cleanable;
            if (cleanable != null) {
                cleanable.clean();
            }
        }
    }

    public final UniffiCleaner.Cleanable getCleanable() {
        return this.cleanable;
    }

    public final long getHandle() {
        return this.handle;
    }

    public final boolean getUniffiIsDestroyed() {
        return this.wasDestroyed.get();
    }

    /**
     * The null error handler is passed so an error status is turned into an InternalException.
     */
    public final long uniffiCloneHandle() {
        try {
            // NoHandle objects have handle 0 and cannot be cloned, so each method call on them
            // fails here.
            if (this.handle == 0L) {
                throw new InternalException("uniffiCloneHandle() called on NoHandle object");
            }
            UniffiNullRustCallStatusErrorHandler handler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            long clonedHandle = UniffiLib.INSTANCE.uniffi_pcal_ffi_fn_clone_widgets(this.handle, status);
            Pcal_ffiKt.uniffiCheckCallStatus(handler, status);
            return clonedHandle;
        } catch (Throwable throwable) {
            // Whatever was caught is rethrown unchanged, checked exceptions included, without
            // wrapping.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no check happens at run time and any throwable
        // passes; the return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * A static class holding just the handle, so registering it with the cleaner keeps no
     * reference to the Widgets it cleans for.
     */
    public static final class UniffiCleanAction implements Runnable {
        private final long handle;

        public UniffiCleanAction(long handle) {
            this.handle = handle;
        }

        @Override
        public void run() {
            // A zero handle has no native object to free.
            if (this.handle == 0L) {
                return;
            }
            UniffiNullRustCallStatusErrorHandler handler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib.INSTANCE.uniffi_pcal_ffi_fn_free_widgets(this.handle, status);
            Pcal_ffiKt.uniffiCheckCallStatus(handler, status);
        }
    }

    /**
     * The count starts at 1 for the owner; this is the object the cleaner watches, and the action
     * it runs holds only the handle.
     */
    public Widgets(UniffiWithHandle uniffiHandleContext, long handle) {
        this.wasDestroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);
        this.handle = handle;
        this.cleanable = UniffiLib.INSTANCE.getCLEANER$widgets_release().register(this, new UniffiCleanAction(handle));
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Handle 0 and no cleanable: releasing the count finds nothing to clean, and uniffiCloneHandle
     * rejects every call.
     */
    public Widgets(NoHandle noHandle) {
        this.wasDestroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);
        this.handle = 0L;
        this.cleanable = null;
    }

    @Override
    public DayView day(int year, byte month, byte today_day, boolean week_start_monday, boolean use_24_hour) {
        FfiConverterTypeDayView view = FfiConverterTypeDayView.INSTANCE;
        while (true) {
            long count = this.callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                ErrorReporter.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return null;
            }
            if (this.callCounter.compareAndSet(count, 1L + count)) {
                RustBuffer.ByValue value;
                try {
                    // Cloned inside the try so the counter is released even if cloning throws.
                    long clonedHandle = uniffiCloneHandle();
                    UniffiNullRustCallStatusErrorHandler handler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib lib = UniffiLib.INSTANCE;
                    // year stays an int, month and day become unsigned bytes and the two flags
                    // become bytes.
                    int yearValue = FfiConverterInt.INSTANCE.lower(year);
                    FfiConverterUByte ubyteConverter = FfiConverterUByte.INSTANCE;
                    byte monthValue = ubyteConverter.lower(month);
                    byte dayValue = ubyteConverter.lower(today_day);
                    FfiConverterBoolean booleanConverter = FfiConverterBoolean.INSTANCE;
                    value = lib.uniffi_pcal_ffi_fn_method_widgets_day(clonedHandle, yearValue, monthValue,
                            dayValue, booleanConverter.lower(week_start_monday), booleanConverter.lower(use_24_hour), status);
                    // Checked before value is used; if this throws, the finally still releases the
                    // counter and the lift is skipped.
                    Pcal_ffiKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        UniffiCleaner.Cleanable cleanable = this.cleanable;
                        if (cleanable != null) {
                            cleanable.clean();
                        }
                    }
                }
                // Lifting reads only the returned RustBuffer, so it runs after the counter is
                // released.
                return view.lift(value);
            }
        }
        // Reached only when the counter was already zero, i.e. after the object was released.
        ErrorReporter.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
        return null;
    }

    /**
     * Creates the native object first, then hands its handle to the handle constructor, which
     * registers the cleaner.
     */
    public Widgets(String name) {
        this(UniffiWithHandle.INSTANCE, constructorHandle(name));
    }

    private static long constructorHandle(String name) {
        UniffiNullRustCallStatusErrorHandler handler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        // name may be null, as it is lowered as an optional string.
        long newHandle = UniffiLib.INSTANCE.uniffi_pcal_ffi_fn_constructor_widgets_new(
                FfiConverterOptionalString.INSTANCE.lower(name), status);
        // The status is checked before the handle is returned, so no Widgets is built around a
        // call that reported an error through that check.
        Pcal_ffiKt.uniffiCheckCallStatus(handler, status);
        return newHandle;
    }

    @Override
    public MonthView month(int year, byte month, byte today_day, boolean week_start_monday, boolean use_24_hour, byte heatmap_opacity, byte[] events) {
        // Same counting protocol as day. events crosses as a serialised byte array.
        FfiConverterTypeMonthView view = FfiConverterTypeMonthView.INSTANCE;
        while (true) {
            long count = this.callCounter.get();
            if (count == 0L) {
                break;
            }
            if (count == Long.MAX_VALUE) {
                ErrorReporter.fail(getClass().getSimpleName().concat(" call counter would overflow"));
                return null;
            }
            if (this.callCounter.compareAndSet(count, 1L + count)) {
                RustBuffer.ByValue value;
                try {
                    long clonedHandle = uniffiCloneHandle();
                    UniffiNullRustCallStatusErrorHandler handler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib lib = UniffiLib.INSTANCE;
                    int yearValue = FfiConverterInt.INSTANCE.lower(year);
                    FfiConverterUByte ubyteConverter = FfiConverterUByte.INSTANCE;
                    byte monthValue = ubyteConverter.lower(month);
                    byte dayValue = ubyteConverter.lower(today_day);
                    FfiConverterBoolean booleanConverter = FfiConverterBoolean.INSTANCE;
                    // heatmap_opacity goes through the same unsigned-byte converter as month and
                    // day.
                    value = lib.uniffi_pcal_ffi_fn_method_widgets_month(clonedHandle, yearValue, monthValue,
                            dayValue, booleanConverter.lower(week_start_monday), booleanConverter.lower(use_24_hour),
                            ubyteConverter.lower(heatmap_opacity),
                            FfiConverterByteArray.INSTANCE.lower(events), status);
                    Pcal_ffiKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    // As in callWithHandle, the call that brings the count to zero runs the
                    // cleanable.
                    if (this.callCounter.decrementAndGet() == 0L) {
                        UniffiCleaner.Cleanable cleanable = this.cleanable;
                        if (cleanable != null) {
                            cleanable.clean();
                        }
                    }
                }
                // Lifting happens after the counter is released, as in day.
                return view.lift(value);
            }
        }
        // Reached only when the counter was already zero.
        ErrorReporter.fail(getClass().getSimpleName().concat(" object has already been destroyed"));
        return null;
    }
}
