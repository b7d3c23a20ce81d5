/*
 * Holds the top-level entry points and call plumbing for the native pcal_ffi library. dueReminders
 * and upcomingReminders lower their arguments through the converters and call UniffiLib with a
 * fresh UniffiRustCallStatus. They check that status and only then lift the returned buffer into a
 * list. uniffiCheckCallStatus turns a non-success status into a thrown exception, while
 * uniffiTraitInterfaceCall turns a Java exception into a status for native code. Library-name
 * lookup and the version and checksum checks are called from the library wrapper classes as they
 * initialize.
 */
package uniffi.pcal_ffi;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.ErrorReporter;

public final class Pcal_ffiKt  {
  /**
   * @suppress
   */
  public static final byte UNIFFI_CALL_SUCCESS = 0;
  /**
   * @suppress
   */
  public static final byte UNIFFI_CALL_ERROR = 1;
  /**
   * @suppress
   */
  public static final byte UNIFFI_CALL_UNEXPECTED_ERROR = 2;
  private static final long UNIFFI_HANDLEMAP_INITIAL = 1L;
  private static final long UNIFFI_HANDLEMAP_DELTA = 2L;

  /**
   * month and day are unsigned bytes, minuteOfDay an unsigned 32-bit value.
   */
  public static final List<Reminder> dueReminders(String dir, int year, byte month, byte day, int minuteOfDay) {
    FfiConverterSequenceTypeReminder converter = FfiConverterSequenceTypeReminder.INSTANCE;
    UniffiNullRustCallStatusErrorHandler errorHandler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
    UniffiRustCallStatus callStatus = new UniffiRustCallStatus();
    // callStatus goes last and is filled in by the native call, so failures come back through it
    // rather than as a Java exception.
    RustBuffer.ByValue loweredResult = UniffiLib.INSTANCE.uniffi_pcal_ffi_fn_func_due_reminders(FfiConverterString.INSTANCE.lower(dir), FfiConverterInt.INSTANCE.lower(year), FfiConverterUByte.INSTANCE.lower(month), FfiConverterUByte.INSTANCE.lower(day), FfiConverterUInt.INSTANCE.lower(minuteOfDay), callStatus);
    // The status is checked before lifting, so a failed call throws rather than having its result
    // buffer decoded as a list.
    uniffiCheckCallStatus(errorHandler, callStatus);
    return converter.lift(loweredResult);
  }
  
  /**
   * The property key is built from componentName; for pcal_ffi it is
   * uniffi.component.pcal_ffi.libraryOverride, and with no such property the fixed name pcal_ffi
   * is returned.
   */
  static final synchronized String findLibraryName(String componentName) {
    // The library name may be overridden through a system property.
    String libOverride = System.getProperty("uniffi.component." + componentName + ".libraryOverride");
    if (libOverride != null) {
      return libOverride;
    }
    return "pcal_ffi";
  }
  
  /**
   * Class.forName succeeds only where java.lang.ref.Cleaner exists (Java 9 and later); otherwise
   * the JNA-based cleaner is returned.
   */
  static UniffiCleaner create(UniffiCleaner.Companion companion) {
    try {
            Class.forName("java.lang.ref.Cleaner");
            return new JavaLangRefCleaner();
    } catch (ClassNotFoundException e) {
            return new UniffiJnaCleaner();
    }
  }
  
  /**
   * @suppress
   */
  static void uniffiCheckContractApiVersion(IntegrityCheckingUniffiLib lib) {
        // Get the bindings contract version
        int bindingsContractVersion = 30;
        // Get the scaffolding contract version by calling into the native library
        int scaffoldingContractVersion = lib.ffi_pcal_ffi_uniffi_contract_version();
        // A mismatch is only reported through ErrorReporter; nothing is thrown and loading carries
        // on.
        if (bindingsContractVersion != scaffoldingContractVersion) {
            ErrorReporter.report("UniFFI contract version mismatch: try cleaning and rebuilding your project");
        }
  }
  
