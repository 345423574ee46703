/*
 * Holds the status, fetched AccountLimitsRaw payload and any ViewError of the card activation
 * request.
 */
package cardpin

import io.aldefen.account_limits_common.AccountLimitsRaw
import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.MviViewState.LoadStatus.IDLE
import mvi.ViewError

/**
 * Defaults describe an idle request with nothing loaded.
 */
data class ActivateCardViewState(

    override val status: LoadStatus = IDLE,
    override val payload: AccountLimitsRaw? = null,
    override val error: ViewError? = null
) : MviViewState<AccountLimitsRaw, ViewError>(status, payload, error)
