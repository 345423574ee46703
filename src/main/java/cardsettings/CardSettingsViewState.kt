package cardsettings

import app.cardsettings.names.CashWithdrawalViewState
import app.cardsettings.names.ContactlessPaymentViewState
import app.cardsettings.names.OnlinePaymentViewState
import app.cardsettings.names.PaymentAbroadViewState
import app.cardsettings.names.ReorderCardDestinationViewState
import mvi.ScreenState

/** Each control and the reorder lookup load on their own, so one change never hides another. */
data class CardSettingsViewState(
    val cardAbroadPayment: PaymentAbroadViewState = PaymentAbroadViewState(),
    val cardCashWithdrawal: CashWithdrawalViewState = CashWithdrawalViewState(),
    val cardOnlinePayment: OnlinePaymentViewState = OnlinePaymentViewState(),
    val cardContactlessPayment: ContactlessPaymentViewState = ContactlessPaymentViewState(),
    val reorderDestination: ReorderCardDestinationViewState = ReorderCardDestinationViewState(),
) : ScreenState
