/*
 * Runs RemindersWorker over events.tsv lines, one due now and one two hours old. Only the due
 * reminder may be posted, with its title, body, tag and channel. Nothing may be posted when
 * permission, notifications or the channel are off, or when nothing is due.
 */
package com.velnedex.widgets

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Notification
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.HomeScreen

@RunWith(RobolectricTestRunner::class)
class RemindersWorkerTest {
    private val app get() = HomeScreen.app
    private val manager get() = app.getSystemService(NotificationManager::class.java)
    private val notifications get() = shadowOf(manager)

    /**
     * Builds one events.tsv line of tab-separated fields: id, date, 24-hour time, title, body;
     * Locale.US keeps the digits ASCII.
     */
    private fun line(id: String, at: Calendar, title: String, body: String) =
        "$id\t${SimpleDateFormat("yyyy-MM-dd\tHH:mm", Locale.US).format(at.time)}\t$title\t$body"

    private fun run(): ListenableWorker.Result = runBlocking { TestListenableWorkerBuilder<RemindersWorker>(app).build().doWork() }

    @Before
    fun dueNowAndTwoHoursAgo() {
        // The two-hour-old reminder is here to prove that a past reminder outside the due window
        // is not posted.
        HomeScreen.writeEvents(
            line("r-now", Calendar.getInstance(), "Dentist", "Bring the card"),
            line("r-past", Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, -2) }, "Call", "Mom"),
        )
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun postsOneNotificationPerDueReminder() {
        assertEquals(ListenableWorker.Result.success(), run())
        // single() shows that only r-now was posted.
        val posted = notifications.allNotifications.single()
        assertEquals("Dentist", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Bring the card", posted.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("velnedex-reminders", posted.channelId)
        // The reminder id becomes the notification tag.
        assertEquals("r-now", notifications.activeNotifications.single().tag)
        assertEquals("Reminders", manager.getNotificationChannel("velnedex-reminders").name)
    }

    @Test
    fun postsNothingWhenBlockedOrNothingIsDue() {
        // With the permission denied, the run still reports success and posts nothing.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertEquals(ListenableWorker.Result.success(), run())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        notifications.setNotificationsEnabled(false)
        run()
        notifications.setNotificationsEnabled(true)

        // A channel created by the test with IMPORTANCE_NONE stands for one the user blocked; it
        // is deleted afterwards so that the final check sees no channels.
        manager.createNotificationChannel(NotificationChannel("velnedex-reminders", "Reminders", NotificationManager.IMPORTANCE_NONE))
        run()
        manager.deleteNotificationChannel("velnedex-reminders")

        // Leaves only the old reminder, so this run has nothing due.
        HomeScreen.writeEvents(line("r-past", Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, -2) }, "Call", "Mom"))
        run()
        assertTrue(notifications.allNotifications.isEmpty())
        // An empty list after the last run shows that, with nothing due, the worker creates no
        // channel.
        assertTrue(notifications.notificationChannels.isEmpty())
    }
}
