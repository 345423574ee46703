/*
 * Turns each P2PRequestAction into a change to one sub-state of P2PRequestDetailsViewState. Each
 * network action follows the same pattern: mark its sub-state loading, await the call, then set
 * success or a failure built from the ApiResult. The actions are collected one at a time, so a
 * slow call holds back the actions behind it. A fetched request is mapped to a P2PRequestInfo for
 * display. Payment access is worked out from the cached block status and account limits, with no
 * network call.
 */
package io.aldefen.transaction_details.p2p_request_details.presentation

import accountlimits.cache.GetUserAccountLimitsFromCache
import app.auth.state.GetUserId
import app.contacts.model.Contact
import app.label.FeedItem
import app.label.FeedItem.P2PRequestInfo
import app.ui.base.BaseViewModel
import core.remote.result.ApiResult
import io.aldefen.account_limits_common.AccountLimitsRaw
import io.aldefen.contacts.remote.peer.MapPeerToContactUiModel
import io.aldefen.contacts.remote.peer.PeerRaw
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.home.ColorRes
import io.aldefen.home.feed.remote.P2PRequest
import io.aldefen.transactions_common.remote.CreateP2PErrorReason
import io.aldefen.transactions_common.remote.P2PResponseError
import kotlinx.coroutines.flow.Flow
import mvi.ViewError
import onboarding.state.BlockStatus
import onboarding.usecase.GetAccountBlockedStateFromCache
import p2p.requestdetails.usecase.AcceptReceivedP2PRequest
import p2p.requestdetails.usecase.CancelSentP2PRequest
import p2p.requestdetails.usecase.DeclineReceivedP2PRequest
import p2p.requestdetails.usecase.IsPaymentBiometricEnabledUseCase
import p2p.requestdetails.usecase.P2PRequestFetcher
import p2p.viewstate.P2PRequestAction
import p2p.viewstate.P2PRequestDetailsViewState
import p2p.viewstate.P2PRequestError
import p2p.viewstate.P2PRequestEvent
import p2p.viewstate.setFailure
import p2p.viewstate.setLoading
import p2p.viewstate.setSuccess
import p2p.viewstate.withFailure
import p2p.viewstate.withLoading
import p2p.viewstate.withSuccess
import pelrotix.TransactionActionService

/**
 * Loads one money request from the server and runs its actions: the payer accepts (passcode or
 * biometric) or declines it, the requester cancels it or sends a reminder.
 */
