/*
 * Groups the six sub-states of the payment confirmation screen, each defaulting to its idle, empty
 * state. It passes them to Tuple6 in the same order as its properties, so reordering a property
 * means reordering the matching superclass argument and type parameter too.
 */
package payment.state

import app.util.tuple.Tuple6

data class ConfirmPaymentViewState(
    val paymentInfoViewState: PaymentInfoViewState = PaymentInfoViewState(),
    val availableBalance: AvailableBalanceViewState = AvailableBalanceViewState(),
    val requestMoney: RequestMoneyViewState = RequestMoneyViewState(),
    val sendMoney: SendMoneyViewState = SendMoneyViewState(),
    val isPaymentEnabled: IsPaymentEnabledViewState = IsPaymentEnabledViewState(),
    val confirmRequiredActionsViewState: ConfirmRequiredActionsViewState = ConfirmRequiredActionsViewState(),
) : Tuple6<PaymentInfoViewState, AvailableBalanceViewState, RequestMoneyViewState, SendMoneyViewState, IsPaymentEnabledViewState, ConfirmRequiredActionsViewState>(
    paymentInfoViewState,
    availableBalance,
    requestMoney,
    sendMoney,
    isPaymentEnabled,
    confirmRequiredActionsViewState
)
