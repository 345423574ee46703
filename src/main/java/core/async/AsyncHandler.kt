/*
 * Runs work on two executors. One is a cached pool for parallel tasks and the other a single
 * thread that runs its tasks one after another in submission order. AsyncTask jobs are wrapped so
 * TaskManager drops their tag once prepare finishes. Work jobs have any Exception logged rather
 * than passed to the pool.
 */
package core.async

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import logging.Logger

class AsyncHandler {
    private val tag = "Core_AsyncHandler"

    private val cachedPool: ExecutorService = Executors.newCachedThreadPool()
    private val singleThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    fun executeCached(task: AsyncTask) = submitToCached(CachedTaskRunnable(task))

    fun executeSingle(task: AsyncTask) = submitToSingle(SingleTaskRunnable(task))

    fun submitToCached(runnable: Runnable) {
        cachedPool.execute(runnable)
    }

    fun submitToSingle(runnable: Runnable) {
        singleThreadExecutor.execute(runnable)
    }

    fun executeSafely(work: Work) {
        // The catch lives inside the runnable, so the failure is logged on the pool thread and the
        // caller never sees it.
        cachedPool.execute {
            try {
                work.perform()
            } catch (ex: Exception) {
                Logger.error(tag + " runWork() : ", ex)
            }
        }
    }

    /**
     * Removes the task from TaskManager by its tag after prepare returns or throws.
     */
    internal class CachedTaskRunnable(private val task: AsyncTask) : Runnable {
        override fun run() {
            try {
                task.prepare()
            } finally {
                TaskManager.instance().removeTask(task.taskTag)
            }
        }
    }

    /**
     * Works like CachedTaskRunnable, but it is queued on the single thread, so each task starts
     * only after the previous one ends.
     */
    internal class SingleTaskRunnable(private val task: AsyncTask) : Runnable {
        override fun run() {
            try {
                task.prepare()
            } finally {
                TaskManager.instance().removeTask(task.taskTag)
            }
        }
    }
}
