// Stand-in for the MoEngage Firebase module's executor, which no registry serves: runs its blocking
// work (a token request) on one background thread, in order; a failing task is logged.
package executor

import java.util.concurrent.Executors
import logging.Logger

class FirebaseDelegate private constructor() {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "MoEngage-Firebase").apply { isDaemon = true } }

    fun submit(task: BackgroundTask) {
        executor.submit {
            try {
                task.execute()
            } catch (e: Exception) {
                Logger.error("FirebaseDelegate submit() : ", e)
            }
        }
    }

    companion object {
        private val instance = FirebaseDelegate()

        @JvmStatic fun getInstance(): FirebaseDelegate = instance
    }
}
