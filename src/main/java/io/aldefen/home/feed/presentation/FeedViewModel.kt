package io.aldefen.home.feed.presentation

import analytics.AnalyticsFacade
import androidx.lifecycle.viewModelScope
import app.banner.FeedViewState
import app.banner.HomeIntent
import app.banner.HomeViewState
import app.banner.Payload
import app.banner.toFailure
import app.banner.toSuccess
import app.contacts.ContactsReader
import app.contacts.model.ContactMerger
import app.contacts2.ContactsUploader
import app.contacts2.LocalContactsSync
import app.feed.mapper.FeedItem
import app.feed.mapper2.FeedMapper
import app.feed.mapper2.P2PRequestMapper
import app.feed.mapper2.P2pTransferStateMapper
import app.home.remote.Outcome
import app.profile.usecase.GetMainAccountCurrencyFromCache
import app.profile.usecase.GetProfileFromCache
import app.ui.base.BaseViewModel
import core.remote.result.ApiResult
import core.remote.result.successOrNull
import feed.banner.DismissFeedItem
import feed.banner.FeedRawFetcher
import feed.banner.HomeRepoAccess
import feed.banner.LocalBannerRetriever
import feed.banner.P2pTransferBatchFetcher
import feed.banner.ProfileBannerFlag
import feed.banner.SortBannersWithRankUseCase
import io.QuaternaryFlowProvider
import io.SecondaryFlowProvider
import io.TertiaryFlowProvider
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.home.feed.remote.BalanceResponse
import io.aldefen.home.feed.remote.BannersResponse
import io.aldefen.home.feed.remote.FeedItemRaw
import io.aldefen.home.feed.remote.FeedResponse
import io.aldefen.home.feed.remote.P2pTransferBatchResponse
import io.aldefen.home.feed.remote.ReceivedP2PRequestResponse
import io.aldefen.home.remote.HomeResponse
import io.aldefen.transactions_common.remote.P2pTransferRaw
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mvi.MviViewState
import mvi.ViewError
import settings.GetAppConfigsUseCase
import settings.IsCardOrderDisabledUseCase
import onboarding.usecase.GetOnboardingStateFromRemote

