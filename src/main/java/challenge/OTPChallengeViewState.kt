/*
 * Load state for the OTP challenge, where payload and error are Unit, so only their presence
 * matters.
 */
package challenge

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class OTPChallengeViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error: Unit? = null
) : MviViewState<Unit, Unit>(status, payload, error)


internal fun OTPChallengeViewState.withLoading() = copy(
    status = LoadStatus.LOADING, payload = payload, error = null)

/**
 * Success sets payload to Unit, marking completion without data.
 */
internal fun OTPChallengeViewState.withSuccess() =
    copy(status = LoadStatus.SUCCESS, payload = Unit, error = null)
