/*
 * Runs the README example end to end. It starts WorkManager, writes a reminder due now and an
 * event tomorrow, and grants notification permission. It then places the three widgets and waits
 * for each to render. Next it delivers a MidnightReceiver broadcast and forces the periodic
 * reminders work to run. Finally it prints each widget's texts and every active notification.
 */
package unnamed

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.velnedex.widgets.MidnightReceiver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's example: does the home screen's part under Robolectric and prints what the widgets
 * and the notifications show for an events.tsv with a reminder due now.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenExample {
    @Test
    fun run() {
        HomeScreen.start()
        val now = Calendar.getInstance()
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        // The tab inside the pattern lets one format call fill both the date and the time fields
        // of an events line.
        val format = SimpleDateFormat("yyyy-MM-dd\tHH:mm", Locale.US)
        HomeScreen.writeEvents(
            "standup\t${format.format(now.time)}\tStand-up\tThe team call starts now",
            "dentist\t${format.format(tomorrow.time)}\tDentist\tBring the card",
        )
        shadowOf(HomeScreen.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        val widgets = listOf(MonthWidgetReceiver::class.java, DayWidgetReceiver::class.java, RestartAppReceiver::class.java)
        widgets.forEachIndexed { index, receiver -> HomeScreen.place(receiver, index + 1) }
        widgets.forEachIndexed { index, _ -> HomeScreen.awaitTexts(index + 1) }

        val finished = HomeScreen.deliver(MidnightReceiver(), Intent(HomeScreen.app, MidnightReceiver::class.java))
        // The future completes only once the receiver finishes its pending result; each awaitTexts
        // call idles the main looper and sleeps, giving that work time to run.
        while (!finished.isDone) HomeScreen.awaitTexts(1)

        val work = WorkManager.getInstance(HomeScreen.app).getWorkInfosForUniqueWork(AppSetup.REMINDERS_WORK).get().single()
        // Marks the period as elapsed, so the test driver runs the reminders work now; single()
        // above needs exactly one work under that name.
        WorkManagerTestInitHelper.getTestDriver(HomeScreen.app)!!.setPeriodDelayMet(work.id)

        widgets.forEachIndexed { index, receiver ->
            println("== ${receiver.simpleName}")
            println(HomeScreen.awaitTexts(index + 1).joinToString(" "))
        }
        println("== notifications")
        for (posted in shadowOf(HomeScreen.app.getSystemService(NotificationManager::class.java)).activeNotifications) {
            val extras = posted.notification.extras
            println("[${posted.tag}] ${extras.getString(Notification.EXTRA_TITLE)}: ${extras.getString(Notification.EXTRA_TEXT)}")
        }
    }
}
