/*
 * Holds the referral-code screen's load status, a Unit payload set on success, and any error,
 * starting idle with neither.
 */
package app.referral

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class EnterReferralCodeViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error: ViewError? = null
) : MviViewState<Unit, ViewError>(status, payload, error)
