package selreRo.viewstate

import app.viewmodel.Unit
import mvi.MviViewState
import mvi.MviViewState.LoadStatus

/**
 * Unit is imported from app.viewmodel and shadows Kotlin's own Unit.
 */
data class UpdateAmountsViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: InputValidation? = null,
    override val error: Unit? = null
) : MviViewState<InputValidation?, Unit?>(status, payload, error)
