/*
 * Turns each order-card intent from a flow into updates of ConfirmAddressViewState. DismissIntent
 * restores the address from the cached profile. ConfirmIntent orders a card with or without KYC
 * data, and ReorderCardIntent reorders by card id. Both order paths first publish a loading state,
 * then await an ApiResult and map it into a success or failure orderCardState. Analytics events
 * fire only on success. collect handles intents one at a time, so a pending request suspends
 * handling of later intents until it returns.
 */
package io.aldefen.cards.order_card.confirm.presentation

import analytics.AnalyticsFacade
import app.ui.base.BaseViewModel
import profile.flags.KycAddressIssue
import io.aldefen.cards.common.remote.model.KycData
import kotlinx.coroutines.flow.Flow
import app.profile.mapping.ProfileMapper
import mvi.ViewError
import app.navigation.KycIntroIntents
import app.ordercard.Availability
import app.ordercard.ConfirmAddressViewState
import app.ordercard.KycAction
import app.ordercard.OrderCardIntent
import app.ordercard.setFailure
import app.ordercard.setLoading
import app.ordercard.setSuccess
import app.cards.order.OrderCard
import app.cards.order.ReorderCard
import app.profile.usecase.GetProfileFromCache
import core.remote.result.ApiResult

class ConfirmAddressViewModel(
    private val getProfileFromCache: GetProfileFromCache,
    private val orderCard: OrderCard,
    private val reorderCard: ReorderCard
) : BaseViewModel<OrderCardIntent, ConfirmAddressViewState>(ConfirmAddressViewState()) {

    /**
     * Sends each completion event to both the analytics service and Firebase. KycCancelAction is
     * reported as a resubmission with reason INVALID_ADDRESS. OrderCardAndUploadKyc in REJECTED
     * state is reported as a resubmission with reason KYC_FAILURE, and any other KYC state as a
     * plain "Card Order Completed". This is called only after a successful order.
     */
    private fun trackOrderEvent(action: KycAction) {
        when (action) {
            KycAction.KycCancelAction -> {
                AnalyticsFacade.trackEventWithMetadata(
                    name = "Resubmit Card Order Completed",
                    metadata = "Reason" to KycAddressIssue.INVALID_ADDRESS.name
                )
                AnalyticsFacade.trackEventWithMetadataInFirebase(
                    name = "Resubmit Card Order Completed",
                    metadata = "Reason" to KycAddressIssue.INVALID_ADDRESS.name
                )
            }
            is KycAction.OrderCardAndUploadKyc -> {
                if (action.kycState == KycIntroIntents.KycState.REJECTED) {
                    AnalyticsFacade.trackEventWithMetadata(
                        name = "Resubmit Card Order Completed",
                        metadata = "Reason" to KycAddressIssue.KYC_FAILURE.name
                    )
                    AnalyticsFacade.trackEventWithMetadataInFirebase(
                        name = "Resubmit Card Order Completed",
                        metadata = "Reason" to KycAddressIssue.KYC_FAILURE.name
                    )
                } else {
                    AnalyticsFacade.trackEvent("Card Order Completed")
                    AnalyticsFacade.trackEventInFirebase("Card Order Completed")
                }
            }
            // Skip counts as a normal order completion, unlike cancel, which counts as a
            // resubmission.
            KycAction.KycSkipAction -> {
                AnalyticsFacade.trackEvent("Card Order Completed")
                AnalyticsFacade.trackEventInFirebase("Card Order Completed")
            }
        }
    }

    override suspend fun handleIntent(intents: Flow<OrderCardIntent>) {
        intents.collect { intent ->
            when (intent) {
                OrderCardIntent.DismissIntent -> {
                    // Loads the delivery address from the cached profile
                    val address =
                        requireNotNull(ProfileMapper.toDomain(requireNotNull(getProfileFromCache())).billingAddress)
                    // If the cache holds no profile, or the mapped profile has no billing address,
                    // requireNotNull above throws IllegalArgumentException instead of setting a
                    // failure state.
                    val newAddressState = currentState.currentAddressState.setSuccess(address)
                    setState { copy(currentAddressState = newAddressState) }
                }
                is OrderCardIntent.ConfirmIntent -> {
                    // Loading is published before the suspending order call, so the screen can
                    // show progress while the request is in flight.
                    setState {
                        copy(orderCardState = currentState.orderCardState.setLoading())
                    }

                    val action = intent.confirmData

                    // KYC data is sent only for OrderCardAndUploadKyc; cancel and skip both order
                    // the card with null data.
                    val outcome = when(action) {
                        is KycAction.OrderCardAndUploadKyc -> orderCard.orderCard(
                            data = KycData(
                                sessionId = action.kycSessionId,
                                personalIdNumber = action.personalIdNumber,
                                documentNumber = action.documentNumber,
                                issueDate = action.issueDate,
                                expiryDate = action.expiryDate
                            )
                        )
                        KycAction.KycCancelAction, KycAction.KycSkipAction -> orderCard.orderCard(null)
                    }

                    // Each ApiResult branch builds the next orderCardState from currentState as it
                    // stands after the request has returned.
                    val newOrderCardState = when(outcome) {
                        is ApiResult.Success -> {
                            trackOrderEvent(action)
                            val cursor = outcome.body.cursor
                            // A missing cursor gives Unavailable. Otherwise the cursor's
                            // aheadCount, behindCount and step pass to Available in that order,
                            // e.g. aheadCount 3, behindCount 10, step 2 becomes Available(3, 10,
                            // 2).
                            val successState = when (cursor) {
                                null -> Availability.Unavailable
                                else -> Availability.Available(
                                    cursor.aheadCount,
                                    cursor.behindCount,
                                    cursor.step
                                )
                            }
                            currentState.orderCardState.setSuccess(
                                successState
                            )
                        }
                        is ApiResult.ApiError -> {
                            // The API's userMessage is carried into the view error. Network
                            // failures map to EmptyError and unknown failures to UnknownError.
                            currentState.orderCardState.setFailure(
                                ViewError.ApiError(
                                    outcome.body.userMessage
                                )
                            )
                        }
                        is ApiResult.NetworkError -> {
                            currentState.orderCardState.setFailure(
                                ViewError.EmptyError
                            )
                        }
                        is ApiResult.UnknownError -> {
                            currentState.orderCardState.setFailure(
                                ViewError.UnknownError
                            )
                        }
                    }
                    // Only this final setState replaces the loading state set at the start of the
                    // branch.
                    setState { copy(orderCardState = newOrderCardState) }
                }
                is OrderCardIntent.ReorderCardIntent -> {
                    setState {
                        copy(orderCardState = currentState.orderCardState.setLoading())
                    }

                    // Reordering follows the confirm path, but on success it always reports
                    // Unavailable without reading any cursor from the response, and it logs its
                    // own completion event.
                    val newOrderCardState = when(val outcome = reorderCard.reorderCard(intent.cardId)) {
                        is ApiResult.Success -> {
                            AnalyticsFacade.trackEvent("Order New Card Completed")
                            AnalyticsFacade.trackEventInFirebase("Order New Card Completed")
                            currentState.orderCardState.setSuccess(
                                Availability.Unavailable
                            )
                        }
                        is ApiResult.ApiError -> {
                            currentState.orderCardState.setFailure(
                                ViewError.ApiError(
                                    outcome.body.userMessage
                                )
                            )
                        }
                        is ApiResult.NetworkError -> {
                            currentState.orderCardState.setFailure(
                                ViewError.EmptyError
                            )
                        }
                        is ApiResult.UnknownError -> {
                            currentState.orderCardState.setFailure(
                                ViewError.UnknownError
                            )
                        }
                    }
                    setState { copy(orderCardState = newOrderCardState) }
                }
            }
        }
    }
}
