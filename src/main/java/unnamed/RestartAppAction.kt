package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class RestartAppAction : AppAction() {

    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.Main

    override suspend fun restartApp(context: Context) {
        // Null when the package declares no launcher activity; RestartAppContent receives it as
        // is.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // Hands the launch intent to the composed content; this call never returns.
        provideContent {
            RestartAppContent(intent)
        }
    }
}
