/*
 * Load state for the phone-number challenge, holding a PhoneNumber2 payload and a Unit error that
 * only marks failure.
 */
package challenge

import auth.challenge.PhoneNumber2
import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class PhoneNumberChallengeViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: PhoneNumber2? = null,
    override val error: Unit? = null
) :
    MviViewState<PhoneNumber2, Unit>(status, payload, error)

internal fun PhoneNumberChallengeViewState.withLoading() = copy(
    status = LoadStatus.LOADING, payload = payload, error = null)

internal fun PhoneNumberChallengeViewState.withSuccess(payload: PhoneNumber2) =
    copy(status = LoadStatus.SUCCESS, payload = payload, error = null)

/**
 * Failure keeps whatever number was last set, so the payload survives a failed attempt.
 */
internal fun PhoneNumberChallengeViewState.withFailure(error: Unit) =
    copy(status = LoadStatus.FAILURE, payload = payload, error = error)
