/*
 * User intents for the payment flow: Init starts it with a PaymentPayload, ConfirmIntent reports a
 * confirmation step, and Dismissed closes it.
 */
package payment.state

import mvi.ViewIntent

sealed interface PaymentIntent : ViewIntent {

    data class Init(val paymentInfo: PaymentPayload) : PaymentIntent

    object Dismissed : PaymentIntent

    /**
     * Shadows payment.state.ConfirmAction inside PaymentIntent, so an unqualified ConfirmAction
     * here means these user replies.
     */
    sealed interface ConfirmAction {
        data class Authenticated(val passcode: String? = null) : ConfirmAction
        object Reject : ConfirmAction
        object Cancel : ConfirmAction
        object Biometric : ConfirmAction
        object ContactsConfirmed : ConfirmAction
    }

    data class ConfirmIntent(
        val paymentInfo: PaymentPayload,
        val confirmAction: ConfirmAction? = null
    ) : PaymentIntent
}
