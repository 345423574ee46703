package io.aldefen.cards.order_card.kyc.capture.reviewDocument.presentation

import analytics.AnalyticsFacade
import app.ui.base.BaseViewModel
import profile.flags.KycAddressIssue
import io.aldefen.cards.common.remote.model.KycData
import kotlinx.coroutines.flow.Flow
import mvi.ViewError
import app.navigation.KycIntroIntents.KycState
import app.cards.order.OrderCard
import app.ordercard2.OrderCardIntent
import app.ordercard2.OrderCardViewState
import ordercard.withFailure
import ordercard.withLoading
import ordercard.withSuccess
import outcome.OrderCardResult
import core.remote.result.ApiResult

class ReviewDocumentViewModel(
    private val orderCard: OrderCard
) : BaseViewModel<OrderCardViewState>(OrderCardViewState()) {

    /**
     * A REJECTED KYC state is reported as a resubmission with its reason attached, and any other
     * state as a first order. Each event goes to both the track and log calls.
     */
    private fun trackCardOrderOutcome(status: KycState) {
        if (status == KycState.REJECTED) {
            val reason = KycAddressIssue.KYC_FAILURE
            AnalyticsFacade.trackEventWithProperty(
                "Resubmit Card Order Completed",
                Pair("Reason", reason.name)
            )
            AnalyticsFacade.logEventWithProperty(
                "Resubmit Card Order Completed",
                Pair("Reason", reason.name)
            )
        } else {
            AnalyticsFacade.trackEvent("Card Order Completed")
            AnalyticsFacade.logEvent("Card Order Completed")
        }
    }

    override suspend fun processIntents(intents: Flow<OrderCardIntent>) {
        // Intents are handled one at a time: collect does not take the next intent until the order
        // call for the current one has returned and its state is set.
        intents.collect { value ->
            setState { state.withLoading() }
            val result = orderCard.orderCard(
                KycData(
                    value.kycSessionId,
                    value.personalIdNumber,
                    value.documentNumber,
                    value.issueDate,
                    value.expiryDate
                )
            )
            val newState = when (result) {
                is ApiResult.Success -> {
                    // Analytics fire only after a successful order. Failures and network errors
                    // record nothing.
                    trackCardOrderOutcome(value.kycState)
                    val cursor = result.data.cursor
                    // Without a cursor the order needs no further step
                    val orderResult = if (cursor != null) {
                        OrderCardResult.WithCursor(cursor.type, cursor.id, cursor.payload)
                    } else {
                        OrderCardResult.NoCursor
                    }
                    state.withSuccess(orderResult)
                }
                is ApiResult.Failure -> state.withFailure(ViewError.Message(result.error.message))
                is ApiResult.NetworkError -> state.withFailure(ViewError.Network)
                is ApiResult.UnknownError -> state.withFailure(ViewError.Unknown)
            }
            setState { newState }
        }
    }
}
