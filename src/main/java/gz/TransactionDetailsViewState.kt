package gz

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

/**
 * View state class containing data regarding:
 *
 * - handling transaction details state
 */
internal data class TransactionDetailsViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: TransactionDetailsSource? = null,
    override val error: ViewError? = null
) : MviViewState<TransactionDetailsSource, ViewError>(status, payload, error)
