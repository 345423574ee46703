/*
 * Drives the home feed screen, which stacks quick actions, banners, received P2P requests and the
 * transaction feed in one RecyclerView. User taps, scrolls, lifecycle callbacks and retry clicks
 * become HomeIntent values, pushed through relays or click streams and merged in `intents`. The
 * view model answers with a HomeViewState. `render` splits it into five sub-states, each with its
 * own loading, state and event handlers. `render` reads the lateinit adapters, so onViewCreated
 * must assign them before any state arrives. Pull-to-refresh resets the pagination listener and
 * then emits a fresh RetrieveHome.
 */
package io.aldefen.home.feed.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner2.BannerAction
import app.banner2.BannerKind
import com.jakewharton.rxbinding3.view.clicks
import com.bumptech.glide.Glide
import app.feed.mapper.FeedItem
import app.feed.mapper.HomeItem
import core.MviFragment
import norbevo.NorbeVoManager
import extensions.isNotificationsEnabled
import feed.ui.FeedAdapter
import app.fragments.isSupported
import home.ui.BannersAdapter
import home.ui.BannersContainerAdapter
import home.ui.P2PRequestsAdapter
import home.ui.QuickActionsAdapter
import io.aldefen.home.R
import io.aldefen.home.HomeEventListener as SendMoney
import io.aldefen.home.feed.presentation.FeedViewModel
import io.aldefen.home.minoMex.popup.MinoMexPopupActivity
import io.aldefen.home.p2pRequests.ui.P2PRequestsActivity
import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.ui_widgets.activity.popups.GenericInformationalPopupActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_feed.*
import app.feed.mapper2.P2pRequestMapper
import app.money.MonetaryValueFormatter
import mvi.ViewError
import app.navigation.AddMoneyOptionsSheet
import app.navigation.createUriIntent
import app.navigation.LostInactiveCardIntroIntents
import app.navigation.P2PRequestDetailsIntents
import app.navigation.Profile
import app.navigation.SpendingBreakdown
import app.navigation.StartSource
import app.navigation.TransactionDetails
import app.navigation.WaitingListClosedPopup
import pagination.PaginationScrollListener
import com.jakewharton.rxrelay2.PublishRelay
import app.banner.HomeIntent
import app.banner.HomeViewState
import app.banner.Payload
import app.banner.UserProfileAction
import io.reactivex.Observable
import ui.widget.CircleBorderTransformation
import app.ui.extensions.disable as disableView
import app.ui.extensions.dpToPx
import app.ui.extensions.enable as enableView
import app.ui.extensions.hide
import app.ui.extensions.hasPermission as isPermissionGranted
import app.ui.extensions.openUrl
import app.ui.extensions.show
import app.ui.extensions.spToPx

class FeedFragment : MviFragment<HomeIntent, HomeViewState>() {

    /**
     * viewModels() scopes the view model to this fragment and creates it lazily on first access,
     * so it survives configuration changes along with the fragment.
     */
    override val mviViewModel: FeedViewModel by viewModels()

    /**
     * Only the CONTACT_SUPPORT banner action uses this injected manager, to show conversations.
     */
    @Inject
    lateinit var norbeVoManager: NorbeVoManager

    /**
     * These four adapters are assigned in onViewCreated. Touching one earlier throws
     * UninitializedPropertyAccessException, and render depends on all of them.
     */
    private lateinit var feedAdapter: FeedAdapter

    private lateinit var bannersAdapter: BannersAdapter

    private lateinit var quickActionAdapter: QuickActionsAdapter

    private lateinit var receivedP2PRequestsAdapter: P2PRequestsAdapter

    /**
     * PublishRelay never completes or errors and only delivers to current subscribers, so a value
     * accepted before `intents` is subscribed is dropped.
     */
    private val dismissBannerSubject = PublishRelay.create<HomeIntent.DismissBannerIntent>()
    private val profilePictureBannerSubject = PublishRelay.create<HomeIntent.DismissProfilePictureBannerIntent>()

    /**
     * Each relay below is merged into `intents`, so accepting a value here is how callbacks and
     * lifecycle methods send intents to the view model.
     */
    private val retrieveHomeSubject = PublishRelay.create<HomeIntent.RetrieveHome>()
    private val refreshLocalBannersSubject = PublishRelay.create<HomeIntent.RefreshLocalBanners>()
    private val paginateFeedSubject = PublishRelay.create<HomeIntent.PaginateFeed>()
    private val reloadFeedItemsSubject = PublishRelay.create<HomeIntent.ReloadFeedItems>()
    private val refreshContactsSubject = PublishRelay.create<HomeIntent.RefreshContacts>()

