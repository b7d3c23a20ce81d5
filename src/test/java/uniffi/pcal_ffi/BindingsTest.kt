/*
 * Runs the bindings against the native library and checks what crosses the boundary. Calls must
 * return what the library computed from a temporary data dir. A destroyed object must refuse
 * calls, and records must survive lower then lift with nulls, empty lists and odd bytes. Heap
 * buffers must be refused for by-reference bytes, and each failed call status must map to an
 * InternalException with its message.
 */
package uniffi.pcal_ffi

import java.io.File
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class BindingsTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Each call gets a fresh folder holding only events.tsv, joined with newlines.
     */
    private fun dataDir(vararg lines: String): String =
        folder.newFolder().also { File(it, "events.tsv").writeText(lines.joinToString("\n")) }.path

    @Test
    fun callsReturnWhatTheLibraryComputedFromTheirArguments() {
        val dir = dataDir(
            "e1\t2026-12-16\t14:30\tDentist\tBring the card",
            "e2\t2026-12-16\t14:20\tCall\tMom",
            "e3\t2026-12-20\t09:00\tTrip\tPack",
        )
        // use closes the object when the block ends.
        Widgets(dir).use { widgets ->
            assertEquals(
                DayView("25", "Wednesday", "25 Azar 1405", "16 December 2026", null, "Call", 0, "2:20 PM"),
                widgets.day(2026, 12, 16, false, false),
            )
            // With the 24-hour flag true, times read 14:20; the list is sorted by time, Call
            // before Dentist before Trip.
            assertEquals(
                listOf(Upcoming("Call", "25 Azar 14:20", false), Upcoming("Dentist", "25 Azar 14:30", false),
                    Upcoming("Trip", "29 Azar 09:00", false)),
                widgets.month(2026, 12, 16, false, true, 0x66, File(dir, "events.tsv").readBytes()).upcoming,
            )
        }
        // At minute 870 (14:30), e1 and e2 are due in file order, while e3 on the 20th is not.
        assertEquals(
            listOf(Reminder("e1", "Dentist", "Bring the card"), Reminder("e2", "Call", "Mom")),
            Pcal_ffiKt.dueReminders(dir, 2026, 12, 16, 14 * 60 + 30),
        )
        // Minutes count from midnight: 860 is 14:20, 870 is 14:30 and 540 is 09:00.
        assertEquals(
            listOf(ScheduledReminder(2026, 12, 16, 860, Reminder("e2", "Call", "Mom")),
                ScheduledReminder(2026, 12, 16, 870, Reminder("e1", "Dentist", "Bring the card")),
                ScheduledReminder(2026, 12, 20, 540, Reminder("e3", "Trip", "Pack"))),
            Pcal_ffiKt.upcomingReminders(dir, 2026, 12, 16, 7, 10),
        )
    }

    @Test
    fun aDestroyedObjectRefusesCalls() {
        // The cast picks the constructor overload that takes a nullable String.
        val widgets = Widgets(null as String?)
        widgets.destroy()
        // close after destroy must not throw.
        widgets.close()
        assertTrue(widgets.uniffiIsDestroyed)
        val error = assertThrows(IllegalStateException::class.java) { widgets.day(2026, 12, 16, false, true) }
        assertEquals("Widgets object has already been destroyed", error.message)
        assertThrows(IllegalStateException::class.java) { widgets.`callWithHandle$widgets_release`<Any> { it } }
    }

    @Test
    fun recordsSurviveARoundTripWithNullsAndEmptyLists() {
        val day = DayView("1", "Saturday", "1 Farvardin 1405", "21 March 2026", null, null, -1, null)
        // A DayView with every optional field null and nextInDays of -1 must come back equal.
        assertEquals(day, FfiConverterTypeDayView.INSTANCE.lift(FfiConverterTypeDayView.INSTANCE.lower(day)))
        val month = MonthView("Azar 1405", listOf("Sa"), listOf(true), emptyList(), listOf(Upcoming("Yalda", "30 Azar", false)))
        assertEquals(month, FfiConverterTypeMonthView.INSTANCE.lift(FfiConverterTypeMonthView.INSTANCE.lower(month)))
        // 200.toByte() is -56 and must keep its bits; the non-ASCII "é" and the empty id must
        // survive the string encoding.
        val scheduled = listOf(ScheduledReminder(2026, 200.toByte(), 31, -1, Reminder("é", "", "b")))
        assertEquals(scheduled, FfiConverterSequenceTypeScheduledReminder.INSTANCE.lift(FfiConverterSequenceTypeScheduledReminder.INSTANCE.lower(scheduled)))
        // An empty string must stay distinct from null.
        assertEquals("", FfiConverterOptionalString.INSTANCE.lift(FfiConverterOptionalString.INSTANCE.lower("")))
        assertEquals(null, FfiConverterOptionalString.INSTANCE.lift(FfiConverterOptionalString.INSTANCE.lower(null)))
    }

    @Test
    fun heapBuffersCannotBeLoweredByReference() {
        // Only a direct ByteBuffer can be lowered by reference.
        val error = assertThrows(IllegalStateException::class.java) { FfiConverterByRefBytes.INSTANCE.lower(ByteBuffer.allocate(4)) }
        assertEquals("UniFFI zero-copy &[u8] requires a direct ByteBuffer. Use ByteBuffer.allocateDirect().", error.message)
    }

    @Test
    fun failedCallStatusesThrow() {
        // Builds a status with the given code and, when a message is given, an error buffer
        // holding it lowered as a string.
        fun status(code: Int, message: String?) = UniffiRustCallStatus().apply {
            this.code = code.toByte()
            if (message != null) error_buf = FfiConverterString.INSTANCE.lower(message)
        }
        fun check(status: UniffiRustCallStatus) =
            assertThrows(InternalException::class.java) { Pcal_ffiKt.uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler.INSTANCE, status) }.message

        Pcal_ffiKt.uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler.INSTANCE, status(0, null))
        // With the null error handler, code 1 has no declared error type to map to, so it throws.
        assertEquals("Unexpected CALL_ERROR", check(status(1, "declared")))
        assertEquals("boom", check(status(2, "boom")))
        // Code 2 without a buffer gets the fixed message.
        assertEquals("Rust panic", check(status(2, null)))
        assertEquals("Unknown rust call status: 7", check(status(7, null)))
    }
}
