/*
 * What a placed widget or the midnight broadcast starts: the native library check, the periodic
 * reminders work and the alarm for the next local midnight.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.velnedex.widgets.MidnightReceiver
import com.velnedex.widgets.RemindersWorker
import java.util.Calendar
import java.util.concurrent.TimeUnit
import uniffi.pcal_ffi.Pcal_ffiKt

object AppSetup {
    const val REMINDERS_WORK = "velnedex-reminders"

    /** Safe to call any number of times: each call leaves one work and one alarm in place. */
    @JvmStatic
    fun initialize(context: Context) {
        // Loads and checks the native library on the first call only.
        Pcal_ffiKt.uniffiEnsureInitialized()
        val app = context.applicationContext
        WorkManager.getInstance(app).enqueueUniquePeriodicWork(
            REMINDERS_WORK,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<RemindersWorker>(15, TimeUnit.MINUTES).build(),
        )
        val midnight = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val refresh = PendingIntent.getBroadcast(
            app,
            0,
            Intent(app, MidnightReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        app.getSystemService(AlarmManager::class.java).set(AlarmManager.RTC, midnight.timeInMillis, refresh)
    }
}
