/*
 * Copy-based transitions for ReferralDataViewState; only success replaces the payload, so earlier
 * data survives a reload or a failure, while loading and success clear the error.
 */
package app.referral2

import mvi.MviViewState
import app.models.ui.ReferralDataUiModel
import mvi.ViewError

fun ReferralDataViewState.setLoading() =
    copy(status = MviViewState.LoadStatus.LOADING, payload = payload, error = null)

fun ReferralDataViewState.setSuccess(payload: ReferralDataUiModel) =
    copy(status = MviViewState.LoadStatus.SUCCESS, payload = payload, error = null)

fun ReferralDataViewState.setFailure(error: ViewError) =
    copy(status = MviViewState.LoadStatus.FAILURE, payload = payload, error = error)