  /**
   * @suppress
   */
  static void uniffiCheckApiChecksums(IntegrityCheckingUniffiLib lib) {
          // Only the low 16 bits of each checksum are compared.
          if ((lib.uniffi_pcal_ffi_checksum_func_due_reminders() & 0xffff) != 29910) {
              ErrorReporter.report("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
              // Each check returns after its report, so at most one mismatch is reported and the
              // later checksums are not read.
              return;
          }
          if ((lib.uniffi_pcal_ffi_checksum_func_upcoming_reminders() & 0xffff) != 7) {
              ErrorReporter.report("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
              return;
          }
          if ((lib.uniffi_pcal_ffi_checksum_method_widgets_day() & 0xffff) != 19907) {
              ErrorReporter.report("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
              return;
          }
          if ((lib.uniffi_pcal_ffi_checksum_method_widgets_month() & 0xffff) != 31208) {
              ErrorReporter.report("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
              return;
          }
          if ((lib.uniffi_pcal_ffi_checksum_constructor_widgets_new() & 0xffff) != 16544) {
              ErrorReporter.report("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
          }
  }
  
  /**
   * @suppress
   */
  public static final void uniffiEnsureInitialized() {
    // Touching each INSTANCE runs that class's static initializers once. For the integrity class,
    // this registers its native methods and runs the version and checksum checks.
    IntegrityCheckingUniffiLib.INSTANCE.ensureInitialized();
    UniffiLib.INSTANCE.ensureInitialized();
  }
  
  /**
   * @suppress
   */
  static final <U> U uniffiRustCall(Function1<? super UniffiRustCallStatus, ? extends U> action) {
      return uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler.INSTANCE, action);
  }
  
  /**
   * @suppress
   */
  private static final <U, E extends Exception> U uniffiRustCallWithError(UniffiRustCallStatusErrorHandler<E> errorHandler, Function1<? super UniffiRustCallStatus, ? extends U> action) {
      // A fresh status is created for each call; the action hands it to native code, which records
      // the outcome in it.
      UniffiRustCallStatus callStatus = new UniffiRustCallStatus();
      U returnValue = action.invoke(callStatus);
      // The status is checked after the action returns, so a non-success status throws and the
      // return value is never handed back.
      uniffiCheckCallStatus(errorHandler, callStatus);
      return returnValue;
  }
  
  /**
   * @suppress
   */
  static final <E extends Exception> void uniffiCheckCallStatus(UniffiRustCallStatusErrorHandler<E> errorHandler, UniffiRustCallStatus status) {
    try {
      if (status.isSuccess()) {
        return;
      } else if (status.isError()) {
                      // The handler turns the serialized error in error_buf into an exception
                      // object, which is thrown as it is.
                      throw (Throwable) errorHandler.lift(status.error_buf);
      } else if (status.isPanic()) {
        // when the rust code sees a panic, it tries to construct a rustBuffer
        // with the message.  but if that code panics, then it just sends back
        // an empty buffer.
        if (status.error_buf.len > 0L) {
            // A non-empty buffer holds the panic message as a string; an empty buffer falls back
            // to a fixed text.
            throw new InternalException(FfiConverterString.INSTANCE.lift(status.error_buf));
        } else {
            // Ideally this will not happen, but we have not obtained a error_buffer.
            throw new InternalException("Rust panic");
        }
      } else {
        // Any code other than the three recognized ones lands here, with the code included in the
        // message.
        throw new InternalException("Unknown rust call status: " + status.code);
      } 
    } catch (Throwable thrown) {
      // The catch also covers exceptions raised by the handler or by string lifting; sneakyThrow
      // rethrows checked exceptions unchanged without a throws clause.
      throw sneakyThrow(thrown);
    }
  }
  
  /**
   * @suppress
   */
  public static final <T> void uniffiTraitInterfaceCall(UniffiRustCallStatus callStatus, Function0<? extends T> makeCall, Function1<? super T, Unit> writeReturn) {
          try {
                  // Only Exception is caught; an Error from makeCall or writeReturn propagates to
                  // the caller.
                  writeReturn.invoke(makeCall.invoke());
          } catch (Exception e) {
                  String msg;
                  try {
                          StringWriter sw = new StringWriter();
                          PrintWriter pw = new PrintWriter(sw);
                          // The full stack-trace text becomes the message sent back in error_buf.
                          e.printStackTrace(pw);
                          pw.flush();
                          msg = sw.toString();
                  } catch (Throwable ignored) {
                          // If building the trace text fails, an empty message is sent, but the
                          // error code is still set.
                          msg = "";
                  }
                  // The code is set only on failure; on success the status is left as the caller
                  // passed it.
                  callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR;
                  callStatus.error_buf = FfiConverterString.INSTANCE.lower(msg);
          }
  }
  
  public static final <T, E extends Throwable> void uniffiTraitInterfaceCallWithError(UniffiRustCallStatus callStatus, Function0<? extends T> makeCall, Function1<? super T, Unit> writeReturn, Function1<? super E, RustBuffer.ByValue> lowerError) {
          
          try {
                  writeReturn.invoke(makeCall.invoke());
          }
          catch (Exception e) {
                  throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
          }
  }
  
  /**
   * @suppress
   */
  public static final <T extends Disposable, R> R use(T disposable, Function1<? super T, ? extends R> block) {
            try {
                    // destroy runs in finally, so the disposable is released whether block returns
                    // or throws; a null disposable is skipped.
                    return block.invoke(disposable);
            } finally {
                    // Exceptions from destroy are swallowed, so they never replace block's result
                    // or its exception.
                    try {
                            // N.B. our implementation is on the nullable type `Disposable?`.
                            if (disposable != null) {
                                    disposable.destroy();
                            }
                    } catch (Throwable ignored) {
                    }
            }
  }
  
  /**
   * month and day are unsigned bytes, horizonDays and maxItems unsigned 32-bit values.
   */
  public static final List<ScheduledReminder> upcomingReminders(String dir, int year, byte month, byte day, int horizonDays, int maxItems) {
    FfiConverterSequenceTypeScheduledReminder converter = FfiConverterSequenceTypeScheduledReminder.INSTANCE;
    UniffiNullRustCallStatusErrorHandler errorHandler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
    UniffiRustCallStatus callStatus = new UniffiRustCallStatus();
    // Follows the same sequence as dueReminders, with horizonDays and maxItems both lowered
    // through the unsigned 32-bit converter.
    RustBuffer.ByValue loweredResult = UniffiLib.INSTANCE.uniffi_pcal_ffi_fn_func_upcoming_reminders(FfiConverterString.INSTANCE.lower(dir), FfiConverterInt.INSTANCE.lower(year), FfiConverterUByte.INSTANCE.lower(month), FfiConverterUByte.INSTANCE.lower(day), FfiConverterUInt.INSTANCE.lower(horizonDays), FfiConverterUInt.INSTANCE.lower(maxItems), callStatus);
    uniffiCheckCallStatus(errorHandler, callStatus);
    return converter.lift(loweredResult);
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so thrown itself is rethrown. The RuntimeException return type only
    // lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
