/*
 * The coroutine plumbing that the receivers and widgets run on, and the one lock that keeps the
 * reminders run and the midnight refresh from overlapping.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/** Held by whoever calls into the calendar library for the app's data. */
val pcalLock = Mutex()

/** The job that a scope's coroutines run under. */
class JobHandle(val job: Job)

object CompositionProvider {
    /** A new supervisor job: one failed child leaves the others running. */
    @JvmStatic
    fun current(): JobHandle = JobHandle(SupervisorJob())
}

/** The threads that a piece of work runs on. */
open class Dispatcher(val coroutineDispatcher: CoroutineDispatcher)

/** The main thread's. */
object MainDispatcher : Dispatcher(Dispatchers.Main)

object DispatcherHolder {
    /** The shared pool for background work. */
    @JvmField
    val dispatcher = Dispatcher(Dispatchers.Default)
}

object Threads {
    @JvmField
    val DEFAULT: Dispatcher = DispatcherHolder.dispatcher
}

/** A job together with the threads its coroutines run on. */
class BaseContext(val context: CoroutineContext)

object ScopeFactory {
    @JvmStatic
    fun create(job: JobHandle, dispatcher: Dispatcher): BaseContext = BaseContext(job.job + dispatcher.coroutineDispatcher)
}

class Scope(context: BaseContext) : CoroutineScope {
    override val coroutineContext: CoroutineContext = context.context
}

object TaskLauncher {
    /**
     * Launches [task] in [scope]. A null [context] or [start] stands for the default, and
     * [defaults] tells which of the two the caller left out.
     */
    @JvmStatic
    fun launch(scope: Scope, context: CoroutineContext?, start: CoroutineStart?, task: ReceiverTask, @Suppress("UNUSED_PARAMETER") defaults: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT) { task.run() }
}
