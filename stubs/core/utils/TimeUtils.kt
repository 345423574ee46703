// Stand-in for the MoEngage SDK's time helpers, which no registry serves.
package core.utils

object TimeUtils {
    /** Epoch millis. */
    fun currentTime(): Long = System.currentTimeMillis()
}
