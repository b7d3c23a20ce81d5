package unnamed

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBroadcastPendingResult
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Does the home screen's part for tests and the example: places widgets and reads what they show. */
object HomeScreen {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** WorkManager as the app's merged manifest would start it, running work on the calling thread. */
    fun start() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    fun writeEvents(vararg lines: String): File =
        File(app.applicationInfo.dataDir, "events.tsv").apply {
            parentFile!!.mkdirs()
            writeText(lines.joinToString("\n"))
        }

    /** Binds widget [id] to [receiver] and hands it the update that a newly placed widget gets. */
    fun place(receiver: Class<out BroadcastReceiver>, id: Int) {
        val info = AppWidgetProviderInfo().apply { provider = ComponentName(app, receiver) }
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(id, info)
        deliver(
            receiver.getDeclaredConstructor().newInstance(),
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)),
        )
    }

    /** Lets Glance run until widget [id] shows a text that [shown] accepts; gives what it shows. */
    fun awaitTexts(id: Int, shown: (List<String>) -> Boolean = { it.isNotEmpty() }): List<String> {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
            val texts = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id)?.let(::texts).orEmpty()
            if (shown(texts)) return texts
        }
        error("widget $id never showed what was awaited")
    }

    fun view(id: Int): View = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id)

    /** The views of [view] that a tap does something on. */
    fun tappable(view: View): List<View> =
        listOf(view).filter { it.hasOnClickListeners() } +
            if (view is ViewGroup) (0 until view.childCount).flatMap { tappable(view.getChildAt(it)) } else emptyList()

    /** Gives the package a launcher activity, as the main app would; the module declares none. */
    fun addLauncher(): ComponentName {
        val launcher = ComponentName(app, "com.velnedex.widgets.Launcher")
        shadowOf(app.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(app.packageManager).addIntentFilterForActivity(
            launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
        )
        return launcher
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Delivers [intent] to [receiver] as the system does, with a pending result to finish. */
    fun deliver(receiver: BroadcastReceiver, intent: Intent): ListenableFuture<BroadcastReceiver.PendingResult> {
        val result = pendingResult()
        receiver.setPendingResult(result)
        receiver.onReceive(app, intent)
        return shadowOf(result).future
    }

    fun pendingResult(): BroadcastReceiver.PendingResult =
        ReflectionHelpers.callStaticMethod(
            ShadowBroadcastPendingResult::class.java,
            "create",
            ClassParameter.from(Int::class.javaPrimitiveType, 0),
            ClassParameter.from(String::class.java, null),
            ClassParameter.from(Bundle::class.java, null),
            ClassParameter.from(Boolean::class.javaPrimitiveType, false),
        )
}
