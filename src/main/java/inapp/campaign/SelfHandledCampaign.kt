/*
 * Holds a string payload, a Long dismiss interval and a cancellable flag.
 */
package inapp.campaign

data class SelfHandledCampaign(@JvmField val payload: String, @JvmField val dismissInterval: Long, @JvmField val isCancellable: Boolean)
