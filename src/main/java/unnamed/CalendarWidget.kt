/*
 * The month and day calendar widgets: their state, theme and drawing, the widgets that provide
 * CalendarWidgetContent, and the receivers the home screen binds.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.text.format.DateFormat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.velnedex.widgets.R
import java.io.File
import java.util.Calendar
import uniffi.pcal_ffi.DayView
import uniffi.pcal_ffi.MonthCell
import uniffi.pcal_ffi.MonthView
import uniffi.pcal_ffi.Widgets

/** Content that composes itself. */
interface ComposeContent {
    @Composable
    fun invoke()
}

object WidgetDefaults {
    /** When the midnight refresh last ran, in the widget's Glance state. */
    val lastUpdate = longPreferencesKey("lastUpdate")

    /** The theme that the widget's content is drawn in. */
    val themeLocal = staticCompositionLocalOf { WidgetTheme.Light }
}

data class WidgetTheme(
    val background: Color,
    val text: Color,
    val muted: Color,
    /** Today's cell and buttons, with [onAccent] text on them. */
    val accent: Color,
    val onAccent: Color,
    /** Holidays and weekends. */
    val holiday: Color,
    /** Days with events, drawn at the heatmap opacity. */
    val event: Color,
) {
    companion object {
        val Light = WidgetTheme(Color(0xFFFFFFFF), Color(0xFF1C1B1F), Color(0xFF5F5B66), Color(0xFF1565C0), Color.White, Color(0xFFC62828), Color(0xFF2E7D32))
        val Dark = WidgetTheme(Color(0xFF1C1B1F), Color(0xFFECE6F0), Color(0xFFB0AAB8), Color(0xFF90CAF9), Color(0xFF0D1B2A), Color(0xFFEF9A9A), Color(0xFFA5D6A7))

        /** Dark when the system is in night mode. */
        fun of(context: Context): WidgetTheme =
            if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) Dark else Light
    }
}

/** What the calendar widgets draw from: the library, today, and the settings that month() and day() take. */
class CalendarWidgetState(context: Context) {
    private val dataDir = context.applicationInfo.dataDir

    val calendar = Widgets(dataDir)

    val selectedDate: SelectedDate = Calendar.getInstance().let {
        SelectedDate(it.get(Calendar.YEAR), (it.get(Calendar.MONTH) + 1).toByte(), it.get(Calendar.DAY_OF_MONTH).toByte())
    }

    /** Whether the week starts on Monday, after the locale's first day of the week. */
    val weekStartMonday: Boolean = Calendar.getInstance().firstDayOfWeek == Calendar.MONDAY

    /** Whether times are shown on the 24-hour clock, after the system setting. */
    val use24Hour: Boolean = DateFormat.is24HourFormat(context)

    /** The heatmap opacity of days with events, 0 to 255 held in a signed byte. */
    val heatmapOpacity: Byte = HEATMAP_OPACITY

    /** The serialised events: the bytes of the data dir's events.tsv, empty when there is none. */
    val events: ByteArray = File(dataDir, "events.tsv").let { if (it.exists()) it.readBytes() else ByteArray(0) }

    val theme = WidgetTheme.of(context)

    /** A Gregorian date, the month counted from 1. */
    class SelectedDate(val year: Int, val month: Byte, val day: Byte)

    companion object {
        const val HEATMAP_OPACITY: Byte = 0x66
    }
}

/** Draws [model], a [MonthView] for mode 0 or a [DayView], and starts [intent] on a tap when there is one. */
@Composable
fun <T> CalendarContent(model: T, state: CalendarWidgetState, intent: Intent?, mode: Int) {
    val theme = WidgetDefaults.themeLocal.current
    val root = GlanceModifier.fillMaxSize().background(theme.background).padding(8.dp)
    Column(if (intent != null) root.clickable(actionStartActivity(intent)) else root) {
        if (mode == 0) {
            MonthContent(model as MonthView, (state.heatmapOpacity.toInt() and 0xFF) / 255f, theme)
        } else {
            DayContent(model as DayView, theme)
        }
    }
}

