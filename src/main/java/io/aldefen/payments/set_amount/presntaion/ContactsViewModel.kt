/*
 * Drives a payments contacts screen by turning a stream of screen events into updates of an
 * immutable ContactsViewState through setState and copy. Retry reads the currency, P2P limits and
 * anonymous-transfer flag from cache into the init payload, then starts a fresh subscription to
 * the profile refresh stream. Refresh fetches on-hold transfers and maps them for display, and
 * Dismiss reloads the profile in its own coroutine. Each profile load first shows Loading, then
 * reads the cached email. The only mutable field holds the scope of the current refresh
 * subscription, so a later Retry can cancel it.
 */
package io.aldefen.payments.set_amount.presntaion

import androidx.lifecycle.viewModelScope
import analytics.AnalyticsFacade
import app.ui.base.BaseViewModel
import io.QuaternaryFlowProvider
import io.aldefen.payments.common.remote.models.BraleRioRequestsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.configs.mapper.P2PLimitsMapper
import onhold.OnHoldRequestsRepository
import app.bralerio.BraleRioTransferMapper
import app.profile.usecase.GetMainAccountCurrencyFromCache
import app.profile.usecase.GetProfileFromCache
import core.remote.result.successOrNull
import settings.GetP2PLimitsFromCache
import settings.IsAnonymousP2pEnabledUseCase
import bralerio.viewstate.ContactsViewState
import bralerio.viewstate.InitPayload
import bralerio.viewstate.ScreenEvent
import viewstate.UserProfileState
import viewstate.withInitPayload
import viewstate.withProfile
import viewstate.withTransfers

class ContactsViewModel(
    private val getMainAccountCurrencyFromCache: GetMainAccountCurrencyFromCache,
    private val getP2PLimitsFromCache: GetP2PLimitsFromCache,
    private val getBraleRioTransfersUseCase: OnHoldRequestsRepository,
    private val braleRioTransferMapper: BraleRioTransferMapper,
    private val isAnonymousP2pEnabledUseCase: IsAnonymousP2pEnabledUseCase,
    private val getProfileFromCache: GetProfileFromCache,
    private val getRefreshUserProfileStreamUseCase: QuaternaryFlowProvider,
) : BaseViewModel<ScreenEvent, ContactsViewState>(
    ContactsViewState()
) {

    /**
     * Null until the first Retry; afterwards it points at the coroutine collecting the refresh
     * stream.
     */
    private var subscribeToUserProfileChangesJob: CoroutineScope? = null

    init {
        // Runs once per view model instance, when it is constructed.
        AnalyticsFacade.trackEvent("Payments Opened")
    }

    override suspend fun handleIntent(intents: Flow<ScreenEvent>) {
        // Events are handled one at a time, so Retry and Refresh finish their suspending work
        // before the next event is read.
        intents.collect { event ->
            when (event) {
                ScreenEvent.Retry -> {
                    val currency = getMainAccountCurrencyFromCache()

                    // When the cache has no limits this is null, and the payload then carries null
                    // for both min and max.
                    val p2pLimits = getP2PLimitsFromCache.getP2PLimits()?.let {
                        P2PLimitsMapper.reverseMap(it)
                    }
                    val anonymousEnabled =
                        isAnonymousP2pEnabledUseCase.isAnonymousP2pEnabled()

                    setState {
                        copy(
                            initViewState = initViewState.withInitPayload(
                                InitPayload(
                                    currency = currency,
                                    min = p2pLimits?.min,
                                    max = p2pLimits?.max,
                                    isAnonymousEnabled = anonymousEnabled,
                                )
                            )
                        )
                    }

                    // Runs after the payload is stored, so the subscription starts only once the
                    // init state is set.
                    subscribeToUserProfileChanges()
                }

                ScreenEvent.Dismiss -> {
                    // Launched separately so a slow profile read does not hold up the next event.
                    viewModelScope.launch {
                        loadUserProfile()
                    }
                }

                ScreenEvent.Refresh -> {
                    val braleRioTransfers =
                        getBraleRioTransfersUseCase.fetchOnHoldRequests()
                            .successOrNull()
                            .let {
                                // A failed fetch gives null from successOrNull, and the safe calls
                                // below then end with null transfers.
                                it as BraleRioRequestsResponse?
                            }
                            ?.transfers?.map { entry ->
                                braleRioTransferMapper.mapToUi(entry)
                            }

                    // A null list is stored as empty, so a failed fetch clears the transfers
                    // shown.
                    setState {
                        copy(
                            braleRioViewState = braleRioViewState.withTransfers(
                                braleRioTransfers ?: emptyList()
                            ),
                        )
                    }
                }

                else -> {}
            }
        }
    }

    private suspend fun loadUserProfile() {
        setState {
            copy(userProfileViewState = userProfileViewState.withProfile(UserProfileState.Loading))
        }
        val email = getProfileFromCache()?.email?.address
        // A missing or empty email returns early, and the profile state is left at Loading.
        if (email.isNullOrEmpty()) {
            return
        }
        setState {
            copy(
                userProfileViewState = userProfileViewState.withProfile(
                    UserProfileState.Loaded(email)
                )
            )
        }
    }

    // Reloads the profile on every emission of the refresh stream; a previous subscription is cancelled first.
    private fun subscribeToUserProfileChanges() {
        subscribeToUserProfileChangesJob?.cancel()
        viewModelScope.launch {
            // Stores this coroutine's own scope, so cancelling it ends the collection below.
            subscribeToUserProfileChangesJob = this
            // Collection suspends until that scope is cancelled, and each emission runs a full
            // profile reload before the next emission is handled.
            getRefreshUserProfileStreamUseCase.flow.collect {
                loadUserProfile()
            }
        }
    }
}
