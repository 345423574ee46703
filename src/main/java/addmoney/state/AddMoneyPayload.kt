/*
 * Possible add-money outcomes: blocked with its BlockStatus, unavailable, empty or ready.
 */
package addmoney.state

import onboarding.state.BlockStatus

sealed class AddMoneyPayload {
    data class AccountBlocked(val accountState: BlockStatus) : AddMoneyPayload()
    object Unavailable : AddMoneyPayload()
    object Empty : AddMoneyPayload()
    object Ready : AddMoneyPayload()
}
