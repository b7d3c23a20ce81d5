/*
 * Posts an Android notification for each reminder the native calendar library reports as due at
 * the current local time. doWork holds the shared pcalLock for the whole of notifyDueReminders, so
 * a run never overlaps other holders of that lock. Permission, app-level enablement and channel
 * importance are checked first. Only then are reminders queried, the channel created if missing,
 * and one notification posted per reminder.
 */
package com.velnedex.widgets

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.util.Calendar
import kotlinx.coroutines.sync.withLock
import uniffi.pcal_ffi.Pcal_ffiKt.dueReminders
import unnamed.pcalLock

/**
 * Fires OS notifications for reminders that have come due.
 *
 * Permission-gated (Android 13+ `POST_NOTIFICATIONS`) and no-ops cleanly
 * if denied, rather than retrying or crashing.
 */
class RemindersWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {
    // Runs while holding the shared lock so that only one caller works at a time.
    override suspend fun doWork(): Result = pcalLock.withLock { notifyDueReminders() }

    /**
     * Every path returns success, so WorkManager never retries this run. A skipped or empty run
     * simply posts nothing.
     */
    fun notifyDueReminders(): Result {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.POST_NOTIFICATIONS,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return Result.success()
        }

        val notificationManager = NotificationManagerCompat.from(applicationContext)
        if (!notificationManager.areNotificationsEnabled()) return Result.success()

        // A channel the user has set to "None" means no reminders are posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            notificationManager.getNotificationChannel("velnedex-reminders")?.importance == NotificationManager.IMPORTANCE_NONE
        ) {
            return Result.success()
        }

        val now = Calendar.getInstance()
        // Calendar months are zero-based, hence the +1, so January gives 1. The time is minutes
        // since midnight, so 14:30 gives 14*60+30 = 870, which is always below 1440; the library
        // takes month and day as unsigned bytes and the minute as an unsigned int.
        val reminders =
            dueReminders(
                applicationContext.applicationInfo.dataDir,
                now.get(Calendar.YEAR),
                (now.get(Calendar.MONTH) + 1).toByte(),
                now.get(Calendar.DAY_OF_MONTH).toByte(),
                now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE),
            )
        // Because this return comes first, the channel below is created only once a reminder
        // actually needs posting.
        if (reminders.isEmpty()) return Result.success()

        // Create the reminders channel on first use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val systemService = applicationContext.getSystemService(NotificationManager::class.java)
            if (systemService.getNotificationChannel("velnedex-reminders") == null) {
                systemService.createNotificationChannel(
                    NotificationChannel(
                        "velnedex-reminders",
                        applicationContext.getString(R.string.reminders_channel_name),
                        NotificationManager.IMPORTANCE_DEFAULT,
                    ),
                )
            }
        }

        // This is null when the package has no launcher activity, and then notifications are
        // posted without a tap action.
        val launchIntent = applicationContext.packageManager.getLaunchIntentForPackage(applicationContext.packageName)
        val pending =
            launchIntent?.let {
                // Every notification in the loop shares this one immutable PendingIntent with
                // request code 0.
                PendingIntent.getActivity(
                    applicationContext,
                    0,
                    it,
                    PendingIntent.FLAG_IMMUTABLE,
                )
            }
        for (r in reminders) {
            val notificationBuilder = NotificationCompat.Builder(applicationContext, "velnedex-reminders")
            notificationBuilder.setSmallIcon(R.drawable.ic_widget)
            notificationBuilder.setContentTitle(r.title)
            notificationBuilder.setContentText(r.body)
            notificationBuilder.setAutoCancel(true)
            if (pending != null) notificationBuilder.setContentIntent(pending)
            // The reminder id is the tag and 0 is the numeric id, so each distinct reminder gets
            // its own notification. A repeated id replaces the earlier notification instead of
            // stacking.
            notificationManager.notify(r.id, 0, notificationBuilder.build())
        }
        return Result.success()
    }
}