class FeedViewModel(
    private val retrieveFeed: FeedRawFetcher,
    private val retrieveHome: HomeRepoAccess,
    private val dismissBanner: DismissFeedItem,
    private val getMainAccountCurrencyFromCache: GetMainAccountCurrencyFromCache,
    private val retrieveLocalBanners: LocalBannerRetriever,
    private val isCardOrderDisabledUseCase: IsCardOrderDisabledUseCase,
    private val getPendingP2pRequests: P2pTransferBatchFetcher,
    private val getRefreshFeedStream: SecondaryFlowProvider,
    private val getOnboardingStateFromRemote: GetOnboardingStateFromRemote,
    private val dismissProfilePictureBanner: ProfileBannerFlag,
    private val getRefreshLocalBanners: TertiaryFlowProvider,
    private val getAppConfigs: GetAppConfigsUseCase,
    private val retrieveContactsFromDevice: ContactsReader,
    private val syncContacts: LocalContactsSync,
    private val cacheContacts: ContactsUploader,
    private val sortBannersWithRank: SortBannersWithRankUseCase,
    private val feedMapper: FeedMapper,
    private val receivedP2PRequestMapper: P2PRequestMapper,
    private val getProfileFromCache: GetProfileFromCache,
    private val getRefreshUserProfileStreamUseCase: QuaternaryFlowProvider
) :
    BaseViewModel<HomeIntent, HomeViewState>(initialState = HomeViewState()) {

    private var pendingTransfersScope: CoroutineScope? = null
    /**
     * Raw items are kept next to the mapped models because pagination and the contacts refresh
     * remap from them.
     */
    private var feedItemsRaw: List<FeedItemRaw>? = null
    private var lastFeedItemId: String? = null

    init {
        // Sent once per ViewModel instance, not on each InitHomeViewState.
        AnalyticsFacade.trackEvent("Home Opened")
    }

    private var shouldRefreshOnboarding = false
    private var shouldRefreshBanners = false

    private companion object {
        /**
         * With Int.MAX_VALUE rounds at 2000 ms each, polling has no practical end (about 136
         * years), so it stops only when its coroutine is cancelled.
         */
        private const val PENDING_TRANSFER_POLL_MAX_RETRIES = Int.MAX_VALUE
        private const val PENDING_TRANSFER_POLL_INTERVAL_MS = 2000L
    }

    /**
     * True only for a successful load whose feed list is a success and not empty.
     */
    private fun hasFeedItems(): Boolean {
        val payload = state.feedViewState.payload
        return state.feedViewState.status == MviViewState.LoadStatus.SUCCESS &&
                payload?.feedItemsViewState is Payload.FeedItemsViewState.FeedItemsSuccess &&
                (payload?.feedItemsViewState as Payload.FeedItemsViewState.FeedItemsSuccess).feedItems.isNotEmpty()
    }

    private fun stopPendingTransfersPolling() {
        pendingTransfersScope?.cancel()
        pendingTransfersScope = null
    }

    private suspend fun generateSuccessFeedViewState(
        getFeedResponse: FeedResponse,
        getBalanceResponse: BalanceResponse,
        getBannersResponse: BannersResponse,
        shouldRefreshOnboarding: Boolean,
        shouldRefreshBanners: Boolean,
        getReceivedP2PRequestResponse: ReceivedP2PRequestResponse
    ): FeedViewState {
        // Local banners are fetched twice with the same flags. The rank-sorted list merges them
        // with the remote banners, and the remote list is also kept alone so refreshLocalBanners
        // can re-sort without a home call. availableBalance throws if null, but this path runs
        // only after a SUCCESS balance status.
        val payload = Payload(
            feedItemsViewState = when (getFeedResponse.status) {
                Outcome.SUCCESS -> {
                    feedItemsRaw = getFeedResponse.items
                    lastFeedItemId = getFeedResponse.items.firstOrNull()?.id
                    val currency = getMainAccountCurrencyFromCache()
                    Payload.FeedItemsViewState.FeedItemsSuccess(
                        feedMapper.mapToFeedItems(
                            items = getFeedResponse.items,
                            selectedCurrency = currency
                        )
                    )
                }

                Outcome.FAILURE -> {
                    Payload.FeedItemsViewState.FeedItemsFailure(
                        userMessage = getFeedResponse.error?.userMessage,
                        userMessageTitle = getFeedResponse.error?.userMessageTitle
                    )
                }
            },
            banners = sortBannersWithRank.sortBanners(
                localBanners = retrieveLocalBanners.retrieveLocalBanners(
                    shouldRefreshOnboarding = shouldRefreshOnboarding,
                    shouldRefreshBanners = shouldRefreshBanners
                ),
                remoteBanners = getBannersResponse.banners
            ),
            availableBalance = requireNotNull(getBalanceResponse.available),
            remoteBanners = getBannersResponse.banners,
            localBanners = retrieveLocalBanners.retrieveLocalBanners(
                shouldRefreshOnboarding = shouldRefreshOnboarding,
                shouldRefreshBanners = shouldRefreshBanners
            ),
            receivedP2pRequests = receivedP2PRequestMapper.mapRequests(
                getReceivedP2PRequestResponse.requests
            ),
            shouldShowCardDeliveryBanner = isCardOrderDisabledUseCase.isCardOrderDisabled()
        )
        return state.feedViewState.toSuccess(payload = payload)
    }

    private suspend fun generateSuccessPaginationViewState(
        newFeedItemsRaw: List<FeedItemRaw>
    ): FeedViewState {
        // Requires a successful home load first, because feedItemsRaw is only set when the feed
        // status is SUCCESS.
        val currentFeedItemsRaw = requireNotNull(feedItemsRaw)
        val currentFeedViewState = state.feedViewState
        val currentStateFeedItemsViewState = requireNotNull(currentFeedViewState.payload)
        val currentStateFeedItems = requireNotNull(
            currentStateFeedItemsViewState.feedItemsViewState
                .let { it as Payload.FeedItemsViewState.FeedItemsSuccess }.feedItems
        )

        // This is -1 when the feed has no date header.
        val indexOfLastDateItem =
            currentStateFeedItems.indexOfLast { it is FeedItem.DateItem }

        // An empty page ends the feed. The last date header is marked completed, and the items and
        // the raw list stay as they were.
        if (newFeedItemsRaw.isEmpty()) {
            val completed = currentStateFeedItems.mapIndexed { index, feedItemModel ->
                if (index == indexOfLastDateItem) (feedItemModel as FeedItem.DateItem).copy(
                    completed = true
                ) else feedItemModel
            }

            return currentFeedViewState.toSuccess(
                payload = currentStateFeedItemsViewState.copy(
                    feedItemsViewState = Payload.FeedItemsViewState.FeedItemsSuccess(
                        completed
                    )
                )
            )
        }

        // The item right after the last date header is the first item of the last date group; its
        // id finds where that group starts in the raw list.
        val id =
            currentStateFeedItems[indexOfLastDateItem + 1].feedItemId

        // The raw items from the last date group on are mapped again together with the new page
        val index = currentFeedItemsRaw.indexOfFirst { it.id == id }
        // Only the raw items from the last date group on are kept and mapped again together with
        // the new page. For example, raw [a, b, c, d] with the last group starting at c gives
        // index 2, so [c, d] plus the new page [e, f] are remapped.
        val currentFeedItemsRawFromLastDateItem =
            currentFeedItemsRaw.drop(index.coerceAtMost(currentFeedItemsRaw.size))
        val updatedRaw = currentFeedItemsRawFromLastDateItem + newFeedItemsRaw

        val currency = getMainAccountCurrencyFromCache()
        val feedItemModels = feedMapper.mapToFeedItems(
            items = updatedRaw,
            selectedCurrency = currency
        )

        // Update state
        feedItemsRaw = currentFeedItemsRaw + newFeedItemsRaw

        // Models up to but not including the last date header are reused as they are. The header
        // and its group come back from the remap above, so new items on the same date join that
        // group.
        val feedItemModelsBeforeLastDateItem =
            currentStateFeedItems.take(indexOfLastDateItem)
        val feedItemModelsWithNewItems = feedItemModelsBeforeLastDateItem + feedItemModels

        return currentFeedViewState.toSuccess(
            payload = currentStateFeedItemsViewState.copy(
                feedItemsViewState = Payload.FeedItemsViewState.FeedItemsSuccess(
                    feedItems = feedItemModelsWithNewItems
                )
            )
        )
    }

    /**
     * An API error shows the server's user message, a network error maps to EmptyError, and any
     * other failure maps to UnknownError.
     */
    private suspend fun getDataOrEmitFailureViewState(
        resultsFromRepo: ApiResult<HomeResponse, GenericErrorResponse>,
        shouldRefreshOnboarding: Boolean,
        shouldRefreshBanners: Boolean
    ): FeedViewState = when (resultsFromRepo) {
        is ApiResult.Success -> {
            val getHomeResponse = resultsFromRepo.body

            // Balance and received P2P requests must both succeed. A failed feed does not fail the
            // screen; it becomes FeedItemsFailure inside a success state.
            if (getHomeResponse.balance.status == Outcome.SUCCESS && getHomeResponse.receivedP2pRequests
                    .status == Outcome.SUCCESS
            ) {
                generateSuccessFeedViewState(
                    getFeedResponse = getHomeResponse.feed,
                    getBalanceResponse = getHomeResponse.balance,
                    getBannersResponse = getHomeResponse.banners,
                    shouldRefreshOnboarding = shouldRefreshOnboarding,
                    shouldRefreshBanners = shouldRefreshBanners,
                    getReceivedP2PRequestResponse = getHomeResponse.receivedP2pRequests
                )
            } else {
                state.feedViewState.toFailure(viewError = ViewError.UnknownError)
            }
        }

        is ApiResult.ApiError -> state.feedViewState.toFailure(viewError = ViewError.ApiError(resultsFromRepo.body.userMessage))
        is ApiResult.NetworkError -> state.feedViewState.toFailure(viewError = ViewError.EmptyError)
        is ApiResult.UnknownError -> state.feedViewState.toFailure(viewError = ViewError.UnknownError)
    }


    /**
     * An empty result means no polling is started.
     */
    private fun getPendingP2pTransferIds(items: List<FeedItem>): List<String> =
        items
            .filter { it is FeedItem.P2PTransferItem && it.state == FeedItem.P2PTransferItem.Status.PENDING }
            .map { (it as FeedItem.P2PTransferItem).p2pRequestId }

    override suspend fun handleIntent(intents: Flow<HomeIntent>) {
        intents.collect { intent ->
            when (intent) {
                // Each subscribe call cancels its previous subscription, so running init again
                // does not duplicate collectors.
                HomeIntent.InitHomeViewState -> {
                    subscribeToRefreshFeed()
                    subscribeToRefreshLocalBanners()
                    subscribeToUserProfileChanges()
                    loadUserProfile()
                    val feedViewState = getDataOrEmitFailureViewState(
                        resultsFromRepo = retrieveHome(),
                        shouldRefreshOnboarding = shouldRefreshOnboarding,
                        shouldRefreshBanners = shouldRefreshBanners
                    )
                    setState { copy(feedViewState = feedViewState) }
                    // Any earlier polling loop is cancelled before a new one starts, so at most
                    // one runs. The start reads the state set just above, so it must come after
                    // setState.
                    stopPendingTransfersPolling()
                    startPollingPendingP2pTransfersIfNeeded()
                }

                HomeIntent.OnRefreshContacts -> refreshContacts()

                else -> Unit
            }
        }
    }

    private suspend fun loadUserProfile() {
        // The email is cleared first so an old value does not stay when the cached profile has
        // none. It is set again only when it is non-empty.
        setState { copy(userEmail = null) }

        val profile = getProfileFromCache()
        val userEmail = profile?.email

        if (!userEmail.isNullOrEmpty()) {
            setState { copy(userEmail = userEmail) }
        }
    }

    private suspend fun refreshContacts() {
        val payload = state.feedViewState.payload
        val feedItemsViewState = payload?.feedItemsViewState
        val contacts = retrieveContactsFromDevice.readContacts()
        // A failed sync leaves both the contacts cache and the feed unchanged.
        val syncResponse = syncContacts.sync(contacts).successOrNull()
        if (syncResponse != null) {
            // The cached contacts are the device contacts merged with the sync result.
            cacheContacts.cache(ContactMerger.merge(contacts, syncResponse.contacts))
        }
        // The feed is remapped only when it is in FeedItemsSuccess, which implies feedItemsRaw was
        // set.
        if (syncResponse == null || feedItemsViewState == null ||
            feedItemsViewState !is Payload.FeedItemsViewState.FeedItemsSuccess
        ) {
            return
        }
        // Re-map the feed so that contact names shown in it are up to date
        val feedItems = feedMapper.mapToFeedItems(
            items = requireNotNull(feedItemsRaw),
            selectedCurrency = getMainAccountCurrencyFromCache()
        )
        setState {
            copy(
                feedViewState = state.feedViewState.toSuccess(
                    payload = payload!!.copy(
                        feedItemsViewState = feedItemsViewState.copy(feedItems = feedItems)
                    )
                )
            )
        }
    }

    /**
     * Reuses the remote banners from the last home load, treating a missing list as empty.
     */
    private suspend fun refreshLocalBanners(payload: Payload) {
        val localBanners = retrieveLocalBanners.retrieveLocalBanners(
            shouldRefreshOnboarding = shouldRefreshOnboarding,
            shouldRefreshBanners = shouldRefreshBanners
        )
        val banners = sortBannersWithRank.sortBanners(
            localBanners = localBanners,
            remoteBanners = payload.remoteBanners ?: emptyList()
        )
        val feedViewState = state.feedViewState.toSuccess(
            payload = payload.copy(banners = banners, localBanners = localBanners)
        )
        setState { copy(feedViewState = feedViewState) }
    }

    private fun startPollingPendingP2pTransfersIfNeeded() {
        val feedItemsSuccess = state.feedViewState.payload?.feedItemsViewState as? Payload.FeedItemsViewState.FeedItemsSuccess
        if (feedItemsSuccess != null) {
            val pendingTransferIds = getPendingP2pTransferIds(feedItemsSuccess.feedItems)
            if (pendingTransferIds.isNotEmpty()) {
                viewModelScope.launch {
                    // The launched coroutine is stored so that stopPendingTransfersPolling can
                    // cancel it.
                    pendingTransfersScope = this
                    val pollingScope = this
                    flow {
                        repeat(PENDING_TRANSFER_POLL_MAX_RETRIES) {
                            // Exits the flow once the coroutine is cancelled. delay also throws on
                            // cancellation.
                            if (!pollingScope.isActive) return@flow
                            // The id list is fixed when polling starts, and transfers that have
                            // settled stay in it on every later round.
                            emit(getPendingP2pRequests(pendingTransferIds))
                            delay(PENDING_TRANSFER_POLL_INTERVAL_MS)
                        }
                    }.collect { result: ApiResult<P2pTransferBatchResponse, GenericErrorResponse> ->
                        when (result) {
                            is ApiResult.Success -> handleP2pTransferBatch(result.body)
                            else -> Unit
                        }
                    }
                }.invokeOnCompletion {
                    pendingTransfersScope = null
                }
            }
        }
    }

    private fun handleP2pTransferBatch(response: P2pTransferBatchResponse) {
        val feedItemsViewState =
            state.feedViewState.payload?.feedItemsViewState as Payload.FeedItemsViewState.FeedItemsSuccess
        // Only settled transfers change the UI. If every transfer is still pending, no state
        // update happens.
        val transfers = response.transfers.filter { it.status != P2pTransferRaw.State.PENDING }
        if (transfers.isEmpty()) return
        val updatedItems = feedItemsViewState.feedItems.map { item ->
            val raw = transfers.find {
                // Feed items are matched to transfers by p2pRequestId.
                item is FeedItem.P2PTransferItem && item.p2pRequestId == it.id
            } ?: return@map item
            (item as FeedItem.P2PTransferItem).copy(
                state = P2pTransferStateMapper.toUiState(raw.status)
            )
        }
        setState {
            copy(
                feedViewState = state.feedViewState.toSuccess(
                    payload = state.feedViewState.payload!!.copy(
                        feedItemsViewState = feedItemsViewState.copy(feedItems = updatedItems)
                    )
                )
            )
        }
    }

    private var refreshFeedScope: CoroutineScope? = null
    private var refreshLocalBannersScope: CoroutineScope? = null
    private var refreshUserProfileScope: CoroutineScope? = null

    private suspend fun subscribeToRefreshFeed() {
        refreshFeedScope?.cancel()
        viewModelScope.launch {
            refreshFeedScope = this
            getRefreshFeedStream.getFlow()
                .consumeEach {
                    // The refresh indicator is turned on only when feed items are already shown.
                    setState { copy(isRefreshing = hasFeedItems()) }
                    // The home request runs on the IO dispatcher, and the state is set from there
                    // as well.
                    withContext(Dispatchers.IO) {
                        val feedViewState = getDataOrEmitFailureViewState(
                            resultsFromRepo = retrieveHome(),
                            shouldRefreshOnboarding = shouldRefreshOnboarding,
                            shouldRefreshBanners = shouldRefreshBanners
                        )
                        setState { copy(feedViewState = feedViewState) }
                    }
                }
        }
    }

    private fun subscribeToRefreshLocalBanners() {
        refreshLocalBannersScope?.cancel()
        viewModelScope.launch {
            refreshLocalBannersScope = this
            // Refresh signals that arrive before any payload exists are ignored.
            getRefreshLocalBanners.getFlow()
                .consumeEach {
                    // Get current state payload and refresh banners
                    state.feedViewState.payload?.let { refreshLocalBanners(it) }
                }
        }
    }

    private fun subscribeToUserProfileChanges() {
        refreshUserProfileScope?.cancel()
        viewModelScope.launch {
            refreshUserProfileScope = this
            getRefreshUserProfileStreamUseCase.getFlow()
                .consumeEach {
                    loadUserProfile()
                }
        }
    }

}
