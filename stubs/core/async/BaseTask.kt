// Stand-ins for the MoEngage SDK's task model, which no registry serves: a named unit of the SDK's
// work, run by TaskManager on the main thread or off it, and its result.
package core.async

import android.content.Context

abstract class BaseTask(@JvmField protected val context: Context) {
    @JvmField protected val result = TaskResult()

    /** Whether the task must run on the main thread. */
    abstract fun isMainThreadRequired(): Boolean

    abstract fun execute(): TaskResult

    abstract fun getTaskName(): String
}

class TaskResult {
    var isSuccess: Boolean = false
}
