/*
 * Bundles the four screen sub-states into one value, each defaulting to its own no-argument
 * instance, and passes them to QuadHolder as first through fourth in declaration order.
 */
package selreRo.viewstate

import app.quad.QuadHolder

data class SelreRoSummaryViewState(
    val initViewState: Init = Init(),
    val updateAmountsViewState: UpdateAmountsViewState = UpdateAmountsViewState(),
    val canEditAmountViewState: CanEditAmountViewState = CanEditAmountViewState(),
    val commitSelreRoViewState: CommitSelreRoViewState = CommitSelreRoViewState()
) : QuadHolder<
        Init,
        UpdateAmountsViewState,
        CanEditAmountViewState,
        CommitSelreRoViewState>(
    first = initViewState,
    second = updateAmountsViewState,
    third = canEditAmountViewState,
    fourth = commitSelreRoViewState
)
