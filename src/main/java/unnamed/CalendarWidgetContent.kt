/*
 * Renders a Glance widget's calendar as either a month view (mode 0) or a day view (any other
 * mode). Each branch reads the widget's lastUpdate state and builds a CalendarWidgetState from the
 * context. It then asks that state's calendar for a view model from the selected date and
 * settings. The model is handed to CalendarContent under the state's theme.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import android.content.Intent
import androidx.glance.LocalContext
import androidx.glance.currentState
import uniffi.pcal_ffi.DayView
import uniffi.pcal_ffi.MonthView

/**
 * The nullable intent is passed through unchanged to CalendarContent, and mode stays fixed for the
 * instance.
 */
class CalendarWidgetContent(
    private val intent: Intent?,
    private val mode: Int,
    ): ComposeContent{

    @Composable
    override fun invoke() {
        when(mode) {
            // Month view
            0 -> {
                val context = LocalContext.current
                val lastUpdate = currentState(WidgetDefaults.lastUpdate)
                // Keyed on the widget's lastUpdate state, so a new lastUpdate value rebuilds
                // CalendarWidgetState from the context; otherwise the same instance is reused
                // across recompositions.
                val currentState = remember(lastUpdate) { CalendarWidgetState(context) }

                // Keyed on the state instance, so the month model is recomputed only when a new
                // lastUpdate creates a new state. It also takes heatmap opacity and events, which
                // the day call omits.
                val model = remember(currentState) {
                    currentState.calendar.month(
                        currentState.selectedDate.year,
                        currentState.selectedDate.month,
                        currentState.selectedDate.day,
                        currentState.weekStartMonday,
                        currentState.use24Hour,
                        currentState.heatmapOpacity,
                        currentState.events,
                    )
                }

                // CalendarContent and its children read the theme through themeLocal rather than
                // as a parameter.
                CompositionLocalProvider(
                    WidgetDefaults.themeLocal provides currentState.theme,
                ) {
                    // The final argument is 0 here and 1 in the day branch, paired with the
                    // MonthView or DayView type argument.
                    CalendarContent<MonthView>(model, currentState, intent, 0)
                }
            }

            // Any other mode shows the day view
            else -> {
                val context = LocalContext.current
                val lastUpdate = currentState(WidgetDefaults.lastUpdate)
                val currentState = remember(lastUpdate) { CalendarWidgetState(context) }

                // Like the month model, this is rebuilt only when lastUpdate yields a new state
                // instance.
                val model = remember(currentState) {
                    currentState.calendar.day(
                        currentState.selectedDate.year,
                        currentState.selectedDate.month,
                        currentState.selectedDate.day,
                        currentState.weekStartMonday,
                        currentState.use24Hour,
                    )
                }

                CompositionLocalProvider(
                    WidgetDefaults.themeLocal provides currentState.theme,
                ) {
                    CalendarContent<DayView>(model, currentState, intent, 1)
                }
            }
        }
    }
}
