/*
 * Combines the balance, amount-validation and payment states into one immutable screen state, each
 * defaulting to its own idle state.
 */
package addmoney

import viewstate.base.ViewStateTriple

data class AddMoneyFromCardViewState(
    val getBalance: GetBalanceViewState = GetBalanceViewState(),
    val validateAmount: ValidateAmountViewState = ValidateAmountViewState(),
    val payViewState: PayViewState = PayViewState(),
): ViewStateTriple<GetBalanceViewState, ValidateAmountViewState, PayViewState>(
    getBalance, validateAmount, payViewState)