    /**
     * A new listener is created for each view and reset by onRefresh, so its paging state starts
     * over after a pull-to-refresh.
     */
    private lateinit var paginationListener: PaginationScrollListener

    private fun createPaginationListener(): PaginationScrollListener {
        // Built in onViewCreated for each new view, after the view exists,
        // and the layout manager must already be set by then or the non-null assertion throws.
        return object : PaginationScrollListener(feed_list.layoutManager!!) {
            override fun onLoadMore() {
                // No page request is sent while the feed adapter holds no items, for example after
                // a reload has just cleared it.
                if (feedAdapter.itemCount > 0) paginateFeedSubject.accept(HomeIntent.PaginateFeed)
            }
        }
    }

    /**
     * registerForActivityResult must be called before the fragment reaches CREATED, which a field
     * initializer guarantees.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSettingsResult(result)
        }

    override val layoutId: Int
        get() = R.layout.fragment_feed

    override val intents: Observable<HomeIntent>
        get() {
            // RetrieveHome captures the notification and contacts permission state at the moment
            // the merged stream is subscribed, not when the view model handles it.
            val retrieveHomeIntent = Observable.just(
                HomeIntent.RetrieveHome(
                    isNotificationsEnabled(),
                    isPermissionGranted(Manifest.permission.READ_CONTACTS)
                )
            )
            // Both click streams read views from the layout, so this getter must only be used once
            // the fragment's view exists.
            val paginateIntent = retry_pagination_tv.clicks().map { mapPaginateIntent(it) }
            val retryIntent = retry_bn.clicks().map { mapRetryIntent(it) }
            // BannerShown and the initial RetrieveHome are emitted once, immediately on
            // subscription. Every other source emits only when a click or relay fires.
            return Observable.merge(
                listOf(
                    Observable.just(HomeIntent.BannerShown),
                    retrieveHomeIntent,
                    retryIntent,
                    paginateFeedSubject,
                    paginateIntent,
                    dismissBannerSubject,
                    retrieveHomeSubject,
                    refreshLocalBannersSubject,
                    reloadFeedItemsSubject,
                    profilePictureBannerSubject,
                    refreshContactsSubject
                )
            )
        }

    /**
     * Each sub-state is handed to consume, whose observeLoading, observeState and observeEvents
     * blocks each react to one part of it.
     */
    override fun render(viewState: HomeViewState) {
        val requestSend = viewState.feedViewState
        val paginate = viewState.paginateFeedViewState
        val reloadFeedItems = viewState.reloadFeedItemsViewState
        val refreshHome = viewState.refreshHomeViewState
        val userProfile = viewState.userProfileViewState

        consume(requestSend) {
            observeLoading { isRefreshing ->
                if (isRefreshing) {
                    layout_transactions_loading.startShimmer()
                    balance_view_loading.startShimmer()
                    // Show loading state only on initial load, not during pull-to-refresh
                    if (!pull_refresh.isRefreshing) {
                        balance_view.hide()
                        feed_error.hide()
                        layout_transactions_loading.show()
                        balance_view_loading.show()
                    }
                } else {
                    feed_error.hide()
                    // When loading ends, either the pull-to-refresh spinner is cleared or the two
                    // shimmers are stopped, never both in the same pass.
                    if (pull_refresh.isRefreshing) pull_refresh.isRefreshing =
                        false else {
                        layout_transactions_loading.stopShimmer()
                        balance_view_loading.stopShimmer()
                    }
                }
            }
            observeState { payload ->
                val feedViewState = payload.feedItemsViewState
                if (feedViewState is Payload.FeedItemsViewState.FeedItemsSuccess) {
                    // An empty feed shows EmptyItem only when there are also no received P2P
                    // requests. Otherwise submitList is skipped and the feed adapter keeps
                    // whatever it showed before.
                    if (feedViewState.feedItems.isEmpty()) {
                        layout_transactions_loading.hide()
                        if (payload.receivedP2PRequests.isEmpty()) feedAdapter.submitList(
                            listOf(
                                FeedItem.EmptyItem
                            )
                        )
                    } else {
                        layout_transactions_loading.hide()
                        feedAdapter.submitList(feedViewState.feedItems)
                    }
                } else if (feedViewState is Payload.FeedItemsViewState.FeedItemsFailure) {
                    layout_transactions_loading.hide()
                    // A failure without its own title or message falls back to the generic error
                    // strings.
                    val title = feedViewState.title ?: getString(R.string.feed_error_item_title)
                    val message = feedViewState.message ?: getString(R.string.feed_error_item_subtitle)
                    feedAdapter.submitList(listOf(FeedItem.FeedErrorItem(title, message)))
                }
                // Title items go first, followed by at most two other items. For example, [Title,
                // R1, R2, R3] partitions into [Title] and [R1, R2, R3], which gives [Title, R1,
                // R2].
                receivedP2PRequestsAdapter.submitList(with(payload.receivedP2PRequests) {
                    this.partition { it is HomeItem.TitleItem }
                        .let { it.first + it.second.take(2) }
                })
                // Beyond setting the text, showBalance swaps the balance loading placeholder for
                // the real balance view.
                showBalance(payload.balance)
                bannersAdapter.submitList(payload.banners)
            }
            // An error clears both lists and leaves the skeleton visible with its shimmer stopped.
            // For ApiError the message shown comes from the error itself rather than a resource.
            observeEvents { error ->
                feedAdapter.submitList(emptyList())
                receivedP2PRequestsAdapter.submitList(emptyList())
                val errorMessage = when (error) {
                    ViewError.UnknownError -> getString(R.string.something_went_wrong_error)
                    ViewError.EmptyError -> getString(R.string.empty_error)
                    is ViewError.ApiError -> error.message
                }
                balance_view.hide()
                layout_transactions_loading.show()
                balance_view_loading.show()
                layout_transactions_loading.stopShimmer()
                balance_view_loading.stopShimmer()
                feed_error_tv.text = errorMessage
                feed_error.show()
            }
        }

        // Pagination loading shows a shimmer at the bottom and hides any earlier pagination error.
        // Clicking retry_pagination_tv inside that error maps back to PaginateFeed in `intents`.
        consume(paginate) {
            observeLoading { refresh ->
                if (refresh) {
                    pagination_item_loading_layout.startShimmer()
                    pagination_item_loading_layout.show()
                    pagination_error.hide()
                } else {
                    pagination_item_loading_layout.hide()
                    pagination_item_loading_layout.stopShimmer()
                }
            }
            observeEvents { error ->
                val errorMessage = when (error) {
                    ViewError.UnknownError -> getString(R.string.something_went_wrong_error)
                    ViewError.EmptyError -> getString(R.string.pagination_error_retry_later)
                    is ViewError.ApiError -> error.message
                }
                pagination_error_tv.text = errorMessage
                pagination_error.show()
            }
        }

        // This sub-state follows ReloadFeedItems, which the feed adapter's retry callback emits.
        // Loading empties the feed so only the skeleton shows.
        consume(reloadFeedItems) {
            observeLoading { reloading ->
                if (reloading) {
                    feedAdapter.submitList(emptyList())
                    layout_transactions_loading.show()
                } else {
                    layout_transactions_loading.hide()
                }
            }
            // A reload failure always uses the default error strings, even where a failure
            // elsewhere would carry its own title.
            observeEvents {
                feedAdapter.submitList(
                    listOf(
                        FeedItem.FeedErrorItem(
                            getString(R.string.feed_error_item_title),
                            getString(R.string.feed_error_item_subtitle)
                        )
                    )
                )
            }
        }

        consume(refreshHome) {
            observeState {
                // Jumps without animation, unlike scrollToTop.
                feed_list.scrollToPosition(0)
            }
        }

        consume(userProfile) {
            observeState {
                // Only a UserProfileAction.Set supplies a URL. Any other action, or a null URL,
                // loads the default avatar drawable, cropped to a circle with a 2dp white border.
                Glide.with(requireContext())
                    .load((it as? UserProfileAction.Set)?.url ?: R.drawable.ic_default_avatar)
                    .transform(
                        CircleBorderTransformation(
                            requireContext().dpToPx(2f),
                            Color.WHITE
                        )
                    )
                    .into(avatar_iv)
            }
        }
    }

