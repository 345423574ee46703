/*
 * Drives a payment confirmation screen by turning a flow of payment intents into successive
 * ConfirmPaymentViewState copies. An Init intent stores the payload, loads the balance for sends
 * and logs an analytics event. A ConfirmIntent for a send first walks the confirmation steps in
 * nextState and calls sendPayment only once that walk returns SUCCESS. A ConfirmIntent for a
 * request calls requestPayment straight away. Use-case results are mapped into success or failure
 * sub-states and analytics events, while a Dismissed intent derives payment availability from the
 * cached block status and account limits.
 */
package io.aldefen.payments.confirm.presentation

import app.contacts.model.Contact
import app.contacts.model.Contact.ContactState
import app.payments.PaymentBiometricUseCaseImpl as PaymentBiometricUseCase
import app.payments.RequestPaymentUseCase
import app.payments.SendPaymentUseCase
import app.ui.base.BaseViewModel
import balance.GetBalanceUseCase
import accountlimits.cache.GetUserAccountLimitsFromCache as UserAccountLimitsFromCache
import analytics.AnalyticsFacade
import core.remote.result.ApiResult
import io.aldefen.account_limits_common.AccountLimitsRaw
import io.aldefen.payments.common.remote.models.RequestMoneyResponse
import io.aldefen.transactions_common.remote.CreateP2PErrorReason
import io.aldefen.transactions_common.remote.P2PResponseError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import mvi.MviViewState.LoadStatus.FAILURE
import mvi.MviViewState.LoadStatus.IDLE
import mvi.MviViewState.LoadStatus.LOADING
import mvi.MviViewState.LoadStatus.SUCCESS
import onboarding.state.BlockStatus
import onboarding.usecase.GetAccountBlockedStateFromCache
import payment.state.ConfirmPaymentViewState
import payment.state.ConfirmAction as ConfirmRequiredAction
import payment.state.ConfirmRequiredActionsViewState
import payment.state.CreateP2PError
import payment.state.PaymentAccess
import payment.state.PaymentIntent
import payment.state.PaymentIntent.ConfirmAction
import payment.state.PaymentPayload
import payment.state.setLoading
import payment.state.setSuccess
import payment.state.setFailure
import payment.state.withFailure
import payment.state.withLoading
import payment.state.withSuccess
import java.util.UUID