private const val MAX_UPCOMING = 4

@Composable
private fun MonthContent(month: MonthView, heatmapOpacity: Float, theme: WidgetTheme) {
    Text(month.title, style = TextStyle(color = ColorProvider(theme.text), fontSize = 16.sp, fontWeight = FontWeight.Bold))
    Row(GlanceModifier.fillMaxWidth()) {
        month.weekdays.forEachIndexed { column, label ->
            Cell(label, if (month.weekendColumns[column]) theme.holiday else theme.muted, null)
        }
    }
    Column(GlanceModifier.fillMaxWidth()) {
        for (week in month.cells.chunked(7)) {
            Row(GlanceModifier.fillMaxWidth()) {
                for (cell in week + List(7 - week.size) { MonthCell("", false, false, false, false) }) {
                    val color = when {
                        cell.today -> theme.onAccent
                        cell.holiday || cell.weekend -> theme.holiday
                        else -> theme.text
                    }
                    val background = when {
                        cell.today -> theme.accent
                        cell.event -> theme.event.copy(alpha = heatmapOpacity)
                        else -> null
                    }
                    Cell(cell.day, color, background)
                }
            }
        }
    }
    Column(GlanceModifier.fillMaxWidth().padding(top = 4.dp)) {
        for (item in month.upcoming.take(MAX_UPCOMING)) {
            Text("${item.`when`}  ${item.title}", style = TextStyle(color = ColorProvider(if (item.holiday) theme.holiday else theme.text), fontSize = 12.sp))
        }
    }
}

@Composable
private fun RowScope.Cell(text: String, color: Color, background: Color?) {
    val cell = GlanceModifier.defaultWeight().padding(2.dp)
    Box(if (background != null) cell.background(background) else cell, contentAlignment = Alignment.Center) {
        Text(text, style = TextStyle(color = ColorProvider(color), fontSize = 12.sp))
    }
}

@Composable
private fun DayContent(day: DayView, theme: WidgetTheme) {
    val context = LocalContext.current
    Text(day.day, style = TextStyle(color = ColorProvider(theme.accent), fontSize = 32.sp, fontWeight = FontWeight.Bold))
    Text(day.weekday, style = TextStyle(color = ColorProvider(theme.text), fontWeight = FontWeight.Bold))
    Text(day.jalali, style = TextStyle(color = ColorProvider(theme.text)))
    Text(day.gregorian, style = TextStyle(color = ColorProvider(theme.muted)))
    day.holiday?.let { Text(it, style = TextStyle(color = ColorProvider(theme.holiday))) }
    day.nextTitle?.let { title ->
        val time = day.nextWhen ?: ""
        val whenText = if (day.nextInDays == 0) {
            context.getString(R.string.next_event_today, time)
        } else {
            context.resources.getQuantityString(R.plurals.next_event_in_days, day.nextInDays, day.nextInDays, time)
        }
        Text(title, style = TextStyle(color = ColorProvider(theme.text), fontWeight = FontWeight.Bold))
        Text(whenText, style = TextStyle(color = ColorProvider(theme.muted)))
    }
}

/** Provides [CalendarWidgetContent] in [mode], with the package's launch intent when it has one. */
open class CalendarWidget(private val mode: Int) : GlanceAppWidget() {
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val content = CalendarWidgetContent(context.packageManager.getLaunchIntentForPackage(context.packageName), mode)
        provideContent { content.invoke() }
    }
}

class MonthCalendarWidget : CalendarWidget(0)

class DayCalendarWidget : CalendarWidget(1)

/** A calendar widget's receiver; a placed widget also starts the reminders and the midnight refresh. */
open class CalendarWidgetReceiver(override val glanceAppWidget: GlanceAppWidget) : GlanceAppWidgetReceiver() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        AppSetup.initialize(context)
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }
}

class MonthWidgetReceiver : CalendarWidgetReceiver(MonthCalendarWidget())

class DayWidgetReceiver : CalendarWidgetReceiver(DayCalendarWidget())
