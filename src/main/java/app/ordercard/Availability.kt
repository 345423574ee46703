/*
 * Either Unavailable, or Available with three integer values: ahead, behind and step.
 */
package app.ordercard

sealed class Availability {

    object Unavailable : Availability()

    data class Available(
        val ahead: Int,
        val behind: Int,
        val step: Int,
    ) : Availability()
}
