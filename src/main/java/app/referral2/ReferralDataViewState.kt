/*
 * Load state for the referral data section: a status, the ReferralDataUiModel once loaded, and any
 * error; it starts idle with neither.
 */
package app.referral2

import app.models.ui.ReferralDataUiModel
import mvi.MviViewState
import mvi.ViewError

data class ReferralDataViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: ReferralDataUiModel? = null,
    override val error: ViewError? = null
) : MviViewState<ReferralDataUiModel, ViewError>(
    status,
    payload,
    error
)
