/*
 * Moves the referral-code state between phases by copying it: loading and success clear the error,
 * success sets the Unit payload, and failure keeps the existing payload.
 */
package app.referral

import mvi.MviViewState.LoadStatus
import mvi.ViewError

fun EnterReferralCodeViewState.setLoading() = copy(status = LoadStatus.LOADING, error = null)

fun EnterReferralCodeViewState.setSuccess() = copy(status = LoadStatus.SUCCESS, payload = Unit, error = null)

fun EnterReferralCodeViewState.setFailure(error: ViewError) =
    copy(status = LoadStatus.FAILURE, error = error)
