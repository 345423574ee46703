package selreRo.viewstate

import kotlin.Unit
import mvi.MviViewState
import mvi.MviViewState.LoadStatus

/**
 * The error type is Unit: a failed update carries no detail.
 */
data class UpdateAmountsViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: InputValidation? = null,
    override val error: Unit? = null
) : MviViewState<InputValidation, Unit>(status, payload, error)
