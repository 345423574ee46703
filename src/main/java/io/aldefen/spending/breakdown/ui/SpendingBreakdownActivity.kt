/*
 * Shows spending split into period pages at the top and category and merchant tabs below, driven
 * by a view model: intents() turns user actions into SpendingBreakdownIntent values and render()
 * draws each SpendingViewState. Two relays let non-view code add requests: summaryRequests carries
 * the first Reload and periodRequests carries pull-to-refresh. The summary state fills the period
 * pager and the lists, while the breakdown state only refreshes the lists for the chosen period.
 * Lists reach the tab fragments through the Callback fields, which hold results until a tab's view
 * exists.
 */
package io.aldefen.spending.breakdown.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import analytics.AnalyticsFacade
import app.spending.breakdown.Merchant as MerchantPeriod
import app.spending.breakdown.SpendingAction as SpendingBreakdownIntent
import app.spending.breakdown.Category as SpendingCategory
import app.spending.breakdown.Country as SpendingCountry
import app.spending.breakdown.SpendingViewState
import com.google.android.material.tabs.TabLayoutMediator
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.viewpager2.pageSelections
import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.spending.breakdown.presentation.SpendingBreakdownViewModel
import io.aldefen.spending.transactions.ui.TransactionsActivity
import kotlinx.android.synthetic.main.activity_spending_breakdown.*
import spending.R
import app.ui.extensions.hide as gone
import app.ui.extensions.makeInvisible as invisible
import app.ui.extensions.show
import app.ui.extensions.show as visible
import java.util.concurrent.TimeUnit

