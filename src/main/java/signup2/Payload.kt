/*
 * Signup completion payload: whether card ordering is disabled and whether a referrer code was
 * applied.
 */
package signup2

internal data class Payload(
    val isOrderCardDisabled: Boolean,
    val isReferrerCodeApplied: Boolean,
)
