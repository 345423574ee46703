/*
 * One-off P2P request screen events: close, back, retry, a blocked account's status, or payment
 * enabled with the biometric permission result.
 */
package p2p.viewstate

import onboarding.state.BlockStatus

sealed class P2PRequestEvent {
    data class PaymentEnabled(val isBiometricPermissionGranted: Boolean) : P2PRequestEvent()
    data class AccountBlocked(val accountState: BlockStatus) : P2PRequestEvent()
    object Retry : P2PRequestEvent()
    object Close : P2PRequestEvent()
    object NavigateBack : P2PRequestEvent()
}
