package uniffi.pcal_ffi

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import unnamed.RustCallAction

class BindingsTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun dataDir(vararg lines: String): String =
        folder.newFolder().also { File(it, "events.tsv").writeText(lines.joinToString("\n")) }.path

    private val events = arrayOf(
        "# id\tdate\ttime\ttitle\tbody",
        "e1\t2026-12-16\t14:30\tDentist\tBring the card",
        "e2\t2026-12-16\t14:15\tBoundary\tJust outside",
        "",
        "e3\t2026-12-16\t14:20\tCall\tMom",
        "broken line",
        "e4\t2026-13-01\t10:00\tBad\tmonth",
        "e5\t2026-12-20\t09:00\tTrip\tPack",
        "e6\t2026-12-30\t09:00\tFar\taway",
    )

    @Test
    fun callsReturnWhatTheLibraryComputedFromTheirArguments() {
        val dir = dataDir(*events)
        Widgets(dir).use { widgets ->
            assertEquals(
                DayView("25", "Wednesday", "25 Azar 1405", "16 December 2026", null, "Boundary", 0, "2:15 PM"),
                widgets.day(2026, 12, 16, false, false),
            )
            val month = widgets.month(2026, 12, 16, false, true, 0x66, File(dir, "events.tsv").readBytes())
            assertEquals("Azar 1405", month.title)
            assertEquals(listOf("Sa", "Su", "Mo", "Tu", "We", "Th", "Fr"), month.weekdays)
            assertEquals(listOf(false, false, false, false, false, false, true), month.weekendColumns)
            // 1 Azar 1405 is a Sunday: one blank cell, then 30 days.
            assertEquals(MonthCell("", false, false, false, false), month.cells[0])
            assertEquals(31, month.cells.size)
            assertEquals(MonthCell("25", true, false, false, true), month.cells[25])
            assertEquals(MonthCell("27", false, false, true, false), month.cells[27])
            assertEquals(
                listOf(Upcoming("Boundary", "25 Azar 14:15", false), Upcoming("Call", "25 Azar 14:20", false),
                    Upcoming("Dentist", "25 Azar 14:30", false), Upcoming("Trip", "29 Azar 09:00", false)),
                month.upcoming,
            )
        }
        assertEquals(
            listOf(Reminder("e1", "Dentist", "Bring the card"), Reminder("e3", "Call", "Mom")),
            Pcal_ffiKt.dueReminders(dir, 2026, 12, 16, 14 * 60 + 30),
        )
        assertEquals(
            listOf(ScheduledReminder(2026, 12, 16, 855, Reminder("e2", "Boundary", "Just outside")),
                ScheduledReminder(2026, 12, 16, 860, Reminder("e3", "Call", "Mom"))),
            Pcal_ffiKt.upcomingReminders(dir, 2026, 12, 16, 7, 2),
        )
        assertEquals(listOf("e2", "e3", "e1", "e5"), Pcal_ffiKt.upcomingReminders(dir, 2026, 12, 16, 7, 10).map { it.reminder.id })
    }

    @Test
    fun monthsFollowTheWeekStartAndHolidays() {
        Widgets(null as String?).use { widgets ->
            val nowruz = widgets.month(2026, 3, 21, true, true, 0, ByteArray(0))
            assertEquals("Farvardin 1405", nowruz.title)
            assertEquals(listOf("Mo", "Tu", "We", "Th", "Fr", "Sa", "Su"), nowruz.weekdays)
            assertEquals(4, nowruz.weekendColumns.indexOf(true))
            // 1 Farvardin 1405 is a Saturday: five blank cells before it when weeks start on Monday.
            assertEquals(MonthCell("1", true, true, false, false), nowruz.cells[5])
            assertEquals(
                listOf("1 Farvardin", "2 Farvardin", "3 Farvardin", "4 Farvardin", "12 Farvardin", "13 Farvardin"),
                nowruz.upcoming.map { it.`when` },
            )
            assertEquals("Nowruz", widgets.day(2026, 3, 21, true, true).holiday)
            // 1403 is a leap year, so its Esfand has 30 days; 1404's has 29.
            assertEquals(30, widgets.month(2025, 3, 20, false, true, 0, ByteArray(0)).cells.count { it.day.isNotEmpty() })
            assertEquals(29, widgets.month(2026, 3, 20, false, true, 0, ByteArray(0)).cells.count { it.day.isNotEmpty() })
            assertEquals(-1, widgets.day(2026, 12, 16, false, true).nextInDays)
        }
    }

    @Test
    fun aDestroyedObjectRefusesCalls() {
        val widgets = Widgets(null as String?)
        widgets.destroy()
        widgets.close()
        assertTrue(widgets.uniffiIsDestroyed)
        val error = assertThrows(IllegalStateException::class.java) { widgets.day(2026, 12, 16, false, true) }
        assertEquals("Widgets object has already been destroyed", error.message)
        assertThrows(IllegalStateException::class.java) { widgets.`callWithHandle$widgets_release`<Any>(RustCallAction { it }) }
    }

    @Test
    fun recordsSurviveARoundTripWithNullsAndEmptyLists() {
        val day = DayView("1", "Saturday", "1 Farvardin 1405", "21 March 2026", null, null, -1, null)
        assertEquals(day, FfiConverterTypeDayView.INSTANCE.lift(FfiConverterTypeDayView.INSTANCE.lower(day)))
        val month = MonthView("Azar 1405", listOf("Sa"), listOf(true), emptyList(), listOf(Upcoming("Yalda", "30 Azar", false)))
        assertEquals(month, FfiConverterTypeMonthView.INSTANCE.lift(FfiConverterTypeMonthView.INSTANCE.lower(month)))
        val scheduled = listOf(ScheduledReminder(2026, 200.toByte(), 31, -1, Reminder("é", "", "b")))
        assertEquals(scheduled, FfiConverterSequenceTypeScheduledReminder.INSTANCE.lift(FfiConverterSequenceTypeScheduledReminder.INSTANCE.lower(scheduled)))
        assertEquals("", FfiConverterOptionalString.INSTANCE.lift(FfiConverterOptionalString.INSTANCE.lower("")))
        assertEquals(null, FfiConverterOptionalString.INSTANCE.lift(FfiConverterOptionalString.INSTANCE.lower(null)))
    }

    @Test
    fun failedCallStatusesThrow() {
        fun status(code: Int, message: String?) = UniffiRustCallStatus().apply {
            this.code = code.toByte()
            if (message != null) error_buf = FfiConverterString.INSTANCE.lower(message)
        }
        fun check(status: UniffiRustCallStatus) =
            assertThrows(InternalException::class.java) { Pcal_ffiKt.uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler.INSTANCE, status) }.message

        Pcal_ffiKt.uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler.INSTANCE, status(0, null))
        assertEquals("Unexpected CALL_ERROR", check(status(1, "declared")))
        assertEquals("boom", check(status(2, "boom")))
        assertEquals("Rust panic", check(status(2, null)))
        assertEquals("Unknown rust call status: 7", check(status(7, null)))
    }
}
