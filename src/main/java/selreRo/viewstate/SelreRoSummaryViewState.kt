package selreRo.viewstate

import app.quad.QuadHolder

/**
 * Every part has a default, so an empty state needs no arguments; QuadHolder positions follow
 * init, update, edit, commit order.
 */
data class SelreRoSummaryViewState(
    val init: InitSelreRoViewState = InitSelreRoViewState(),
    val updateAmountsViewState: UpdateAmountsViewState = UpdateAmountsViewState(),
    val canEditAmountViewState: CanEditAmountViewState = CanEditAmountViewState(),
    val commitSelreRoViewState: CommitSelreRoViewState = CommitSelreRoViewState()
) : QuadHolder<
        InitSelreRoViewState,
        UpdateAmountsViewState,
        CanEditAmountViewState,
        CommitSelreRoViewState>(
    first = init,
    second = updateAmountsViewState,
    third = canEditAmountViewState,
    fourth = commitSelreRoViewState
)
