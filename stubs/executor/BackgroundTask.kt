// Stand-in for the MoEngage SDK's background task, which no registry serves: work for one of its
// executors.
package executor

interface BackgroundTask {
    fun execute()
}
