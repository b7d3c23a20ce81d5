/*
 * The work of the midnight broadcast: the calendar widgets learn the new time and are drawn again,
 * and the broadcast is finished whatever happens.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.util.Log
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/** Finishes [pendingResult] when the last of [tasks] finishing tasks is done. */
class ReceiverFinisher(tasks: Int, private val pendingResult: BroadcastReceiver.PendingResult) {
    private val remaining = AtomicInteger(tasks)

    fun finish() {
        if (remaining.decrementAndGet() == 0) pendingResult.finish()
    }
}

/**
 * Writes [time] into the Glance state of every placed calendar widget and draws them again.
 * [completion] is the caller's continuation, null when it starts the task on its own.
 */
class ReceiverTask(
    private val context: Context,
    private val finisher: ReceiverFinisher,
    private val time: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            pcalLock.withLock {
                val manager = GlanceAppWidgetManager(context)
                for (widget in listOf(MonthCalendarWidget(), DayCalendarWidget())) {
                    for (id in manager.getGlanceIds(widget.javaClass)) {
                        updateAppWidgetState(context, id) { it[WidgetDefaults.lastUpdate] = time }
                        widget.update(context, id)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ReceiverTask", "midnight refresh failed", e)
        } finally {
            finisher.finish()
        }
    }
}
