/*
 * Queue figures that the data state holds as its success payload.
 */
package garlaro

data class QueueStats(
    val ahead: Int,
    val below: Int,
    val step: Int,
)
