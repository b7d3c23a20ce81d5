/*
 * The restart-app widget: its GlanceAppWidget base, its content and its receiver.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent as glanceProvideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.velnedex.widgets.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** A widget that runs [restartApp] for each of its glances, on [dispatcher]. */
abstract class AppAction : GlanceAppWidget() {
    /**
     * provideGlance runs all of restartApp on this dispatcher.
     */
    abstract val dispatcher: CoroutineDispatcher

    /**
     * provideGlance does nothing but call this, so a glance only gets content if the
     * implementation calls provideContent from here.
     */
    abstract suspend fun restartApp(context: Context)

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // withContext suspends until restartApp returns; because provideContent never returns, a
        // restartApp that shows content keeps this call suspended as long as the glance is shown.
        withContext(dispatcher) { restartApp(context) }
    }

    /** Shows [content] for the glance being provided; never returns. */
    protected suspend fun provideContent(content: @Composable () -> Unit): Nothing = glanceProvideContent(content)
}

/** Asks the user to restart the app; a tap on the button starts [intent] when there is one. */
@Composable
fun RestartAppContent(intent: Intent?) {
    // Falls back to WidgetTheme.Light unless a provider sets the composition local.
    val theme = WidgetDefaults.themeLocal.current
    val context = LocalContext.current
    Column(
        GlanceModifier.fillMaxSize().background(theme.background).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(context.getString(R.string.restart_app_message), style = TextStyle(color = ColorProvider(theme.text)))
        // The top padding comes before the background and so stays transparent above the button,
        // while the inner padding lies inside the accent fill around the label.
        val button = GlanceModifier.padding(top = 8.dp).background(theme.accent).padding(horizontal = 16.dp, vertical = 8.dp)
        // With a null intent the button is still drawn, but a tap does nothing.
        Box(if (intent != null) button.clickable(actionStartActivity(intent)) else button) {
            Text(
                context.getString(R.string.restart_app_button),
                style = TextStyle(color = ColorProvider(theme.onAccent), fontWeight = FontWeight.Bold),
            )
        }
    }
}

class RestartAppReceiver : GlanceAppWidgetReceiver() {
    /**
     * The receiver routes the home screen's updates for this widget to a RestartAppAction.
     */
    override val glanceAppWidget: GlanceAppWidget = RestartAppAction()
}
