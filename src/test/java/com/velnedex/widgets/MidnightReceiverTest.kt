/*
 * Checks the midnight broadcast under Robolectric. After a placed month widget gets the broadcast,
 * it must carry a fresh lastUpdate stamp in its Glance state, the broadcast must be finished, and
 * exactly one alarm must wait for the next local midnight. A second test gives ReceiverTask a
 * context that throws and checks that its ReceiverFinisher still finishes the pending result.
 */
package com.velnedex.widgets

import android.app.AlarmManager
import android.content.ContextWrapper
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.HomeScreen
import unnamed.MonthWidgetReceiver
import unnamed.ReceiverFinisher
import unnamed.ReceiverTask
import unnamed.WidgetDefaults

@RunWith(RobolectricTestRunner::class)
class MidnightReceiverTest {
    private val app get() = HomeScreen.app

    @Before
    fun start() = HomeScreen.start()

    @Test
    fun refreshesPlacedWidgetsFinishesAndSetsTheNextAlarm() {
        HomeScreen.place(MonthWidgetReceiver::class.java, 11)
        HomeScreen.awaitTexts(11)
        // Taken before delivery, so it bounds the stamp from below.
        val before = System.currentTimeMillis()

        val finished = HomeScreen.deliver(MidnightReceiver(), Intent(app, MidnightReceiver::class.java))
        // Keeps driving the widget until the broadcast's finish is seen; if finish never came, the
        // test would hang here.
        while (!finished.isDone) HomeScreen.awaitTexts(11)

        val id = GlanceAppWidgetManager(app).getGlanceIdBy(11)
        val stamp = runBlocking { getAppWidgetState(app, PreferencesGlanceStateDefinition, id)[WidgetDefaults.lastUpdate] }!!
        // ReceiverTask writes the time it was given, so it must lie between delivery and now.
        assertTrue(stamp in before..System.currentTimeMillis())
        val midnight = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // single() fails if re-arming added a second alarm rather than replacing the one that
        // AppSetup set.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(midnight, alarm.triggerAtMs)
        assertEquals(MidnightReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }

    @Test
    fun finishesTheBroadcastWhenTheRefreshFails() {
        val result = HomeScreen.pendingResult()
        val broken = object : ContextWrapper(app) {
            override fun getApplicationContext() = throw IllegalStateException("no application")
        }
        // A count of one means the single finish call in ReceiverTask's finally block finishes the
        // result, even though the refresh throws inside the lock.
        runBlocking { ReceiverTask(broken, ReceiverFinisher(1, result), 0L, null).invoke(this) }
        // Throws a TimeoutException if the result is not finished within a second.
        shadowOf(result).future.get(1, TimeUnit.SECONDS)
    }
}
