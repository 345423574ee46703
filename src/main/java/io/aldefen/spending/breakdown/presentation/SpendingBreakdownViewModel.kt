/*
 * Drives a spending screen. Reload actions fetch a spending summary, and period-selection actions
 * fetch the breakdown for one period; each stream becomes a result channel inside viewModelScope.
 * A single coroutine selects from both channels, folds each result into one accumulated
 * SpendingViewState, and pushes every new state into a BehaviorRelay that states() exposes. Period
 * selection reads the last published state to find the chosen period, so a summary payload must
 * have been published before any selection can resolve. Periods flagged empty get zero-valued
 * categories and merchants built locally rather than mapped from a server breakdown.
 */
package io.aldefen.spending.breakdown.presentation

import app.profile.usecase.GetMainAccountCurrencyFromCache
import analytics.AnalyticsFacade
import androidx.lifecycle.viewModelScope
import core.base.BaseViewModel
import app.category.SpendingCategory as CategoryType
import io.aldefen.core.common.exceptions.NetworkException
import io.aldefen.core.common.exceptions.UnhandledApiException
import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.spending.breakdown.remote.SpendingPeriodRaw
import java.util.Currency
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.selects.select
import logos.MerchantLogos
import mvi.ViewError
import core.remote.result.ApiResult
import app.spending.breakdown.Merchant as MerchantPeriod
import app.spending.breakdown.SpendingAction
import app.spending.breakdown.SpendingBreakdown
import app.spending.breakdown.SpendingBreakdownMapper
import app.spending.breakdown.Category as SpendingCategory
import app.spending.breakdown.SpendingLoadResult
import app.spending.breakdown.SpendingPeriodMapper
import app.spending.breakdown.SpendingSummaryPayload
import app.spending.breakdown.SpendingViewState
import app.spending.breakdown.withError
import app.spending.breakdown.withLoading
import app.spending.breakdown.withPayload
import app.spending.usecase.SpendingPeriodUseCase
import app.spending.usecase.SpendingSummaryUseCase

/**
 * Takes the summary fetch, the per-period fetch and a cached main-account currency; the currency
 * is read only when an empty period needs zero amounts.
 */
