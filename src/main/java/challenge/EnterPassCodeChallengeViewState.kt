/*
 * Load state for the pass-code challenge, holding a Challenge as payload and a ViewError as error,
 * updated through copy helpers.
 */
package challenge

import auth.challenge.Challenge
import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class EnterPassCodeChallengeViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: Challenge? = null,
    override val error: ViewError? = null
    ) :
    MviViewState<Challenge, ViewError>(status, payload, error)

/**
 * Loading and failure both keep the current challenge, while loading and success clear the error.
 */
fun EnterPassCodeChallengeViewState.withLoading() = copy(
    status = LoadStatus.LOADING, payload = payload, error = null)

fun EnterPassCodeChallengeViewState.withSuccess(payload: Challenge) =
    copy(status = LoadStatus.SUCCESS, payload = payload, error = null)

fun EnterPassCodeChallengeViewState.withFailure(error: ViewError) =
    copy(status = LoadStatus.FAILURE, payload = payload, error = error)
