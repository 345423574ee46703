// Stand-ins for the MoEngage SDK's task manager and its runnable forms, which no registry serves.
// A task that needs the main thread is posted to it; the others run on AsyncHandler's cached pool.
// A task whose name is already running is not started again.
package core.async

import android.os.Handler
import android.os.Looper
import logging.Logger

class TaskManager private constructor() {
    private val running = HashSet<String>()
    private val asyncHandler = AsyncHandler()

    /** False when a task of that name is running already. */
    fun startTask(task: BaseTask): Boolean {
        synchronized(running) { if (!running.add(task.getTaskName())) return false }
        val work = AsyncTask(task)
        if (task.isMainThreadRequired()) {
            Handler(Looper.getMainLooper()).post { work.prepare(); removeTask(work.taskTag) }
        } else {
            asyncHandler.executeCached(work)
        }
        return true
    }

    fun removeTask(tag: String) { synchronized(running) { running.remove(tag) } }

    companion object {
        private val instance = TaskManager()

        fun instance(): TaskManager = instance
    }
}

/** A task as AsyncHandler runs it: prepare runs it, and a failure is logged. */
class AsyncTask(private val task: BaseTask) {
    val taskTag: String = task.getTaskName()

    fun prepare() {
        try {
            task.execute()
        } catch (e: Exception) {
            Logger.error("TaskManager $taskTag : ", e)
        }
    }
}

/** Work AsyncHandler runs safely. */
fun interface Work {
    fun perform()
}