class ConfirmPaymentViewModel(
    private val requestPayment: RequestPaymentUseCase,
    private val sendPayment: SendPaymentUseCase,
    private val getMainAccountBalanceFromCacheOrRemote: GetBalanceUseCase,
    private val getAccountBlockedStateFromCache: GetAccountBlockedStateFromCache,
    private val getUserAccountLimitsFromCache: UserAccountLimitsFromCache,
    private val isPaymentBiometricEnabled: PaymentBiometricUseCase
) : BaseViewModel<PaymentIntent, ConfirmPaymentViewState>(ConfirmPaymentViewState()) {
    /**
     * Reads currentState on every access, so after a setState it already returns the updated
     * state; setState lambdas below mix this getter with the receiver's own fields.
     */
    private val state: ConfirmPaymentViewState get() = currentState

    // Created once and reused for every later payment attempt from this view model.
    private var requestId: String? = null

    // Returns null when there are no remote contacts.
    private fun List<Contact>.filterRemoteUsers() =
        filterIsInstance<Contact.RemoteAldefenContact>().run {
            // Turning an empty list into null lets nextState chain these filters with ?: and fall
            // through to the next confirmation step.
            ifEmpty { null }
        }

    // Returns null when there are no anonymous contacts.
    private fun List<Contact>.filterAnonymousUsers() =
        filterIsInstance<Contact.LocalContact>().run {
            ifEmpty { null }
        }

    /**
     * Builds analytics properties whose values are all strings: note and GIF flags are "true" only
     * for a non-null, non-empty value, and the counts pick contacts by type and ACTIVE or INACTIVE
     * state. For example, two active Contact.AldefenContact entries and one Contact.LocalContact
     * give "2" for active Aldefen users, "1" for anonymous users and "0" for the three other
     * counts.
     */
    private fun contactCounts(intent: PaymentIntent.ConfirmIntent): Map<String, String> {
        val selectedContacts = intent.paymentInfo.selectedContacts.map { it.contact }
        return mutableMapOf(
            "Is with note" to (intent.paymentInfo.note.isNullOrEmpty().not().toString()),
            "Is with GIF" to (intent.paymentInfo.gif.isNullOrEmpty().not().toString()),
            "Active Aldefen Users Count" to selectedContacts.count {
                it is Contact.AldefenContact && it.state == ContactState.ACTIVE
            }.toString(),
            "Inactive Aldefen Users Count" to selectedContacts.count {
                it is Contact.AldefenContact && it.state == ContactState.INACTIVE
            }.toString(),
            "Active Remote Users Count" to selectedContacts.count {
                it is Contact.RemoteAldefenContact && it.state == ContactState.ACTIVE
            }.toString(),
            "Inactive Remote Users Count" to selectedContacts.count {
                it is Contact.RemoteAldefenContact && it.state == ContactState.INACTIVE
            }.toString(),
            "Anonymous Users Count" to selectedContacts.count {
                it is Contact.LocalContact
            }.toString()
        )
    }

    private fun handleRequestMoneyResult(
        result: ApiResult<RequestMoneyResponse, P2PResponseError>,
        intent: PaymentIntent.ConfirmIntent
    ) {
        when (result) {
            is ApiResult.ApiError -> {
                // Starts from the unspecified reason and inspects only the first error detail, if
                // any.
                var mappedError: CreateP2PError = CreateP2PError.Error(CreateP2PErrorReason.REASON_UNSPECIFIED)
                result.body.details.firstOrNull()?.let {
                    val status = it.reason
                    val userMessage = it.userMessage

                    // A specific reason wins over the server's user message; the message is used
                    // only when the reason is unspecified and the message is non-empty, otherwise
                    // the unspecified default stays.
                    if (status != CreateP2PErrorReason.REASON_UNSPECIFIED)
                        mappedError = CreateP2PError.Error(status)
                    else if (userMessage.isNullOrEmpty().not())
                        mappedError = CreateP2PError.UnknownErrorReason(userMessage!!)
                }
                setState {
                    copy(requestMoney = state.requestMoney.withFailure(mappedError))
                }
            }
            is ApiResult.NetworkError -> {
                // A network failure carries no server detail, so it maps to the generic Unknown
                // error.
                setState {
                    copy(requestMoney = state.requestMoney.withFailure(CreateP2PError.Unknown))
                }
            }
            is ApiResult.Success -> {
                // The same property map goes to both analytics backends before the expiry hours
                // from the response are stored as the success value.
                val contactCounts = contactCounts(intent)
                AnalyticsFacade.trackEvent(
                    name = "P2P Request Success",
                    properties = contactCounts
                )
                AnalyticsFacade.trackEventInFirebase(
                    eventName = "P2P Request Success",
                    eventAttributes = contactCounts
                )

                val expiryHours = result.body.hoursToExpiry
                setState {
                    copy(requestMoney = state.requestMoney.withSuccess(expiryHours))
                }
            }
            else -> {
                setState {
                    copy(
                        requestMoney = state.requestMoney.withFailure(
                            CreateP2PError.Error(CreateP2PErrorReason.REASON_UNSPECIFIED)
                        )
                    )
                }
            }
        }
    }

    private fun handleSendMoneyResult(
        result: ApiResult<Unit, P2PResponseError>,
        intent: PaymentIntent.ConfirmIntent
    ) {
        when (result) {
            is ApiResult.ApiError -> {
                var mappedError: CreateP2PError = CreateP2PError.Error(CreateP2PErrorReason.REASON_UNSPECIFIED)
                // Kept apart from mappedError so analytics always logs the raw reason; when the
                // user message is shown instead, the logged reason is still REASON_UNSPECIFIED.
                var errorReason = CreateP2PErrorReason.REASON_UNSPECIFIED

                result.body.details.firstOrNull()?.let {
                    val status = it.reason
                    val userMessage = it.userMessage

                    if (status != CreateP2PErrorReason.REASON_UNSPECIFIED)
                        mappedError = CreateP2PError.Error(status)
                    else if (userMessage.isNullOrEmpty().not())
                        mappedError = CreateP2PError.UnknownErrorReason(userMessage!!)

                    errorReason = status
                }

                // Failure analytics fire only here and in the fallback branch; a network error
                // updates state without logging an event.
                AnalyticsFacade.trackEventWithMetadata(
                    name = "P2P Send Failure",
                    metadata = "Failure reason" to errorReason.name
                )
                AnalyticsFacade.trackEventWithMetadataInFirebase(
                    name = "P2P Send Failure",
                    metadata = "Failure reason" to errorReason.name
                )
                setState {
                    copy(sendMoney = state.sendMoney.withFailure(mappedError))
                }
            }
            is ApiResult.NetworkError -> {
                setState {
                    copy(sendMoney = state.sendMoney.withFailure(CreateP2PError.Unknown))
                }
            }
            is ApiResult.Success -> {
                val contactCounts = contactCounts(intent)
                AnalyticsFacade.trackEvent(
                    name = "P2P Send Success",
                    properties = contactCounts
                )
                AnalyticsFacade.trackEventInFirebase(
                    eventName = "P2P Send Success",
                    eventAttributes = contactCounts
                )

                setState {
                    copy(sendMoney = state.sendMoney.withSuccess())
                }
            }
            else -> {
                // The fallback branch logs the same event as an API error, using the unspecified
                // reason's name.
                val mappedError = CreateP2PError.Error(CreateP2PErrorReason.REASON_UNSPECIFIED)
                AnalyticsFacade.trackEventWithMetadata(
                    name = "P2P Send Failure",
                    metadata = "Failure reason" to mappedError.error.name
                )
                AnalyticsFacade.trackEventWithMetadataInFirebase(
                    name = "P2P Send Failure",
                    metadata = "Failure reason" to mappedError.error.name
                )
                setState {
                    copy(sendMoney = state.sendMoney.withFailure(mappedError))
                }
            }
        }
    }

    // Picks the next confirmation step the user has to pass before the payment is sent.
    private suspend fun nextState(
        state: ConfirmRequiredActionsViewState,
        intent: PaymentIntent.ConfirmIntent
    ): ConfirmRequiredActionsViewState {
        // Steps come in a fixed order: remote Aldefen contacts, then local contacts, then
        // authentication. Each pending step is stored as a FAILURE whose error names the action
        // the user still owes.
        return when (state.status) {
            // On the first confirm, remote Aldefen contacts are asked about before local contacts;
            // with neither, the user goes straight to authentication, with the biometric flag read
            // at this moment.
            IDLE -> {
                val filteredContacts = intent.paymentInfo.selectedContacts
                    .map { contactModel -> contactModel.contact }
                filteredContacts.filterRemoteUsers()?.run {
                    state.setFailure(ConfirmRequiredAction.ConfirmRemoteAldefenUsers(contacts = this))
                } ?: filteredContacts.filterAnonymousUsers()?.run {
                    state.setFailure(ConfirmRequiredAction.ConfirmNoneAldefenUsers(contacts = this))
                } ?: state.setFailure(
                    ConfirmRequiredAction.Authenticate(canUseBiometrics = isPaymentBiometricEnabled.isBiometricEnabled())
                )
            }
            // This function never stores LOADING in the confirmation state, so that status throws
            // an IllegalStateException here.
            LOADING -> error("No Loading Status for this view state!")
            SUCCESS -> state
            FAILURE -> {
                // With no action in the intent, the pending step is rebuilt with the same fields
                // and set again, keeping the user on the same step; a FAILURE without an error
                // makes requireNotNull throw.
                val confirmAction =
                    intent.confirmAction ?: return state.setFailure(
                        requireNotNull(state.error) { "Error can't not be null!" }.run {
                            when (this) {
                                is ConfirmRequiredAction.Authenticate -> ConfirmRequiredAction.Authenticate(canUseBiometrics = this.canUseBiometrics)
                                is ConfirmRequiredAction.ConfirmNoneAldefenUsers -> ConfirmRequiredAction.ConfirmNoneAldefenUsers(contacts = this.contacts)
                                is ConfirmRequiredAction.ConfirmRemoteAldefenUsers -> ConfirmRequiredAction.ConfirmRemoteAldefenUsers(contacts = this.contacts)
                            }
                        }
                    )

                // Authenticated is the only action that yields SUCCESS, which processConfirmIntent
                // needs before it dispatches a send.
                when (confirmAction) {
                    is ConfirmAction.Authenticated -> {
                        state.setSuccess()
                    }
                    // Rejecting or cancelling leaves the pending step as it was.
                    ConfirmAction.Reject, ConfirmAction.Cancel -> state
                    // Asks for authentication again with the biometric flag read afresh.
                    ConfirmAction.Biometric -> {
                        state.setFailure(
                            error = ConfirmRequiredAction.Authenticate(canUseBiometrics = isPaymentBiometricEnabled.isBiometricEnabled())
                        )
                    }
                    // Once contacts are confirmed the remote check is skipped: any local contacts
                    // are confirmed next, otherwise authentication follows.
                    ConfirmAction.ContactsConfirmed -> {
                        val filteredContacts = intent.paymentInfo.selectedContacts
                            .map { contactModel -> contactModel.contact }
                        filteredContacts.filterAnonymousUsers()?.run {
                            state.setFailure(ConfirmRequiredAction.ConfirmNoneAldefenUsers(contacts = this))
                        } ?: state.setFailure(
                            ConfirmRequiredAction.Authenticate(canUseBiometrics = isPaymentBiometricEnabled.isBiometricEnabled())
                        )
                    }
                }
            }
        }
    }

    private suspend fun dispatchPaymentRequest(
        intent: PaymentIntent.ConfirmIntent
    ) {
        when (intent.paymentInfo) {
            is PaymentPayload.SendPayment -> {
                sendMoneyRequest(intent)
            }
            is PaymentPayload.RequestPayment -> {
                requestMoneyRequest(intent)
            }
        }
    }

    private suspend fun processConfirmIntent(
        intent: PaymentIntent.ConfirmIntent
    ) {
        // Only sends pass through the confirmation steps; requests are dispatched at once.
        if (intent.paymentInfo is PaymentPayload.SendPayment) {
            // A SUCCESS result is not written back to state, so after dispatch the stored step
            // keeps its earlier value and a later ConfirmIntent starts from there.
            val nextAuthenticateState = nextState(state.confirmRequiredActionsViewState, intent)
            if (nextAuthenticateState.status == SUCCESS) {
                dispatchPaymentRequest(intent)
            } else {
                setState {
                    copy(confirmRequiredActionsViewState = nextAuthenticateState)
                }
            }
        } else if (intent.paymentInfo is PaymentPayload.RequestPayment) {
            dispatchPaymentRequest(intent)
        }
    }

    /**
     * The payload is stored as success before anything else, so the screen can render it while the
     * balance loads.
     */
    private suspend fun processInitIntent(
        intent: PaymentIntent.Init
    ) {
        setState {
            copy(paymentInfoViewState = paymentInfoViewState.withSuccess(intent.paymentInfo))
        }

        if (intent.paymentInfo is PaymentPayload.SendPayment) {
            setState { copy(availableBalance = state.availableBalance.setLoading()) }
            // The balance is fetched off the main dispatcher; only a success result replaces the
            // loading value set above, and any other result leaves availableBalance as setLoading
            // left it.
            withContext(Dispatchers.Default) {
                val balanceResult = getMainAccountBalanceFromCacheOrRemote.fetchBalance()
                if (balanceResult is ApiResult.Success) {
                    val balance = balanceResult.body
                    setState {
                        copy(
                            availableBalance = availableBalance.setSuccess(balance.availableBalance)
                        )
                    }
                }
                balanceResult
            }
        }

        // Requests and sends log different event names with the same note and GIF flags.
        val eventName = when (intent.paymentInfo) {
            is PaymentPayload.RequestPayment ->
                "P2P Request Confirm"
            is PaymentPayload.SendPayment ->
                "P2P Send Confirm"
        }
        // This confirm event goes only to trackEvent, not to the Firebase variant used for the
        // result events.
        AnalyticsFacade.trackEvent(
            eventName,
            mutableMapOf(
                "Is with note" to (intent.paymentInfo.note.isNullOrEmpty().not().toString()),
                "Is with GIF" to (intent.paymentInfo.gif.isNullOrEmpty().not().toString())
            )
        )
    }

    private suspend fun requestMoneyRequest(
        intent: PaymentIntent.ConfirmIntent
    ) {
        // Loading is shown before the network call so the screen reflects it while the call runs
        // on the Default dispatcher.
        setState {
            copy(requestMoney = state.requestMoney.withLoading())
        }

        withContext(Dispatchers.Default) {
            // The elvis keeps the first id, so a retry after a failure, or a send after a request,
            // reuses the same id.
            requestId = requestId ?: UUID.randomUUID().toString()
            val id = requireNotNull(requestId)
            requestPayment(
                id,
                intent.paymentInfo.selectedContacts,
                intent.paymentInfo.note,
                intent.paymentInfo.gif
            ).run {
                handleRequestMoneyResult(this, intent)
            }
        }
    }

    private suspend fun sendMoneyRequest(
        intent: PaymentIntent.ConfirmIntent
    ) {
        setState {
            copy(sendMoney = state.sendMoney.withLoading())
        }

        withContext(Dispatchers.Default) {
            requestId = requestId ?: UUID.randomUUID().toString()
            val id = requireNotNull(requestId)
            // The passcode comes from the Authenticated action that made nextState return SUCCESS;
            // the cast throws a ClassCastException if the intent carries any other action.
            val confirmAuthenticated = intent.confirmAction as ConfirmAction.Authenticated
            sendPayment(
                id,
                intent.paymentInfo.selectedContacts,
                intent.paymentInfo.note,
                confirmAuthenticated.passcode,
                intent.paymentInfo.gif
            ).run {
                handleSendMoneyResult(this, intent)
            }
        }
    }

    /**
     * collect runs each handler to completion before taking the next intent, so a second
     * ConfirmIntent waits until the payment call from the first has finished.
     */
    override suspend fun handleIntent(intents: Flow<PaymentIntent>) {
        intents.collect {
            when (it) {
                is PaymentIntent.ConfirmIntent ->
                    processConfirmIntent(it)

                is PaymentIntent.Init ->
                    processInitIntent(it)

                // On dismissal, payment availability is recomputed from cached data: loading
                // first, then a success value that carries the resulting PaymentAccess.
                PaymentIntent.Dismissed -> {
                    setState { copy(isPaymentEnabled = state.isPaymentEnabled.setLoading()) }
                    withContext(Dispatchers.Default) {
                        val accBlockedResult = getAccountBlockedStateFromCache()
                        // A clear or unspecified block status defers to the account limits; only
                        // ZERO_ACCESS makes payments Unavailable.
                        when (accBlockedResult) {
                            BlockStatus.CLEAR,
                            BlockStatus.UNSPECIFIED -> {
                                getUserAccountLimitsFromCache().run {
                                    val bl = when(this) {
                                        AccountLimitsRaw.FULL_ACCESS,
                                        AccountLimitsRaw.LIMITED_ACCESS,
                                        AccountLimitsRaw.UNSPECIFIED ->
                                            PaymentAccess.Ready
                                        AccountLimitsRaw.ZERO_ACCESS ->
                                            PaymentAccess.Unavailable
                                    }
                                    setState {
                                        copy(isPaymentEnabled = state.isPaymentEnabled.setSuccess(bl))
                                    }
                                }
                            }
                            // Any blocked status skips the limits lookup and carries the block
                            // status itself inside AccountBlocked.
                            BlockStatus.BLOCKED_KYC,
                            BlockStatus.BLOCKED_ACTIVITY,
                            BlockStatus.HARD_BLOCKED ->{
                                setState {
                                    copy(isPaymentEnabled = state.isPaymentEnabled.setSuccess(PaymentAccess.AccountBlocked(accBlockedResult)))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
