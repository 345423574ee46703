/*
 * A view model that turns add-money intents into updates of one screen state through setState and
 * copy, each branch touching only its own sub-state. Initial builds the list of offered methods,
 * Refresh loads the user's payment methods as cards, and Close decides from cached onboarding,
 * block status and account limits what the add-money state should be. Initial and Refresh mark
 * their sub-state loading before doing work and then replace it with a success or failure result.
 */
package io.aldefen.addmoney.presentation.options

import accountlimits.cache.GetUserAccountLimitsFromCache as UserAccountLimitsFromCache
import app.ui.base.BaseViewModel
import onboarding.state.BlockStatus
import cards.CardModel
import domain.onboarding.KycState
import io.aldefen.account_limits_common.AccountLimitsRaw
import io.aldefen.addmoney.ui.AddMoneyOption
import kotlinx.coroutines.flow.Flow
import mvi.ViewError
import onboarding.usecase.GetAccountBlockedStateFromCache
import onboarding.usecase.GetOnboardingStateUiModelFromCache
import core.remote.result.ApiResult
import settings.IsInstapayEnabledUseCase
import app.addmoney.usecases.GetPaymentMethodsUseCase
import addmoney.state.AddMoneyAction
import addmoney.state.AddMoneyOptionsViewState
import addmoney.state.AddMoneyPayload
import addmoney.state.markFailure
import addmoney.state.markLoading
import addmoney.state.markSuccess

class AddMoneyOptionsViewModel(
    private val listCards: GetPaymentMethodsUseCase,
    private val getOnboardingStateFromCache: GetOnboardingStateUiModelFromCache,
    private val getAccountBlockedStateFromCache: GetAccountBlockedStateFromCache,
    private val getUserAccountLimitsFromCache: UserAccountLimitsFromCache,
    private val isInstapayEnabled: IsInstapayEnabledUseCase,
) : BaseViewModel<AddMoneyAction, AddMoneyOptionsViewState>(AddMoneyOptionsViewState()) {
    /**
     * Intents are handled one at a time inside collect, so a slow listCards call in Refresh delays
     * every later intent until it returns.
     */
    override suspend fun handleIntent(intents: Flow<AddMoneyAction>) {
        intents.collect {
            when (it) {
                AddMoneyAction.Initial -> {
                    setState {
                        copy(
                            addMoneyOptionsListViewState = addMoneyOptionsListViewState.markLoading()
                        )
                    }
                    // Read once per Initial intent, between the loading and success updates, so
                    // the list reflects the flag at that moment.
                    val isInstapayEnabled = this.isInstapayEnabled.isInstapayEnabled()
                    setState {
                        // The order is card, bank, wallet, other; the card entry is dropped only
                        // when the flag is false, so a false flag yields Bank, Wallet and Other.
                        val addMoneyOptionsList = listOf(
                            AddMoneyOption.AddMoneyOptionMethod.CardMethod,
                            AddMoneyOption.AddMoneyOptionMethod.BankMethod,
                            AddMoneyOption.AddMoneyOptionMethod.WalletMethod,
                            AddMoneyOption.OtherOption
                        ).filterNot { option ->
                            option is AddMoneyOption.AddMoneyOptionMethod.CardMethod && !isInstapayEnabled
                        }
                        copy(
                            addMoneyOptionsListViewState = addMoneyOptionsListViewState.markSuccess(
                                payload = addMoneyOptionsList
                            )
                        )
                    }
                }

                AddMoneyAction.Refresh -> {
                    setState { copy(cardsViewState = currentState.cardsViewState.markLoading()) }
                    // Each ApiResult variant maps to a cards state: a success with an empty
                    // paymentMethods list still gives success with an empty payload, and a network
                    // error is shown as ViewError.EmptyError rather than its own error type.
                    val viewState = when (val response = listCards()) {
                        is ApiResult.Success -> currentState.cardsViewState.markSuccess(
                            payload = response.body.paymentMethods.map(CardModel::fromPaymentMethod)
                        )

                        is ApiResult.ApiError -> currentState.cardsViewState.markFailure(
                            error = ViewError.ApiError(response.body.userMessage)
                        )

                        is ApiResult.NetworkError -> currentState.cardsViewState.markFailure(error = ViewError.EmptyError)

                        is ApiResult.UnknownError -> currentState.cardsViewState.markFailure(error = ViewError.UnknownError)
                    }
                    // The result is built from currentState read after the response arrives, then
                    // set as a whole replacement for cardsViewState.
                    setState {
                        copy(cardsViewState = viewState)
                    }
                }

                AddMoneyAction.Close -> {
                    // requireNotNull throws IllegalArgumentException when no onboarding model is
                    // cached, and that exception leaves handleIntent.
                    val onboardingModel = requireNotNull(getOnboardingStateFromCache())
                    val accountLimits = getUserAccountLimitsFromCache()
                    val accountBlockedState = getAccountBlockedStateFromCache()

                    val newState =
                        when (accountBlockedState) {
                            // Any of these three statuses yields AccountBlocked carrying the
                            // status, without looking at KYC or limits.
                            BlockStatus.BLOCKED_KYC, BlockStatus.BLOCKED_ACTIVITY, BlockStatus.HARD_BLOCKED -> AddMoneyPayload.AccountBlocked(
                                accountBlockedState
                            )

                            BlockStatus.CLEAR, BlockStatus.UNSPECIFIED -> {
                                // Only an approved KYC state consults the limits; any other KYC
                                // state gives Ready.
                                if (onboardingModel.kycState == KycState.APPROVED) {
                                    when (accountLimits) {
                                        // ZERO_ACCESS gives Unavailable, while full, limited and
                                        // unspecified access all give Empty.
                                        AccountLimitsRaw.ZERO_ACCESS -> AddMoneyPayload.Unavailable
                                        AccountLimitsRaw.FULL_ACCESS,
                                        AccountLimitsRaw.LIMITED_ACCESS,
                                        AccountLimitsRaw.UNSPECIFIED -> {
                                            AddMoneyPayload.Empty
                                        }
                                    }
                                } else {
                                    AddMoneyPayload.Ready
                                }
                            }
                        }

                    // Unlike the other branches, no loading state is set first; the computed
                    // payload is wrapped directly as a success.
                    val enabledState = currentState.addMoneyEnabledViewState.markSuccess(payload = newState)
                    setState {
                        copy(
                            addMoneyEnabledViewState = enabledState
                        )
                    }
                }
            }
        }
    }
}