    fun scrollToTop() {
        // The cast assumes the list uses a LinearLayoutManager and throws ClassCastException
        // otherwise.
        val layoutManager = feed_list.layoutManager as LinearLayoutManager
        // Jump closer first so the smooth scroll to the top stays short
        if (layoutManager.findLastVisibleItemPosition() > 50) feed_list.scrollToPosition(50)
        feed_list.smoothScrollToPosition(0)
    }

    private lateinit var sendMoney: SendMoney

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException unless the host activity implements the
        // HomeEventListener type. onAttach runs before onViewCreated, so the send-money quick
        // action can always rely on this.
        sendMoney = activity as SendMoney
    }

    override fun onResume() {
        super.onResume()
        // Notification and contacts permission state is re-read on every resume. This includes the
        // return from the settings screen opened by the ENABLE_PUSH_NOTIFICATION banner.
        refreshLocalBannersSubject.accept(
            HomeIntent.RefreshLocalBanners(
                isNotificationsEnabled(),
                isPermissionGranted(Manifest.permission.READ_CONTACTS)
            )
        )
        // Contacts are refreshed only while READ_CONTACTS is granted.
        if (isPermissionGranted(Manifest.permission.READ_CONTACTS)) refreshContactsSubject.accept(HomeIntent.RefreshContacts)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        balance_title_tv.setOnLongClickListener { onBalanceLongClick(it) }
        avatar_iv.setOnClickListener { onAvatarClick(it) }

        // Three callbacks, in order: open a transaction, open a P2P request, and retry after the
        // feed error item.
        feedAdapter = FeedAdapter(
            { transaction ->
                startActivity(TransactionDetails.createIntent(requireContext(), transaction))
            },
            { p2pRequest ->
                startActivity(P2PRequestDetailsIntents.createIntent(requireContext(), p2pRequest))
            },
            {
                reloadFeedItemsSubject.accept(HomeIntent.ReloadFeedItems)
            }
        )

        // The banner click callback receives the action plus the banner's creation date, and only
        // GOLDEN_TICKET uses the date.
        bannersAdapter = BannersAdapter { bannerAction, dateCreated ->
            when (bannerAction) {
                is BannerAction.DeepLinkAction -> {
                    val deeplinkUrl = bannerAction.deepLink
                    startActivity(
                        deeplinkUrl.createUriIntent(
                            requireContext(),
                            true,
                            StartSource.BANNER
                        )
                    )
                }
                is BannerAction.UrlAction -> openUrl(bannerAction.url)
                is BannerAction.EnumAction -> {
                    when (bannerAction.kind) {
                        BannerKind.ENABLE_PUSH_NOTIFICATION -> {
                            val intent: Intent
                            // API 26 and later can open this app's notification settings directly.
                            // Older versions open the app details page, addressed by a package:
                            // URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                            } else {
                                intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                intent.data = Uri.fromParts(
                                    "package",
                                    requireContext().packageName, null
                                )
                            }

                            // The result is not needed here, because onResume re-reads the
                            // notification state when the user comes back.
                            settingsLauncher.launch(intent)
                        }
                        BannerKind.WAITING_LIST_CLOSED -> startActivity(WaitingListClosedPopup.createIntent(requireContext()))
                        BannerKind.GOLDEN_TICKET -> startActivity(
                            MinoMexPopupActivity.createIntent(requireContext(), requireNotNull(dateCreated))
                        )
                        BannerKind.CONTACT_SUPPORT -> norbeVoManager.showConversations()
                        BannerKind.DISMISS_PROFILE_PICTURE_BANNER -> profilePictureBannerSubject.accept(HomeIntent.DismissProfilePictureBannerIntent)
                        BannerKind.LOST_INACTIVE_CARD_INTRO -> startActivity(LostInactiveCardIntroIntents.createIntent(requireContext()))
                    }
                }
                is BannerAction.InAppAnnouncementAction -> {
                    // An in-app announcement action with a null announcement throws
                    // IllegalArgumentException here.
                    val announcement = requireNotNull(bannerAction.announcement)
                    val viewEntity = GenericInformationalPopupActivity.Companion.ViewEntity(
                        imageUrl = announcement.imageUrl,
                        descriptionTitle = announcement.title,
                        descriptionSubtitle = announcement.subtitle,
                        dismissButtonTitle = getString(R.string.dismiss_title)
                    )
                    startActivity(GenericInformationalPopupActivity.createIntent(requireContext(), viewEntity))
                }
                is BannerAction.DismissBannerAction -> {
                    val bannerId = bannerAction.bannerId
                    dismissBannerSubject.accept(HomeIntent.DismissBannerIntent(bannerId))
                }
            }
        }
        // Three callbacks, in order: show the add-money sheet, forward to the host activity's
        // onEvent, and open the spending breakdown.
        quickActionAdapter = QuickActionsAdapter(
            {
                val addMoneyOptions =
                    AddMoneyOptionsSheet(AddMoneyOptionsSheet.AddMoneySource.HOME).createDialogFragment()
                addMoneyOptions.show(parentFragmentManager, addMoneyOptions.tag)
            },
            { sendMoney.onEvent() }
        ) { startActivity(SpendingBreakdown.createIntent(requireContext())) }

        // The first callback maps the tapped item to a request model.
        receivedP2PRequestsAdapter = P2PRequestsAdapter({
            startActivity(P2PRequestDetailsIntents.createIntent(requireContext(), P2pRequestMapper.toP2pRequestModel(it)))
        }) {
            // The second callback reads the view model's current state rather than the adapter.
            // That way it passes every received request, not just the two shown, and it does
            // nothing while there is no payload.
            val payload = mviViewModel.currentState.feedViewState.payload
            val receivedP2pRequests =
                payload?.receivedP2PRequests ?: return@P2PRequestsAdapter

            startActivity(P2PRequestsActivity.createIntent(requireContext(), receivedP2pRequests.filterIsInstance<HomeItem.ReceivedP2PRequestItem>()))
        }
        // The first callback disables pull-to-refresh. The second re-enables it only when item 0
        // is fully visible, the same rule the scroll listener below applies.
        val bannersContainerAdapter =
            BannersContainerAdapter(bannersAdapter, {
                pull_refresh.disableView()
            }, {
                val layoutManager = feed_list.layoutManager as LinearLayoutManager
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) pull_refresh.enableView()
            })

        // The adapters' order is the on-screen order: quick actions, banners, P2P requests, then
        // the feed.
        val concatAdapter =
            ConcatAdapter(
                quickActionAdapter,
                bannersContainerAdapter,
                receivedP2PRequestsAdapter,
                feedAdapter
            )

        feed_list.adapter = concatAdapter
        feed_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The layout manager is captured once when the listener is built, so it must already
            // be set on feed_list at this point.
            private val layoutManager = feed_list.layoutManager!! as LinearLayoutManager
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Pull-to-refresh is active only at the very top. Mid-list, a downward swipe
                // scrolls the list instead of refreshing.
                pull_refresh.isEnabled =
                    layoutManager.findFirstCompletelyVisibleItemPosition() == 0
            }
        })
        // The listener is created after the adapter and layout are in place, because its
        // constructor asserts a non-null layout manager.
        paginationListener = createPaginationListener()
        feed_list.addOnScrollListener(paginationListener)
        pull_refresh.setOnRefreshListener { onRefresh() }
    }

    private fun showBalance(balance: MonetaryValue) {
        val balanceText: String = MonetaryValueFormatter.formatWithCurrency(balance, requireContext())
        val balanceSpannable = SpannableString(balanceText)

        //set the font size of the decimal part
        val separator = MonetaryValueFormatter.decimalSeparator()
        // Only the first occurrence of the separator is used. For example, with text "12.50" and
        // separator ".", the index is 2, so ".50" is drawn at 20sp.
        val separatorIndex =
            balanceText.indexOf(separator)

        // Text without the separator gets no span and keeps a single font size throughout.
        if (separatorIndex > -1) {
            val fontSizeSpan =
                AbsoluteSizeSpan(
                    requireActivity().spToPx(20f).toInt()
                )
            balanceSpannable.setSpan(
                fontSizeSpan,
                separatorIndex,
                balanceText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        balance_tv.text = balanceSpannable
        balance_view_loading.hide()
        balance_view.show()
    }

    private fun onBalanceLongClick(view: View): Boolean {
        // A long-click listener reports whether it consumed the event, so the click is consumed
        // only when isSupported returns true.
        return isSupported(this)
    }

    private fun onAvatarClick(view: View) {
        startActivity(Profile.createIntent(requireContext()))
    }

    private fun onSettingsResult(result: ActivityResult) {
        // no-op
    }

    private fun onRefresh() {
        // Resetting first means the next load-more after the refresh starts from a clean paging
        // state instead of carrying over the old position.
        paginationListener.reset()
        retrieveHomeSubject.accept(
            HomeIntent.RetrieveHome(
                isNotificationsEnabled(),
                isPermissionGranted(Manifest.permission.READ_CONTACTS)
            )
        )
    }

    /**
     * The click value is Unit and is ignored. Each click maps to the same PaginateFeed.
     */
    private fun mapPaginateIntent(it: Unit) = HomeIntent.PaginateFeed
    /**
     * A retry reads the current notification and contacts permission state at click time, just as
     * pull-to-refresh does.
     */
    private fun mapRetryIntent(it: Unit) = HomeIntent.RetrieveHome(
        isNotificationsEnabled(),
        isPermissionGranted(Manifest.permission.READ_CONTACTS)
    )

    companion object
}