class SpendingBreakdownActivity :
    SpendingBreakdownBaseActivity<SpendingBreakdownIntent, SpendingViewState>(), SpendingBreakdownListener {

    private val spendingViewModel: SpendingBreakdownViewModel by viewModels()

    override fun getViewModel() = spendingViewModel

    private val summaryRequests = com.jakewharton.rxrelay2.PublishRelay.create<SpendingBreakdownIntent.Reload>()
    private val periodRequests = com.jakewharton.rxrelay2.PublishRelay.create<SpendingBreakdownIntent.SelectSpendingPeriod>()
    private lateinit var periodsAdapter: SpendingPeriodAdapter
    /**
     * Both start as a PendingCallback, so lists that arrive before a tab registers are kept, not
     * dropped; registerCallback and setCallback replace them.
     */
    var categoriesCallback: Callback<SpendingCategory> = PendingCallback()
    var merchantsCallback: Callback<MerchantPeriod> = PendingCallback()

    override fun getLayoutId() = R.layout.activity_spending_breakdown

    override fun intents(): io.reactivex.Observable<SpendingBreakdownIntent> {
        // The binding emits the current page on subscription, so skip(2) drops that value and the
        // first change after it. The 500 ms debounce merges fast swipes: moving across three pages
        // within half a second sends one SelectSpendingPeriod, for the last index only.
        val requestPeriodIntent = periods_view_pager.pageSelections()
            .skip(2L)
            .debounce(SELECTION_DISPATCH_DELAY_MS, TimeUnit.MILLISECONDS)
            .switchMap { index ->
                io.reactivex.Observable.just(SpendingBreakdownIntent.SelectSpendingPeriod(spendingPeriodPosition = index))
            }
        // Merges four sources into one stream: the initial reload, settled period swipes, retry
        // clicks and pull-to-refresh.
        return io.reactivex.Observable.merge(
            summaryRequests,
            requestPeriodIntent,
            retry_bn.clicks()
                .map {
                    // The retry button's tag records which request failed last
                    when (retry_bn.tag) {
                        // A null tag, before any failure, also takes the else branch and reloads
                        // the current period.
                        RETRY_PERIODS_TAG -> SpendingBreakdownIntent.Reload
                        else -> SpendingBreakdownIntent.SelectSpendingPeriod(spendingPeriodPosition = periods_view_pager.currentItem)
                    }
                },
            periodRequests
        )
    }

    override fun render(viewState: SpendingViewState) {
        val spendingSummaryLoader = viewState.summaryViewState
        val breakdownLoader = viewState.breakdownViewState

        // Loading of the whole summary covers both the period strip and the item lists, so both
        // shimmers run.
        spendingSummaryLoader.consume {
            onLoading {
                if (it) {
                    periods_shimmer_view.startShimmer()
                    periods_shimmer_view.show()
                    previous_period_btn.invisible()
                    next_period_btn.invisible()
                    showLoadingState()
                } else {
                    previous_period_btn.show()
                    next_period_btn.show()
                    periods_shimmer_view.stopShimmer()
                    stopItemsShimmer()
                }
            }
            onState { summary ->
                submitPeriods(summary.spendingPeriods)
                submitLists(
                    summary.currentSpendingBreakDown.categories,
                    summary.currentSpendingBreakDown.countries,
                    summary.currentSpendingBreakDown.merchants
                )

                periods_shimmer_view.invisible()
                items_shimmer_view.invisible()
                content_view_pager.show()
            }
            onEvent {
                // Tagging before showing the error lets the retry button repeat the request that
                // failed; showLoadingState hides this layout again on the next load.
                retry_bn.tag = RETRY_PERIODS_TAG
                error_layout.show()
            }
        }

        breakdownLoader.consume {
            onLoading {
                if (it) {
                    // During pull-to-refresh the swipe spinner is the progress indicator, so the
                    // shimmer is skipped.
                    if (!swipe_refresh.isRefreshing) showLoadingState()
                } else {
                    // Clears whichever indicator the matching start branch turned on.
                    if (swipe_refresh.isRefreshing)
                        swipe_refresh.isRefreshing = false
                    else stopItemsShimmer()
                }
            }
            onState { breakdown ->
                submitLists(
                    breakdown.categories,
                    breakdown.countries,
                    breakdown.merchants
                )
                items_shimmer_view.invisible()
                content_view_pager.show()
            }
            onEvent {
                retry_bn.tag = RETRY_BREAKDOWN_TAG
                error_layout.show()
            }
        }
    }

    override fun onPeriodSelected(selectedItem: SelectedItem) {
        // Source takes its arguments by position, in an order that differs from SelectedItem's
        // field order, so changes to either must keep them aligned.
        startActivity(
            TransactionsActivity.createIntent(
                this,
                TransactionsActivity.Companion.Source(
                    selectedItem.parentType,
                    selectedItem.periodId,
                    selectedItem.periodTitle,
                    selectedItem.totalSpent,
                    selectedItem.transactionsCount,
                    selectedItem.image,
                    selectedItem.name,
                    selectedItem.itemId
                )
            )
        )
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setupPager()
        setupPeriodsPager()
        swipe_refresh.setOnRefreshListener { swipeRefreshDataRequested() }
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    // ===============
    // Helpers
    // ===============

    /**
     * A tab registers as it attaches, before its view exists; lists loaded before then reach it
     * once its view is created.
     */
    fun registerCallback(callback: Callback<SpendingCategory>) {
        submitWhenShown(categoriesCallback, callback)
        categoriesCallback = callback
    }

    fun setCallback(callback: Callback<MerchantPeriod>) {
        submitWhenShown(merchantsCallback, callback)
        merchantsCallback = callback
    }

    /**
     * Returns at once when the previous callback is not a PendingCallback or has no items yet, so
     * lists are replayed only for the first registration.
     */
    private fun <T> submitWhenShown(previous: Callback<T>, tab: Callback<T>) {
        val items = (previous as? PendingCallback<T>)?.items ?: return
        // A one-shot listener fires on every fragment view creation until it finds the registering
        // tab.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                // Compares by identity, which means the callback passed in must be the fragment
                // itself.
                if (f !== tab) return
                // Unregistering first makes the replay happen only once, even if the view is
                // recreated later.
                fm.unregisterFragmentLifecycleCallbacks(this)
                tab.submit(items)
            }
        }, false)
    }

    /** Keeps the lists loaded before the tab registered. */
    private class PendingCallback<T> : Callback<T> {
        /**
         * Keeps only the latest list; each submit overwrites the one before.
         */
        var items: List<T>? = null

        override fun submit(items: List<T>) {
            this.items = items
        }
    }

    private fun swipeRefreshDataRequested() {
        // Refreshing reloads the breakdown for the page now shown, not the whole summary.
        periodRequests.accept(
            SpendingBreakdownIntent.SelectSpendingPeriod(
                spendingPeriodPosition = periods_view_pager.currentItem
            )
        )
    }

    private fun submitLists(
        categories: List<SpendingCategory>,
        countries: List<SpendingCountry>,
        merchants: List<MerchantPeriod>
    ) {
        categoriesCallback.submit(categories)
        merchantsCallback.submit(merchants)
    }

    private fun submitPeriods(periods: List<SpendingPeriod>) {
        periodsAdapter.submitList(periods)
        // Asks for position itemCount, which ViewPager2 limits to the last valid index, so the
        // pager lands on the final period page without animation.
        periods_view_pager.setCurrentItem(
            periodsAdapter.itemCount,
            false
        )
    }

    private fun stopItemsShimmer() {
        items_shimmer_view.stopShimmer()
    }

    private fun showLoadingState() {
        // Clears an error shown by a previous failure before the shimmer takes over.
        error_layout.invisible()
        content_view_pager.invisible()
        items_shimmer_view.startShimmer()
        items_shimmer_view.show()
    }

    private fun setupPager() {
        content_view_pager.run {
            // Tabs change only through the TabLayout, not by swiping the content.
            isUserInputEnabled = false
            adapter = BreakdownPagerAdapter(this@SpendingBreakdownActivity)
            // With three pages, a limit of 2 keeps every tab created, so each tab's callback is
            // registered.
            offscreenPageLimit = 2
            TabLayoutMediator(tab_layout, this)
            { tab, position ->
                tab.text = getString(
                    when (position) {
                        // Tab position equals ParentType.code; any other position throws
                        // IllegalStateException via error().
                        ParentType.CATEGORY.code -> R.string.category
                        ParentType.MERCHANT.code -> R.string.merchant
                        ParentType.COUNTRY.code -> R.string.country
                        else -> error("Invalid tab position")
                    }
                )
            }.attach()
        }
        // PublishRelay delivers only to current subscribers, so this Reload reaches the view model
        // only if intents() is already subscribed.
        summaryRequests.accept(SpendingBreakdownIntent.Reload)
    }

    private fun setupPeriodsPager() {
        previous_period_btn.setOnClickListener {
            onPreviousPeriodSelected()
        }

        next_period_btn.setOnClickListener {
            onNextPeriodSelected()
        }
        // Tapping a period chip moves the pager only when it is not the current page; the swipe
        // debounce in intents() then sends the request.
        periodsAdapter =
            SpendingPeriodAdapter { index ->
                if (periods_view_pager.currentItem != index) {
                    AnalyticsFacade.trackEvent("Month Changed")
                    periods_view_pager.setCurrentItem(index)
                }
            }
        periods_view_pager.run {
            adapter = periodsAdapter
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 3
            // Skips the initial value so only real page changes update the arrows and the selected
            // flag; map runs onPeriodPageSelected for its side effects, and addDisposable ties the
            // subscription to the activity's disposables.
            addDisposable(
                this.pageSelections()
                    .skipInitialValue()
                    .map { position -> onPeriodPageSelected(position) }
                    .subscribe()
            )

            setPageTransformer { page, position ->
                val viewPager = page.parent.parent as ViewPager2
                val pagerLayoutDirection = androidx.core.view.ViewCompat.getLayoutDirection(viewPager)


                // The offset's sign is flipped in right-to-left layouts so pages move the same way
                // on screen.
                if (pagerLayoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    // RTL mode
                    page.translationX = -position

                } else {
                    // LTR mode
                    page.translationX = position

                }
            }
        }

    }

    private fun onNextPeriodSelected() {
        AnalyticsFacade.trackEvent("Month Changed")
        periods_view_pager.run {
            // ViewPager2 limits the index to the valid range, so at the last page this leaves the
            // pager where it is.
            setCurrentItem(currentItem + 1)
        }
    }

    private fun onPreviousPeriodSelected() {
        AnalyticsFacade.trackEvent("Month Changed")
        periods_view_pager.run {
            setCurrentItem(currentItem - 1)
        }
    }

    private fun onPeriodPageSelected(position: Int) {
        // Hides the back arrow on the first page and the forward arrow on the last.
        if (position == 0) previous_period_btn.gone() else previous_period_btn.visible()
        if (position == (periods_view_pager.adapter!!.itemCount - 1)) next_period_btn.gone() else next_period_btn.visible()
        // Rebuilds the list with only one selected item: for [A selected, B, C] and position 2 the
        // result is [A, B, C selected]. Copies are submitted instead of mutating items in place so
        // the adapter's diff sees the change.
        periodsAdapter.submitList(periodsAdapter.currentList.map {
            if (it.isSelected) {
                it.copy(isSelected = false)
            } else {
                it
            }
        }.toMutableList().run {
            set(position, this[position].copy(isSelected = true))
            this
        })
    }

    companion object {
        private const val RETRY_PERIODS_TAG = "retry_periods"
        private const val RETRY_BREAKDOWN_TAG = "retry_breakdown"
        private const val SELECTION_DISPATCH_DELAY_MS = 500L
    }

    interface Callback<T> {
        fun submit(items: List<T>)
    }

    data class SelectedItem(
        val parentType: ParentType,
        val periodId: String,
        val periodTitle: String,
        val transactionsCount: Int,
        val itemId: String,
        val name: String,
        val totalSpent: MonetaryValue,
        val image: TransactionsActivity.Companion.ImageSource
    )

    /**
     * Each code equals the tab position in content_view_pager, which setupPager uses to pick the
     * tab title.
     */
    enum class ParentType(val code: Int) {
        CATEGORY(0),
        MERCHANT(1),
        COUNTRY(2)
    }
}