class SpendingBreakdownViewModel(
    private val getSpendingSummary: SpendingSummaryUseCase,
    private val getSpendingBreakdown: SpendingPeriodUseCase,
    private val getMainAccountCurrencyFromCache: GetMainAccountCurrencyFromCache
) : BaseViewModel<SpendingAction, SpendingViewState>() {

    /**
     * Tracks the screen-open event once per view model instance, at construction, before any
     * intent is bound.
     */
    init {
        AnalyticsFacade.trackEvent("Spending Opened")
    }

    /**
     * Holds the latest reduced state and starts with no value; the selection handler reads its
     * current value, so a state must have been accepted before any period is selected.
     */
    private val stateSubject = com.jakewharton.rxrelay2.BehaviorRelay.create<SpendingViewState>()

    /**
     * Hands out the relay itself, so as a BehaviorRelay it replays the most recent state to each
     * new subscriber.
     */
    override fun states(): com.jakewharton.rxrelay2.BehaviorRelay<SpendingViewState> = stateSubject

    // Zero-valued categories shown for a period without any spending
    private fun createEmptyCategories(
        periodId: String,
        periodTitle: String,
        currency: Currency
    ): List<SpendingCategory> {
        // Seven fixed categories, each with a zero amount in the given currency and zero for the
        // remaining two float arguments and the integer argument; this order is the order handed
        // to SpendingBreakdown.
        val categories = listOf(
            SpendingCategory(
                periodId,
                periodTitle,
                CategoryType.GROCERIES,
                MonetaryValue(0.toBigDecimal(), currency),
                0f,
                0f,
                0
            ),
            SpendingCategory(
                periodId,
                periodTitle,
                CategoryType.SHOPPING,
                MonetaryValue(0.toBigDecimal(), currency),
                0f,
                0f,
                0
            ),
            SpendingCategory(
                periodId,
                periodTitle,
                CategoryType.RESTAURANTS,
                MonetaryValue(0.toBigDecimal(), currency),
                0f,
                0f,
                0
            ),
            SpendingCategory(
                periodId,
                periodTitle,
                CategoryType.TRANSPORT,
                MonetaryValue(0.toBigDecimal(), currency),
                0f,
                0f,
                0
            ),
            SpendingCategory(
                periodId,
                periodTitle,
                CategoryType.TRAVEL,
                MonetaryValue(0.toBigDecimal(), currency),
                0f,
                0f,
                0
            ),
            SpendingCategory(
                periodId,
                periodTitle,
                CategoryType.ENTERTAINMENT,
                MonetaryValue(0.toBigDecimal(), currency),
                0f,
                0f,
                0
            ),
            SpendingCategory(
                periodId,
                periodTitle,
                CategoryType.UTILITIES,
                MonetaryValue(0.toBigDecimal(), currency),
                0f,
                0f,
                0
            )
        )

        return categories
    }

    // Zero-valued sample merchants shown for a period without any spending
    private fun createEmptyMerchants(
        periodId: String,
        periodTitle: String,
        currency: Currency
    ): List<MerchantPeriod> {

        // Four sample merchants with drawable logos from MerchantLogos, zeroed like the categories
        // above; each entry carries the given period id and title so it lines up with the period
        // being shown.
        val merchants = listOf(
            MerchantPeriod(
                periodId,
                periodTitle,
                MerchantPeriod.MerchantGroup("netflix", "Netflix", CategoryType.ENTERTAINMENT, MerchantPeriod.Logo.Drawable(MerchantLogos.NETFLIX)),
                MonetaryValue(0.toBigDecimal(), currency),
                0f,
                0f,
                0
            ),
            MerchantPeriod(
                periodId,
                periodTitle,
                MerchantPeriod.MerchantGroup("spotify", "Spotify", CategoryType.ENTERTAINMENT, MerchantPeriod.Logo.Drawable(MerchantLogos.SPOTIFY)),
                MonetaryValue(0.toBigDecimal(), currency),
                0f,
                0f,
                0
            ),
            MerchantPeriod(
                periodId,
                periodTitle,
                MerchantPeriod.MerchantGroup("spotify", "Starbucks Cafe", CategoryType.RESTAURANTS, MerchantPeriod.Logo.Drawable(MerchantLogos.STARBUCKS)),
                MonetaryValue(0.toBigDecimal(), currency),
                0f,
                0f,
                0
            ),
            MerchantPeriod(
                periodId,
                periodTitle,
                MerchantPeriod.MerchantGroup("uber", "Uber", CategoryType.TRANSPORT, MerchantPeriod.Logo.Drawable(MerchantLogos.UBER)),
                MonetaryValue(0.toBigDecimal(), currency),
                0f,
                0f,
                0
            )
        )

        return merchants
    }

    /**
     * Splits the intent stream by action type and turns each filtered stream into a channel with
     * produceIn in viewModelScope, so both producers and the reducer end when that scope is
     * cancelled.
     */
    override fun bindIntents(intents: io.reactivex.Observable<SpendingAction>) {
        val reloadIntents = intents.ofType(SpendingAction.Reload::class.java)
        val selectSpendingPeriodIntents =
            intents.ofType(SpendingAction.SelectSpendingPeriod::class.java)

        // Each Reload action triggers one summary fetch; Loading is passed to mapToResult as its
        // first argument, and the block's value is the result for that action.
        val spendingSummaryResult: ReceiveChannel<SpendingLoadResult.SummaryResult> =
            reloadIntents.asFlow().produceIn(viewModelScope).mapToResult(SpendingLoadResult.SummaryResult.Loading) {
                val summaryResult = getSpendingSummary.fetchSummary()
                when (summaryResult) {
                    is ApiResult.Success -> {

                        // Both the current period and its breakdown must be present in a
                        // successful response; requireNotNull throws IllegalArgumentException
                        // otherwise, and this check runs before the empty-period branch below.
                        val currentSpendingPeriodRaw = requireNotNull(summaryResult.body.currentPeriod)
                        val currentBreakDownRaw = requireNotNull(currentSpendingPeriodRaw.breakDown)

                        // Past periods come first and the current period is appended last; with
                        // two past periods the list has three entries and the current one sits at
                        // index 2.
                        val spendingPeriods: List<SpendingPeriodRaw> =
                            summaryResult.body.pastPeriods + currentSpendingPeriodRaw
                        val uiSpendingPeriods = SpendingPeriodMapper.mapToUiPeriods(
                            rawPeriods = spendingPeriods
                        )

                        val periodId = currentSpendingPeriodRaw.id
                        // The title comes from the mapped list rather than the raw one, taking its
                        // last entry, the position where the current period was appended.
                        val title = uiSpendingPeriods.last().title
                        // An empty current period skips the server breakdown and returns the
                        // locally built zero lists, with no countries.
                        if (currentSpendingPeriodRaw.isEmpty) {
                            val currency = getMainAccountCurrencyFromCache.invoke()
                            val breakdown = SpendingBreakdown(
                                createEmptyCategories(
                                    periodId,
                                    title,
                                    currency
                                ), emptyList(), createEmptyMerchants(periodId, title, currency)
                            )
                            return@mapToResult SpendingLoadResult.SummaryResult.Success(
                                uiSpendingPeriods,
                                breakdown
                            )
                        }

                        // For a non-empty current period every section is mapped from the raw
                        // breakdown and stamped with the current period's id and the title found
                        // above.
                        val breakdown = SpendingBreakdown(
                            categories = SpendingBreakdownMapper.toCategories(
                                periodId,
                                title,
                                currentBreakDownRaw.categories
                            ),
                            countries = SpendingBreakdownMapper.toCountries(periodId, title, currentBreakDownRaw.countries),
                            merchants = SpendingBreakdownMapper.toMerchants(periodId, title, currentBreakDownRaw.merchants)
                        )
                        return@mapToResult SpendingLoadResult.SummaryResult.Success(
                            spendingPeriods = uiSpendingPeriods,
                            breakdown = breakdown
                        )
                    }
                    is ApiResult.NetworkError -> SpendingLoadResult.SummaryResult.Error(
                        NetworkException.NETWORK_ERROR
                    )
                    is ApiResult.ApiError, is ApiResult.UnknownError -> SpendingLoadResult.SummaryResult.Error(
                        UnhandledApiException.UNHANDLED_API_ERROR
                    )
                }
            }

        // Each SelectSpendingPeriod action resolves one period breakdown; Idle is the first
        // argument passed to mapToResult here, and the reducer renders Idle as loading.
        val spendingBreakdownResult: ReceiveChannel<SpendingLoadResult.BreakdownResult> =
            selectSpendingPeriodIntents.asFlow().produceIn(viewModelScope).mapToResult(SpendingLoadResult.BreakdownResult.Idle) {
                // spendingPeriodPosition indexes the period list of the last published summary
                // payload, so position 0 is the first entry of that mapped list; with no payload
                // yet, the elvis branch throws IllegalArgumentException.
                val selectedPeriod = stateSubject.value!!.summaryViewState.payload?.run {
                    this.spendingPeriods[it.spendingPeriodPosition]
                } ?: throw IllegalArgumentException("Can't get breakdown before getting spending summaries")

                // Empty periods never reach the network; their zero breakdown is built from the
                // selected period's own id and title.
                if (selectedPeriod.isEmpty) {
                    val currency = getMainAccountCurrencyFromCache.invoke()
                    val breakdown = SpendingBreakdown(
                        createEmptyCategories(
                            selectedPeriod.id,
                            selectedPeriod.title,
                            currency
                        ),
                        emptyList(),
                        createEmptyMerchants(selectedPeriod.id, selectedPeriod.title, currency)
                    )
                    return@mapToResult SpendingLoadResult.BreakdownResult.Success(breakdown)
                }
                // Only non-empty periods reach this fetch, so a successful body without a
                // breakdown throws instead of falling back to zero values.
                val breakDownResult = getSpendingBreakdown.fetchPeriod(selectedPeriod.id)
                when (breakDownResult) {
                    is ApiResult.Success -> {

                        val breakDownRaw =
                            breakDownResult.body.spendingPeriod.breakDown ?: throw IllegalArgumentException(
                                "Breakdown null for non empty period, period id :${selectedPeriod.id}"
                            )

                        // All three sections are labelled with the selected period's id and title,
                        // not with values from the response.
                        val categories = SpendingBreakdownMapper.toCategories(
                            selectedPeriod.id,
                            selectedPeriod.title,
                            breakDownRaw.categories
                        )
                        val merchants =
                            SpendingBreakdownMapper.toMerchants(selectedPeriod.id, selectedPeriod.title, breakDownRaw.merchants)
                        val countries =
                            SpendingBreakdownMapper.toCountries(selectedPeriod.id, selectedPeriod.title, breakDownRaw.countries)
                        SpendingLoadResult.BreakdownResult.Success(SpendingBreakdown(categories, countries, merchants))
                    }
                    is ApiResult.NetworkError -> SpendingLoadResult.BreakdownResult.Error(NetworkException.NETWORK_ERROR)
                    is ApiResult.ApiError, is ApiResult.UnknownError -> SpendingLoadResult.BreakdownResult.Error(
                        UnhandledApiException.UNHANDLED_API_ERROR
                    )
                }
            }

        // Reduce results from both channels into a single view state
        viewModelScope.launch {
            // Local accumulator owned by this coroutine alone; each result produces a copy, so the
            // summary and breakdown sub-states keep their values when only the other one changes.
            var viewState = SpendingViewState()

            // Loops until viewModelScope is cancelled, handling exactly one received result per
            // pass.
            while (isActive) {
                // select suspends until either channel has an element and returns the new state
                // built by whichever clause fires.
                viewState = select {

                    spendingSummaryResult.onReceive { result ->
                        when (result) {
                            // Loading changes only the summary part; the breakdown part is carried
                            // over unchanged.
                            SpendingLoadResult.SummaryResult.Loading -> {
                                return@onReceive viewState.copy(
                                    summaryViewState = viewState.summaryViewState.withLoading()
                                )
                            }
                            is SpendingLoadResult.SummaryResult.Success -> {
                                // A successful summary becomes the payload whose period list later
                                // selections index into.
                                val spendingSummaryPayload =
                                    SpendingSummaryPayload(result.spendingPeriods, result.breakdown)
                                return@onReceive viewState.copy(
                                    summaryViewState = viewState.summaryViewState.withPayload(
                                        spendingSummaryPayload
                                    )
                                )
                            }
                            is SpendingLoadResult.SummaryResult.Error -> {
                                // Only the two known exceptions map to view errors: a network
                                // failure shows EmptyError and an unhandled API error shows
                                // UnknownError; any other exception throws IllegalStateException
                                // inside the reducer coroutine.
                                return@onReceive viewState.copy(
                                    summaryViewState = viewState.summaryViewState.withError(
                                        when (result.exception) {
                                            NetworkException.NETWORK_ERROR -> ViewError.EmptyError
                                            UnhandledApiException.UNHANDLED_API_ERROR -> ViewError.UnknownError
                                            else -> {
                                                throw IllegalStateException("${result.exception} not expected")
                                            }
                                        }
                                    )
                                )
                            }
                        }
                    }
                    // Breakdown results update only breakdownViewState, so switching periods
                    // leaves the summary payload that later selections depend on untouched.
                    spendingBreakdownResult.onReceive { result ->
                        when (result) {
                            // Idle is rendered as loading for the breakdown section.
                            SpendingLoadResult.BreakdownResult.Idle -> {
                                return@onReceive viewState.copy(
                                    breakdownViewState = viewState.breakdownViewState.withLoading()
                                )
                            }
                            is SpendingLoadResult.BreakdownResult.Success -> {
                                return@onReceive viewState.copy(
                                    breakdownViewState = viewState.breakdownViewState.withPayload(
                                        result.breakdown
                                    )
                                )
                            }
                            is SpendingLoadResult.BreakdownResult.Error -> {
                                // Uses the same exception-to-error mapping as the summary branch,
                                // with any other exception throwing IllegalStateException.
                                return@onReceive viewState.copy(
                                    breakdownViewState = viewState.breakdownViewState.withError(
                                        when (result.exception) {
                                            NetworkException.NETWORK_ERROR -> ViewError.EmptyError
                                            UnhandledApiException.UNHANDLED_API_ERROR -> ViewError.UnknownError
                                            else -> throw IllegalStateException("${result.exception} not expected")
                                        }
                                    )
                                )
                            }
                        }
                    }
                }
                // Publishes after every received result, loading transitions included, so
                // subscribers see each intermediate state.
                stateSubject.accept(viewState)
            }
        }
    }
}
