/*
 * Orders a card for each incoming intent, using the intent's KYC fields, and publishes the result
 * as view state. For every intent it sets a loading state, waits for the order call, records
 * completion analytics on success, and then maps the API result to a success or failure state.
 * Because collect suspends on each order call, intents are handled one at a time in the order they
 * arrive.
 */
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
import app.ordercard2.withFailure
import app.ordercard2.withLoading
import app.ordercard2.withSuccess
import app.ordercard.Availability as OrderCardResult
import core.remote.result.ApiResult

internal class ReviewDocumentViewModel(
    private val orderCard: OrderCard
) : BaseViewModel<OrderCardIntent, OrderCardViewState>(OrderCardViewState()) {

    /**
     * Each event goes to both analytics and Firebase: a REJECTED KYC state is reported as a
     * resubmission with reason KYC_FAILURE, and any other state as a plain completion.
     */
    private fun trackCardOrderOutcome(status: KycState) {
        if (status == KycState.REJECTED) {
            val reason = KycAddressIssue.KYC_FAILURE
            AnalyticsFacade.trackEventWithMetadata(
                "Resubmit Card Order Completed",
                Pair("Reason", reason.name)
            )
            AnalyticsFacade.trackEventWithMetadataInFirebase(
                "Resubmit Card Order Completed",
                Pair("Reason", reason.name)
            )
        } else {
            AnalyticsFacade.trackEvent("Card Order Completed")
            AnalyticsFacade.trackEventInFirebase("Card Order Completed")
        }
    }

    override suspend fun handleIntent(intents: Flow<OrderCardIntent>) {
        intents.collect { value ->
            setState { withLoading() }
            // kycState is not sent; only these five identity fields go into KycData, by position,
            // so their order must match its constructor.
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
                    // Analytics fire only on Success, before the state is built, so failed orders
                    // record nothing.
                    trackCardOrderOutcome(value.kycState)
                    val cursor = result.body.cursor
                    // Without a cursor the order needs no further step
                    val orderResult = if (cursor != null) {
                        OrderCardResult.Available(cursor.aheadCount, cursor.behindCount, cursor.step)
                    } else {
                        OrderCardResult.Unavailable
                    }
                    currentState.withSuccess(orderResult)
                }
                is ApiResult.ApiError -> currentState.withFailure(ViewError.ApiError(result.body.userMessage))
                is ApiResult.NetworkError -> currentState.withFailure(ViewError.EmptyError)
                is ApiResult.UnknownError -> currentState.withFailure(ViewError.UnknownError)
            }
            // The new state is set only after the order call returns, so the loading state stays
            // in place until then.
            setState { newState }
        }
    }
}