class P2PRequestDetailsViewModel(
    private val fetchP2PRequest: P2PRequestFetcher,
    private val acceptReceivedP2PRequest: AcceptReceivedP2PRequest,
    private val declineReceivedP2PRequest: DeclineReceivedP2PRequest,
    private val cancelSentP2PRequest: CancelSentP2PRequest,
    private val transactionActionService: TransactionActionService,
    private val getAccountBlockedStateFromCache: GetAccountBlockedStateFromCache,
    private val getUserAccountLimitsFromCache: GetUserAccountLimitsFromCache,
    private val isPaymentBiometricEnabled: IsPaymentBiometricEnabledUseCase,
    private val mapPeerToContactUiModel: MapPeerToContactUiModel,
    private val getUserId: GetUserId,
) : BaseViewModel<P2PRequestAction, P2PRequestDetailsViewState>(P2PRequestDetailsViewState()) {

    override suspend fun handleIntent(intents: Flow<P2PRequestAction>) {
        intents.collect { intent ->
            when (intent) {
                is P2PRequestAction.Init -> {
                    setState { copy(initialViewState = initialViewState.withLoading()) }
                    val result = fetchP2PRequest.fetch(intent.p2PRequestViewEntity.id)
                    // Only a Success yields info; any other result becomes a failure through
                    // toViewError.
                    val info = (result as? ApiResult.Success)?.let { toInfo(it.body) }
                    setState {
                        copy(initialViewState = if (info != null) initialViewState.withSuccess(info)
                        else initialViewState.withFailure(result.toViewError()))
                    }
                }
                // No loading step: the answer comes from cache and is always set as a success
                // carrying the event.
                P2PRequestAction.IsPaymentEnabled -> {
                    val event = paymentAccess()
                    setState { copy(isPaymentEnabledViewState = isPaymentEnabledViewState.withSuccess(event)) }
                }
                is P2PRequestAction.AcceptReceivedRequest -> {
                    setState { copy(acceptReceivedP2PRequestViewState = acceptReceivedP2PRequestViewState.withLoading()) }
                    val result = acceptReceivedP2PRequest.accept(intent.transactionId, intent.passcode)
                    setState {
                        // Unlike the other actions, accept maps failures to P2PRequestError, so
                        // the screen gets the server's reason rather than a generic ViewError.
                        copy(acceptReceivedP2PRequestViewState = when (result) {
                            is ApiResult.Success -> acceptReceivedP2PRequestViewState.withSuccess()
                            is ApiResult.ApiError -> acceptReceivedP2PRequestViewState.withFailure(result.body.toRequestError())
                            is ApiResult.NetworkError -> acceptReceivedP2PRequestViewState.withFailure(P2PRequestError.NoReason)
                            is ApiResult.UnknownError ->
                                acceptReceivedP2PRequestViewState.withFailure(P2PRequestError.Error(CreateP2PErrorReason.REASON_UNSPECIFIED))
                        })
                    }
                }
                is P2PRequestAction.RejectReceivedRequest -> {
                    setState { copy(rejectReceivedP2PRequestViewState = rejectReceivedP2PRequestViewState.setLoading()) }
                    val result = declineReceivedP2PRequest.decline(intent.transactionId)
                    setState {
                        copy(rejectReceivedP2PRequestViewState = if (result is ApiResult.Success) rejectReceivedP2PRequestViewState.setSuccess()
                        else rejectReceivedP2PRequestViewState.setFailure(result.toViewError()))
                    }
                }
                is P2PRequestAction.CancelSentRequest -> {
                    setState { copy(cancelSentP2PRequestViewState = cancelSentP2PRequestViewState.withLoading()) }
                    val result = cancelSentP2PRequest.cancel(intent.transactionId)
                    setState {
                        copy(cancelSentP2PRequestViewState = if (result is ApiResult.Success) cancelSentP2PRequestViewState.withSuccess()
                        else cancelSentP2PRequestViewState.withFailure(result.toViewError()))
                    }
                }
                is P2PRequestAction.SendRequestReminder -> {
                    setState { copy(sendP2PRequestReminderViewState = sendP2PRequestReminderViewState.setLoading()) }
                    val result = transactionActionService.remindTransaction(intent.transactionId)
                    setState {
                        copy(sendP2PRequestReminderViewState = if (result is ApiResult.Success) sendP2PRequestReminderViewState.setSuccess()
                        else sendP2PRequestReminderViewState.setFailure(result.toViewError()))
                    }
                }
                // Dismiss changes no state.
                P2PRequestAction.Dismiss -> Unit
            }
        }
    }

    /** A blocked account goes to its popup; zero access can't pay; else pay with or without biometrics. */
    private suspend fun paymentAccess(): P2PRequestEvent = when (val blocked = getAccountBlockedStateFromCache()) {
        // UNSPECIFIED counts as clear, and the limits are read only when the account is not
        // blocked. Example: CLEAR with ZERO_ACCESS limits gives Close. CLEAR with any other limits
        // gives PaymentEnabled, carrying whether biometric payment is on. Any other status gives
        // AccountBlocked with that status.
        BlockStatus.CLEAR, BlockStatus.UNSPECIFIED ->
            if (getUserAccountLimitsFromCache() == AccountLimitsRaw.ZERO_ACCESS) P2PRequestEvent.Close
            else P2PRequestEvent.PaymentEnabled(isPaymentBiometricEnabled.isEnabled())
        else -> P2PRequestEvent.AccountBlocked(blocked)
    }

    private suspend fun toInfo(request: P2PRequest): P2PRequestInfo {
        // The peer is mapped once and reused for the name, the photo and the icon colour. The
        // username comes only from a PeerRaw.AldefenPeer and is empty for any other peer.
        val contact = mapPeerToContactUiModel(request.peer)
        // A Contact.RemoteAldefenContact gets the remote circle colour and counts as not local;
        // every other contact counts as local. The state is converted by enum name, so valueOf
        // throws IllegalArgumentException when no P2PRequestState has the same name. The type is
        // SENT_REQUEST when the current user is the requester, else RECEIVED_REQUEST.
        return P2PRequestInfo(
            id = request.id,
            amount = request.amount,
            peerName = contact.name,
            peerPhotoUrl = contact.imageUrl,
            peerUsername = (request.peer as? PeerRaw.AldefenPeer)?.username.orEmpty(),
            contactNameEndIcon = if (contact is Contact.RemoteAldefenContact) ColorRes.remoteContactCircle else ColorRes.aldefenContactCircle,
            isPeerALocalContact = contact !is Contact.RemoteAldefenContact,
            state = P2PRequestInfo.P2PRequestState.valueOf(request.state.name),
            date = request.displayTime,
            p2pRequestType = if (request.requesterId == getUserId.getUserId()) P2PRequestInfo.P2PRequestType.SENT_REQUEST
            else P2PRequestInfo.P2PRequestType.RECEIVED_REQUEST,
            note = request.note,
            gifId = request.gif,
            canSendRemind = request.canSendReminder,
        )
    }

    /** A specific reason wins over the server's message, as on the confirm screen. */
    private fun P2PResponseError.toRequestError(): P2PRequestError {
        // Only the first detail is read; with no details at all the reason is unspecified.
        val detail = details.firstOrNull() ?: return P2PRequestError.Error(CreateP2PErrorReason.REASON_UNSPECIFIED)
        return when {
            // Example: a first detail with an unspecified reason and a message text gives
            // UnknownErrorReason with that text. A detail whose reason is set gives Error with
            // that reason, even when it has a message.
            detail.reason != CreateP2PErrorReason.REASON_UNSPECIFIED -> P2PRequestError.Error(detail.reason)
            !detail.userMessage.isNullOrEmpty() -> P2PRequestError.UnknownErrorReason(detail.userMessage)
            else -> P2PRequestError.Error(CreateP2PErrorReason.REASON_UNSPECIFIED)
        }
    }

    /**
     * Used by fetch, reject, cancel and reminder. An API error keeps the server's userMessage, a
     * network error becomes EmptyError, and anything else, Success included, becomes UnknownError.
     */
    private fun ApiResult<*, GenericErrorResponse>.toViewError(): ViewError = when (this) {
        is ApiResult.ApiError -> ViewError.ApiError(body.userMessage)
        is ApiResult.NetworkError -> ViewError.EmptyError
        else -> ViewError.UnknownError
    }
}
