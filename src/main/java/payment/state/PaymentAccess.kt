/*
 * Closed set of payment access states; only AccountBlocked carries data, the BlockStatus behind
 * the block.
 */
package payment.state

import onboarding.state.BlockStatus

sealed interface PaymentAccess {
    object Ready : PaymentAccess
    object Processing : PaymentAccess
    object Completed : PaymentAccess
    data class AccountBlocked(val accountState: BlockStatus) : PaymentAccess
    object Unavailable : PaymentAccess
}
