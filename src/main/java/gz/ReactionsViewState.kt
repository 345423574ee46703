package gz

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

/**
 * View state class containing data regarding:
 *
 * - handling the reactions state
 */
internal data class ReactionsViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: ReactionsPayload? = null,
    override val error: ReactionsError? = null
) : MviViewState<ReactionsPayload, ReactionsError>(status, payload, error)
