/*
 * Robolectric tests for the month and day widgets. Each test places a widget through HomeScreen
 * under its own id and waits for the texts it renders. Those texts are checked against today's
 * Persian date, as ICU computes it, and against one event in events.tsv where a test writes one.
 * The @Before hook starts WorkManager, and writeEventThisMonth is called before placing so the
 * event is already on disk when the widget first renders.
 */
package unnamed

import android.icu.util.ULocale
import android.provider.Settings
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CalendarWidgetsTest {
    /**
     * Indexed by the month from jalali minus one, so month 1 gives Farvardin; used only to build
     * expected headers.
     */
    private val months = listOf("Farvardin", "Ordibehesht", "Khordad", "Tir", "Mordad", "Shahrivar", "Mehr", "Aban", "Azar", "Dey", "Bahman", "Esfand")

    /** Today in the Persian calendar, as ICU counts it: year, month from 1, day, days in the month. */
    private fun jalali(date: Calendar): List<Int> {
        // Copies the current instant into an ICU calendar that the persian keyword switches to the
        // Jalali system, so the fields read below are Persian ones; ICU counts MONTH from 0, hence
        // the +1.
        val persian = android.icu.util.Calendar.getInstance(ULocale("en@calendar=persian")).apply { timeInMillis = date.timeInMillis }
        return listOf(
            persian.get(android.icu.util.Calendar.YEAR),
            persian.get(android.icu.util.Calendar.MONTH) + 1,
            persian.get(android.icu.util.Calendar.DAY_OF_MONTH),
            persian.getActualMaximum(android.icu.util.Calendar.DAY_OF_MONTH),
        )
    }

    /** An event on a later day of this Jalali month, or later today on its last day. */
    private fun writeEventThisMonth(): Calendar {
        val (_, _, day, length) = jalali(Calendar.getInstance())
        // Tomorrow while that is still in this Jalali month, for example day 12 of 31; on day 31
        // of 31 it stays today, so the event never leaves the shown month.
        val at = Calendar.getInstance().apply { if (day < length) add(Calendar.DAY_OF_MONTH, 1) }
        // One tab-separated line: id, date, time, title and note; Locale.US keeps the date in
        // ASCII digits.
        HomeScreen.writeEvents("e1\t${SimpleDateFormat("yyyy-MM-dd", Locale.US).format(at.time)}\t23:59\tDentist\tBring the card")
        return at
    }

    @Before
    fun start() = HomeScreen.start()

    @Test
    fun monthWidgetShowsTheMonthWithItsEvents() {
        writeEventThisMonth()
        val (year, month, _, length) = jalali(Calendar.getInstance())
        HomeScreen.place(MonthWidgetReceiver::class.java, 1)
        val texts = HomeScreen.awaitTexts(1)
        assertEquals("${months[month - 1]} $year", texts.first())
        // After the header come seven weekday labels starting on Saturday, then the day numbers 1
        // to length in order.
        assertEquals(listOf("Sa", "Su", "Mo", "Tu", "We", "Th", "Fr"), texts.subList(1, 8))
        assertEquals((1..length).map(Int::toString), texts.subList(8, 8 + length))
        // No 24-hour setting is made here, so 23:59 is expected as 11:59 PM, then two spaces and
        // the title.
        assertTrue(texts.any { it.endsWith("11:59 PM  Dentist") })
    }

    @Test
    fun dayWidgetShowsTodayAndTheNextEvent() {
        val at = writeEventThisMonth()
        val (year, month, day) = jalali(Calendar.getInstance())
        // Switches the system clock to 24-hour, so the day widget writes the event time as 23:59.
        Settings.System.putString(HomeScreen.app.contentResolver, Settings.System.TIME_12_24, "24")
        HomeScreen.place(DayWidgetReceiver::class.java, 2)
        val texts = HomeScreen.awaitTexts(2)
        assertEquals(day.toString(), texts[0])
        assertEquals(SimpleDateFormat("EEEE", Locale.US).format(Calendar.getInstance().time), texts[1])
        assertEquals("$day ${months[month - 1]} $year", texts[2])
        assertEquals(SimpleDateFormat("d MMMM yyyy", Locale.US).format(Calendar.getInstance().time), texts[3])
        // Mirrors the choice in writeEventThisMonth: on the month's last day the event is today,
        // otherwise tomorrow.
        val whenText = if (at.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) "Today 23:59" else "In 1 day, 23:59"
        assertEquals(listOf("Dentist", whenText), texts.takeLast(2))
    }

    @Test
    fun withoutAnEventsFileTheWidgetsShowNoEvents() {
        HomeScreen.place(MonthWidgetReceiver::class.java, 3)
        HomeScreen.place(DayWidgetReceiver::class.java, 4)
        val month = HomeScreen.awaitTexts(3)
        val day = HomeScreen.awaitTexts(4)
        // No Jalali month has fewer than 29 days, so 1 and 29 appear in any month; no colon means
        // no event time was drawn.
        assertTrue(month.contains("1") && month.contains("29"))
        assertFalse(month.any { it.contains(":") })
        assertFalse(day.any { it.startsWith("Today") || it.startsWith("In ") })
    }

    @Test
    fun aTapStartsTheAppOnlyWhenItHasALauncher() {
        HomeScreen.place(MonthWidgetReceiver::class.java, 5)
        HomeScreen.awaitTexts(5)
        assertTrue(HomeScreen.tappable(HomeScreen.view(5)).isEmpty())

        val launcher = HomeScreen.addLauncher()
        HomeScreen.place(DayWidgetReceiver::class.java, 6)
        HomeScreen.awaitTexts(6)
        // With a launcher present, exactly one view must be tappable, and clicking it starts that
        // activity.
        HomeScreen.tappable(HomeScreen.view(6)).single().performClick()
        assertEquals(launcher, shadowOf(HomeScreen.app).nextStartedActivity.component)
    }
}
