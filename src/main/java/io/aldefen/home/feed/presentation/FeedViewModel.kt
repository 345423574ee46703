/*
 * Builds the home screen state from one home summary request (feed items, balance, ranked banners
 * and received P2P requests) and keeps it current. handleIntent takes intents one at a time:
 * RetrieveHome stores the two banner flags, resubscribes to three refresh streams, loads the
 * avatar, fetches the home summary and then restarts polling of pending P2P transfers. The raw
 * feed items from the last successful load are kept in feedItemsRaw, and pagination, feed reload
 * and contact refresh map them again to rebuild the list. Pagination and contact refresh need an
 * earlier successful feed load, since only that sets feedItemsRaw. Each background collector's
 * scope is kept in a field, so subscribing again cancels the previous one.
 */
package io.aldefen.home.feed.presentation

import analytics.AnalyticsFacade
import androidx.lifecycle.viewModelScope
import app.banner.FeedViewState
import app.banner.HomeIntent
import app.banner.HomeViewState
import app.banner.Payload
import app.banner.toFailure
import app.banner.toSuccess
import app.banner.toLoading
import app.banner.UserProfileAction
import app.banner.setPayload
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

/**
 * All state starts as an empty HomeViewState and changes only through setState and reduceState
 * from BaseViewModel.
 */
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

    /**
     * Holds the running polling coroutine. It is cleared by stopPendingTransfersPolling, or by the
     * completion handler when that same coroutine finishes.
     */
    private var pendingTransfersScope: CoroutineScope? = null
    /**
     * Raw items in response order. This is null until a feed response succeeds, so paginateFeed
     * returns early before then. Pagination appends to it, while reloadFeedItems and a fresh home
     * load replace it.
     */
    private var feedItemsRaw: List<FeedItemRaw>? = null
    /**
     * The id of the first raw item of the latest successful feed response, or null when that
     * response had no items.
     */
    private var lastFeedItemId: String? = null

    init {
        // Sent once for each view model created.
        AnalyticsFacade.trackEvent("Home Opened")
    }

    /**
     * Copied from the intent's notificationsEnabled and isContactsPermissionGranted fields. They
     * are passed on as isOnboarded and isPromoEnabled whenever local banners are read.
     */
    private var shouldRefreshOnboarding = false
    private var shouldRefreshBanners = false

    private companion object {
        /**
         * With a 2000 ms interval this bound is never reached in practice, so the loop runs until
         * its scope is cancelled.
         */
        private const val PENDING_TRANSFER_POLL_MAX_RETRIES = Int.MAX_VALUE
        private const val PENDING_TRANSFER_POLL_INTERVAL_MS = 2000L
    }

    /**
     * True only for a successful feed state whose item list is non-empty. A feed that loaded with
     * a FeedItemsFailure, or with no items, gives false.
     */
    private fun hasFeedItems(): Boolean {
        val payload = currentState.feedViewState.payload
        return currentState.feedViewState.status == MviViewState.LoadStatus.SUCCESS &&
                payload?.feedItemsViewState is Payload.FeedItemsViewState.FeedItemsSuccess &&
                (payload?.feedItemsViewState as Payload.FeedItemsViewState.FeedItemsSuccess).feedItems.isNotEmpty()
    }

    /**
     * Setting the field to null lets the next polling start without a stale reference.
     */
    private fun stopPendingTransfersPolling() {
        pendingTransfersScope?.cancel()
        pendingTransfersScope = null
    }

    /**
     * Builds the full payload from one home response. On feed SUCCESS it also stores the raw items
     * for later pagination. A feed FAILURE still gives an overall success state, with a
     * FeedItemsFailure that carries the server's message and title.
     */
    private suspend fun generateSuccessFeedViewState(
        getFeedResponse: FeedResponse,
        getBalanceResponse: BalanceResponse,
        getBannersResponse: BannersResponse,
        shouldRefreshOnboarding: Boolean,
        shouldRefreshBanners: Boolean,
        getReceivedP2PRequestResponse: ReceivedP2PRequestResponse
    ): FeedViewState {
        val payload = Payload(
            feedItemsViewState = when (getFeedResponse.status) {
                Outcome.SUCCESS -> {
                    feedItemsRaw = getFeedResponse.itemsRaw
                    lastFeedItemId = getFeedResponse.itemsRaw.firstOrNull()?.id
                    val currency = getMainAccountCurrencyFromCache()
                    Payload.FeedItemsViewState.FeedItemsSuccess(
                        feedMapper(
                            homeItems = getFeedResponse.itemsRaw,
                            currency = currency
                        )
                    )
                }

                Outcome.FAILURE -> {
                    Payload.FeedItemsViewState.FeedItemsFailure(
                        message = getFeedResponse.error?.message,
                        title = getFeedResponse.error?.title
                    )
                }
            },
            banners = sortBannersWithRank(
                bannerStates = retrieveLocalBanners.retrieveLocalBanners(
                    isOnboarded = shouldRefreshOnboarding,
                    isPromoEnabled = shouldRefreshBanners
                ),
                remoteBanners = getBannersResponse.banners
            ),
            balance = requireNotNull(getBalanceResponse.available),
            remoteBanners = getBannersResponse.banners,
            localBanners = retrieveLocalBanners.retrieveLocalBanners(
                isOnboarded = shouldRefreshOnboarding,
                isPromoEnabled = shouldRefreshBanners
            ),
            receivedP2PRequests = receivedP2PRequestMapper.mapRequests(
                getReceivedP2PRequestResponse.receivedP2PRequests
            ),
            isCardOrderDisabled = isCardOrderDisabledUseCase.isCardOrderDisabled()
        )
        // toSuccess keeps the other fields of the current feed view state and sets the new
        // payload.
        return currentState.feedViewState.toSuccess(payload = payload)
    }

    /**
     * Appends a page by mapping the last date group again together with the new items. For
     * example, with items [DateA, t1, t2, DateB, t3] and raw [r1, r2, r3], the last date index is
     * 3. The item after it, t3, gives the id that finds r3 at raw index 2. So [r3] plus the new
     * page is mapped, and the result replaces everything from DateB on, while [DateA, t1, t2] is
     * kept.
     */
    private suspend fun generateSuccessPaginationViewState(
        newFeedItemsRaw: List<FeedItemRaw>
    ): FeedViewState {
        // Preconditions: a feed load has succeeded and the current items are FeedItemsSuccess.
        // Otherwise requireNotNull or the cast throws.
        val currentFeedItemsRaw = requireNotNull(feedItemsRaw)
        val currentFeedViewState = currentState.feedViewState
        val currentStateFeedItemsViewState = requireNotNull(currentFeedViewState.payload)
        val currentStateFeedItems = requireNotNull(
            currentStateFeedItemsViewState.feedItemsViewState
                .let { it as Payload.FeedItemsViewState.FeedItemsSuccess }.feedItems
        )

        val indexOfLastDateItem =
            currentStateFeedItems.indexOfLast { it is FeedItem.DateItem }

        // An empty page marks the last date header as completed. With no date header (index -1)
        // nothing matches and the list stays as it is. feedItemsRaw is left unchanged.
        if (newFeedItemsRaw.isEmpty()) {
            val completed = currentStateFeedItems.mapIndexed { index, feedItemModel ->
                if (index == indexOfLastDateItem) (feedItemModel as FeedItem.DateItem).copy(
                    isCompleted = true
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

        val id =
            currentStateFeedItems.getOrNull(indexOfLastDateItem + 1)?.feedItemId

        // The raw items from the last date group on (all of them when there is no date header)
        // are mapped again together with the new page
        val index = if (indexOfLastDateItem < 0) 0 else currentFeedItemsRaw.indexOfFirst { it.id == id }
        val currentFeedItemsRawFromLastDateItem =
            currentFeedItemsRaw.drop(index.coerceAtMost(currentFeedItemsRaw.size))
        val updatedRaw = currentFeedItemsRawFromLastDateItem + newFeedItemsRaw

        val currency = getMainAccountCurrencyFromCache()
        val feedItemModels = feedMapper(
            homeItems = updatedRaw,
            currency = currency
        )

        // Update state
        feedItemsRaw = currentFeedItemsRaw + newFeedItemsRaw

        // With no date header, take(0) keeps nothing, and the whole remapped list becomes the new
        // list.
        val feedItemModelsBeforeLastDateItem =
            currentStateFeedItems.take(indexOfLastDateItem.coerceAtLeast(0))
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
     * Turns the home result into a feed view state. A Success body yields content only when both
     * the balance and the received requests parts report SUCCESS; otherwise it gives UnknownError.
     * An ApiError shows the server's userMessage, and a NetworkError maps to EmptyError.
     */
    private suspend fun getDataOrEmitFailureViewState(
        resultsFromRepo: ApiResult<HomeResponse, GenericErrorResponse>,
        shouldRefreshOnboarding: Boolean,
        shouldRefreshBanners: Boolean
    ): FeedViewState = when (resultsFromRepo) {
        is ApiResult.Success -> {
            val getHomeResponse = resultsFromRepo.body

            if (getHomeResponse.balance.status == Outcome.SUCCESS && getHomeResponse.receivedP2PRequests
                    .status == Outcome.SUCCESS
            ) {
                generateSuccessFeedViewState(
                    getFeedResponse = getHomeResponse.feed,
                    getBalanceResponse = getHomeResponse.balance,
                    getBannersResponse = getHomeResponse.banners,
                    shouldRefreshOnboarding = shouldRefreshOnboarding,
                    shouldRefreshBanners = shouldRefreshBanners,
                    getReceivedP2PRequestResponse = getHomeResponse.receivedP2PRequests
                )
            } else {
                currentState.feedViewState.toFailure(error = ViewError.UnknownError)
            }
        }

        is ApiResult.ApiError -> currentState.feedViewState.toFailure(error = ViewError.ApiError(resultsFromRepo.body.userMessage))
        is ApiResult.NetworkError -> currentState.feedViewState.toFailure(error = ViewError.EmptyError)
        is ApiResult.UnknownError -> currentState.feedViewState.toFailure(error = ViewError.UnknownError)
    }


    /**
     * The request ids of P2P transfer items still in PENDING state, in list order.
     */
    private fun getPendingP2pTransferIds(items: List<FeedItem>): List<String> =
        items
            .filter { it is FeedItem.P2PTransferItem && it.state == FeedItem.P2PTransferItem.Status.PENDING }
            .map { (it as FeedItem.P2PTransferItem).p2pRequestId }

    /**
     * collect handles intents one after another, so a slow home fetch delays every later intent
     * until it returns.
     */
    override suspend fun handleIntent(intents: Flow<HomeIntent>) {
        intents.collect { intent ->
            when (intent) {
                is HomeIntent.RetrieveHome -> {
                    // The flags are set before any banner read below, so the subscriptions and the
                    // payload use the new values.
                    shouldRefreshOnboarding = intent.notificationsEnabled
                    shouldRefreshBanners = intent.isContactsPermissionGranted
                    subscribeToRefreshFeed()
                    subscribeToRefreshLocalBanners()
                    subscribeToUserProfileChanges()
                    loadUserProfile()
                    reduceState(SetLoadingState(currentState.feedViewState.toLoading()))
                    val feedViewState = getDataOrEmitFailureViewState(
                        resultsFromRepo = retrieveHome.fetchHome(),
                        shouldRefreshOnboarding = shouldRefreshOnboarding,
                        shouldRefreshBanners = shouldRefreshBanners
                    )
                    setState { copy(feedViewState = feedViewState) }
                    // The earlier poll is stopped and a new one starts from the ids in the list
                    // just loaded.
                    stopPendingTransfersPolling()
                    startPollingPendingP2pTransfersIfNeeded()
                }

                HomeIntent.RefreshContacts -> refreshContacts()

                is HomeIntent.RefreshLocalBanners -> {
                    shouldRefreshOnboarding = intent.notificationsEnabled
                    shouldRefreshBanners = intent.isContactsPermissionGranted
                    // Before any payload exists this intent only updates the flags, and the
                    // banners change on the next load.
                    currentState.feedViewState.payload?.let { refreshLocalBanners(it) }
                }

                HomeIntent.PaginateFeed -> paginateFeed()

                HomeIntent.ReloadFeedItems -> reloadFeedItems()

                is HomeIntent.DismissBannerIntent -> {
                    // The dismissal is passed to dismissBanner, and the banner is also dropped
                    // from the held remote list, so it disappears at once without a new home
                    // request.
                    dismissBanner.dismiss(intent.bannerId)
                    currentState.feedViewState.payload?.let { payload ->
                        refreshLocalBanners(payload.copy(remoteBanners = payload.remoteBanners?.filterNot { it.id == intent.bannerId }))
                    }
                }

                HomeIntent.DismissProfilePictureBannerIntent -> {
                    dismissProfilePictureBanner.hideProfilePictureBanner()
                    currentState.feedViewState.payload?.let { refreshLocalBanners(it) }
                }

                else -> Unit
            }
        }
    }

    private suspend fun loadUserProfile() {
        // The avatar is reset to the default first so an old picture does not stay when the
        // cached profile has none. It is set again only when the URL is non-empty.
        setState { copy(userProfileViewState = userProfileViewState.setPayload(UserProfileAction.Unset)) }

        // A null profile, or one with no image URL, leaves the avatar in the Unset state set
        // above.
        val profile = getProfileFromCache()
        val imageUrl = profile?.imageUrl

        if (!imageUrl.isNullOrEmpty()) {
            setState { copy(userProfileViewState = userProfileViewState.setPayload(UserProfileAction.Set(imageUrl))) }
        }
    }

    /**
     * Loads the page of feed items older than the last one held, with ending_before, and appends
     * it; an empty page marks the feed complete.
     */
    private suspend fun paginateFeed() {
        // Returns without a request when nothing is loaded yet or the loaded feed was empty, since
        // the last raw id is the cursor.
        val lastItemId = feedItemsRaw?.lastOrNull()?.id ?: return
        reduceState(SetPagingState(currentState.paginateFeedViewState.toLoading()))
        // On success, one reduction stores both the grown feed state and the paging success. On
        // failure only the paging state changes, and the current items stay.
        when (val result = retrieveFeed.fetchFeedRaw(lastItemId)) {
            is ApiResult.Success -> reduceState(
                SetFilterAndSortState(
                    generateSuccessPaginationViewState(result.body.itemsRaw),
                    currentState.paginateFeedViewState.toSuccess()
                )
            )
            is ApiResult.ApiError -> reduceState(SetRefreshState(currentState.paginateFeedViewState.toFailure(ViewError.ApiError(result.body.userMessage))))
            is ApiResult.NetworkError -> reduceState(SetRefreshState(currentState.paginateFeedViewState.toFailure(ViewError.EmptyError)))
            is ApiResult.UnknownError -> reduceState(SetRefreshState(currentState.paginateFeedViewState.toFailure(ViewError.UnknownError)))
        }
    }

    /**
     * The feed's error row asks for the feed list again: it is read from a new home summary and
     * replaces the error, or the error row stays.
     */
    private suspend fun reloadFeedItems() {
        // Needs an existing payload; without one the intent is ignored.
        val payload = currentState.feedViewState.payload ?: return
        reduceState(SetBalanceState(this))
        val feed = retrieveHome.fetchHome().successOrNull()?.feed
        // A failed request and a feed part with FAILURE status both end here, with the payload
        // captured before the request.
        if (feed == null || feed.status != Outcome.SUCCESS) {
            reduceState(ClearTransactionsState(this, payload))
            return
        }
        // The raw list is replaced wholesale, so later pagination continues from the end of this
        // fresh list.
        feedItemsRaw = feed.itemsRaw
        val feedItems = feedMapper(homeItems = feed.itemsRaw, currency = getMainAccountCurrencyFromCache())
        reduceState(SetTransactionsState(this, payload, Payload.FeedItemsViewState.FeedItemsSuccess(feedItems)))
    }

    /**
     * Reads device contacts and syncs them. Only on a successful sync is the merged list uploaded
     * and the feed mapped again. The payload and feed items state are read before these calls, and
     * the new state is built from them.
     */
    private suspend fun refreshContacts() {
        val payload = currentState.feedViewState.payload
        val feedItemsViewState = payload?.feedItemsViewState
        val contacts = retrieveContactsFromDevice.readContacts()
        val syncResponse = syncContacts.syncLocalContacts(contacts).successOrNull()
        if (syncResponse != null) {
            cacheContacts.uploadContacts(ContactMerger.mergeWithPeers(contacts, syncResponse.friends))
        }
        // Without a sync response, or without a successful feed list, contacts may still have been
        // read but the feed state is left unchanged.
        if (syncResponse == null || feedItemsViewState == null ||
            feedItemsViewState !is Payload.FeedItemsViewState.FeedItemsSuccess
        ) {
            return
        }
        // Re-map the feed so that contact names shown in it are up to date
        val feedItems = feedMapper(
            homeItems = requireNotNull(feedItemsRaw),
            currency = getMainAccountCurrencyFromCache()
        )
        // payload!! holds here because feedItemsViewState was read from it and is known to be
        // non-null.
        setState {
            copy(
                feedViewState = currentState.feedViewState.toSuccess(
                    payload = payload!!.copy(
                        feedItemsViewState = feedItemsViewState.copy(feedItems = feedItems)
                    )
                )
            )
        }
    }

    /**
     * Reads the local banners again with the current flags and ranks them against the payload's
     * remote banners, using an empty list when there are none. It then stores the result as a
     * success state.
     */
    private suspend fun refreshLocalBanners(payload: Payload) {
        val localBanners = retrieveLocalBanners.retrieveLocalBanners(
            isOnboarded = shouldRefreshOnboarding,
            isPromoEnabled = shouldRefreshBanners
        )
        val banners = sortBannersWithRank(
            bannerStates = localBanners,
            remoteBanners = payload.remoteBanners ?: emptyList()
        )
        val feedViewState = currentState.feedViewState.toSuccess(
            payload = payload.copy(banners = banners, localBanners = localBanners)
        )
        setState { copy(feedViewState = feedViewState) }
    }

    /**
     * Starts a poll only when the list holds PENDING P2P transfers. The id list is taken once at
     * launch and is the same for every round.
     */
    private fun startPollingPendingP2pTransfersIfNeeded() {
        val feedItemsSuccess = currentState.feedViewState.payload?.feedItemsViewState as? Payload.FeedItemsViewState.FeedItemsSuccess
        if (feedItemsSuccess != null) {
            val pendingTransferIds = getPendingP2pTransferIds(feedItemsSuccess.feedItems)
            if (pendingTransferIds.isNotEmpty()) {
                viewModelScope.launch {
                    // The launch receiver is the coroutine itself, the same object as the returned
                    // Job. That is why the completion handler can compare it with ===.
                    pendingTransfersScope = this
                    val pollingScope = this
                    flow {
                        repeat(PENDING_TRANSFER_POLL_MAX_RETRIES) {
                            // Checked before each round; the delay below also ends early on
                            // cancellation.
                            if (!pollingScope.isActive) return@flow
                            emit(getPendingP2pRequests.fetchP2pTransferBatch(pendingTransferIds))
                            delay(PENDING_TRANSFER_POLL_INTERVAL_MS)
                        }
                    }.collect { result: ApiResult<P2pTransferBatchResponse, GenericErrorResponse> ->
                        when (result) {
                            is ApiResult.Success -> handleP2pTransferBatch(result.body)
                            else -> Unit
                        }
                    }
                }.also { job ->
                    job.invokeOnCompletion {
                        // Clears the field only if no newer poll has replaced it in the meantime.
                        if (pendingTransfersScope === job) pendingTransfersScope = null
                    }
                }
            }
        }
    }

    /**
     * Applies settled transfer states to the feed. Transfers still PENDING are dropped, and each
     * feed item whose request id matches a remaining transfer gets its mapped state. For example,
     * if the response has transfer a still PENDING and transfer b in another state, only b's item
     * changes. When nothing has settled, the state is not written.
     */
    private fun handleP2pTransferBatch(response: P2pTransferBatchResponse) {
        val feedItemsViewState =
            currentState.feedViewState.payload?.feedItemsViewState as? Payload.FeedItemsViewState.FeedItemsSuccess ?: return
        val transfers = response.transfers.filter { it.state != P2pTransferRaw.State.PENDING }
        if (transfers.isEmpty()) return
        val updatedItems = feedItemsViewState.feedItems.map { item ->
            val raw = transfers.find {
                item is FeedItem.P2PTransferItem && item.p2pRequestId == it.id
            } ?: return@map item
            (item as FeedItem.P2PTransferItem).copy(
                state = P2pTransferStateMapper.toUiState(raw.state)
            )
        }
        setState {
            copy(
                feedViewState = currentState.feedViewState.toSuccess(
                    payload = currentState.feedViewState.payload!!.copy(
                        feedItemsViewState = feedItemsViewState.copy(feedItems = updatedItems)
                    )
                )
            )
        }
    }

    /**
     * Each field holds one stream's collector. Resubscribing cancels the old collector, so
     * repeated RetrieveHome intents leave one collector per stream.
     */
    private var refreshFeedScope: CoroutineScope? = null
    private var refreshLocalBannersScope: CoroutineScope? = null
    private var refreshUserProfileScope: CoroutineScope? = null

    /**
     * For each refresh signal this fetches the home summary again and replaces the feed state,
     * with the same mapping as the initial load.
     */
    private suspend fun subscribeToRefreshFeed() {
        refreshFeedScope?.cancel()
        viewModelScope.launch {
            refreshFeedScope = this
            getRefreshFeedStream.flow
                .collect {
                    // A loading state is shown only while a non-empty list is held.
                    if (hasFeedItems()) setState { copy(feedViewState = currentState.feedViewState.toLoading()) }
                    // The home request runs on the IO dispatcher, and the state is set back on
                    // the collecting dispatcher.
                    val homeResult = withContext(Dispatchers.IO) { retrieveHome.fetchHome() }
                    val feedViewState = getDataOrEmitFailureViewState(
                        resultsFromRepo = homeResult,
                        shouldRefreshOnboarding = shouldRefreshOnboarding,
                        shouldRefreshBanners = shouldRefreshBanners
                    )
                    setState { copy(feedViewState = feedViewState) }
                }
        }
    }

    /**
     * Each signal rebuilds the banners from the current payload; with no payload yet, the signal
     * is ignored.
     */
    private fun subscribeToRefreshLocalBanners() {
        refreshLocalBannersScope?.cancel()
        viewModelScope.launch {
            refreshLocalBannersScope = this
            getRefreshLocalBanners.flow
                .collect {
                    // Get current state payload and refresh banners
                    currentState.feedViewState.payload?.let { refreshLocalBanners(it) }
                }
        }
    }

    /**
     * Each profile change signal reloads the avatar from the cached profile.
     */
    private fun subscribeToUserProfileChanges() {
        refreshUserProfileScope?.cancel()
        viewModelScope.launch {
            refreshUserProfileScope = this
            getRefreshUserProfileStreamUseCase.flow
                .collect {
                    loadUserProfile()
                }
        }
    }

}
